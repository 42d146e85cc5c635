/*
 * Extends ConfigAccess to create a SourceFactory for each string key; started is always true.
 */
package welsara;

interface SourceFactory
extends ConfigAccess {
    boolean started = started();

    public SourceFactory createSource(String key);

    static boolean started() {
        return true;
    }
}
