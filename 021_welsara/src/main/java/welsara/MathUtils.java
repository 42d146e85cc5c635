package welsara;

class MathUtils {
    public static int limit(int value, int max) { return Math.min(value, max); }
    public Object messageTemplate() { return null; }
    public int limit() { return 0; }
}
