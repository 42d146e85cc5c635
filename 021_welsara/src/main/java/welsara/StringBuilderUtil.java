/*
 * Empties a StringBuilder in place by setting its length to zero, and returns the same builder so
 * calls can be chained.
 */
package welsara;

class StringBuilderUtil
extends SettingsDefaults {
    @SinceVersion(version="1.3")
    public static final StringBuilder clear(StringBuilder stringBuilder) {
        StringBuilder stringBuilder2 = stringBuilder;
        stringBuilder2.setLength(0);
        return stringBuilder2;
    }
}
