package welsara;

/**
 * Declares no members, so instances have only the behaviour inherited from Object.
 */
class NameCheck {
}
