package welsara;

public final class CastException
extends ClassCastException {
    public CastException() {
    }

    public CastException(String message) {
        super(message);
    }
}
