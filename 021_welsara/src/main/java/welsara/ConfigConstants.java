/*
 * Declares an empty final subclass of ConstantsBase with no members.
 */
package welsara;

final class ConfigConstants extends ConstantsBase {
}
