/*
 * Interface whose only constant, started, is set from a static method that returns true.
 */
package welsara;

interface Sentinel {
    boolean started = started();

    static boolean started() {
        return true;
    }
}
