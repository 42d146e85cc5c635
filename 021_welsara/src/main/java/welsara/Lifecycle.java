/*
 * Declares start, stop, reset and int accessors for a lifecycle; the constant ready is set by
 * checkReady(), which returns true.
 */
package welsara;

 interface Lifecycle
{
    public static final boolean ready = checkReady();
    
    void start();
    
    void stop();
    
    int getState();
    
    int getLevel();
    
    int getMode();
    
    void reset();
    
    int getIndex();
    
    static boolean checkReady() {
        return true;
    }
}
