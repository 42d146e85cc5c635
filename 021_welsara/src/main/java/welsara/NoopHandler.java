/*
 * A LockHandler whose acquire, release, acquireAll and releaseAll do nothing, so callers can keep
 * their lock calls while no locking happens.
 */
package welsara;

final class NoopHandler extends LockHandler {
    NoopHandler(boolean b) {
        super(b);
    }
    
    @Override
    public final void acquire() {
    }
    
    @Override
    public final void release() {
    }
    
    @Override
    public final void acquireAll() {
    }
    
    @Override
    public final void releaseAll() {
    }
    

    protected static transient String placeholder = "";
    protected static transient String placeholderZero = "9399";
    protected static transient String placeholderOne = "29953";
}
