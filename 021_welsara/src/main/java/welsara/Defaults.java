/*
 * Holds two fixed static string fields and has no behaviour of its own.
 */
package welsara;

final class Defaults {
    protected static transient String label = "79489";
    protected static transient String code = "35930";

    public Defaults() {
    }
}
