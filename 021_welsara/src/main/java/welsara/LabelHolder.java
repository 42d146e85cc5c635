/*
 * Holds one mutable static String label shared through the class.
 */
package welsara;

final class LabelHolder extends ThrowableUtil {
    protected static transient String label = "";
}
