package welsara;

/**
 * Declares no members of its own, so all behaviour comes from BaseModule.
 */
class PackageCheck extends BaseModule {
}
