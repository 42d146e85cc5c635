package welsara;

interface Flags {
    public static final long BIT_1 = 2L;
    public static final long BIT_2 = 4L;
    public static final long BIT_3 = 8L;
    public static final long BIT_4 = 16L;
    public static final long BIT_5 = 32L;
    public static final boolean STARTED = Flags.begin();

    public static boolean begin() {
        return true;
    }
}
