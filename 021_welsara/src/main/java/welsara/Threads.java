package welsara;

class Threads {
    public static Object sleep(long arg0) { return null; }
}
