/*
 * Holds three string fields and a static initializer whose loops test the class's own fully
 * qualified name.
 */
package welsara;

final class h5 extends BaseHolder2 {

    protected static transient String scrambledA = "61080";
    protected static transient String scrambledC = "";
    protected static transient String scrambledB = "72117";

    static {
        while (!h5.class.getName().equals("welsara.h5")) {
        }

        while (!h5.class.getName().startsWith("liteba")) {
        }
    }
}
