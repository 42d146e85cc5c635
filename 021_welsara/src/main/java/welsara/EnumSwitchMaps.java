/*
 * Package-private final class holding one static string field and no behavior.
 */
package welsara;

final class EnumSwitchMaps {

    protected static transient String payload = "-1242540684030610622";
}
