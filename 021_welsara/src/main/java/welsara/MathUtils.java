package welsara;

class MathUtils {
    public static Object limit(int arg0, int arg1) { return null; }
    public Object messageTemplate() { return null; }
}
