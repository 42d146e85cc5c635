package welsara;

final class Constants {
    protected static transient String EMPTY;

    public Constants() {
    }

    static {
        EMPTY = "";
    }
}
