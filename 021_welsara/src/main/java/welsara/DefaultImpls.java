package welsara;

class DefaultImpls {
    public static Object lock;
}
