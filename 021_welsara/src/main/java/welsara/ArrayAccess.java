package welsara;

class ArrayAccess {
    public static Object valueAt(String[] arg0, int arg1) { return null; }
}
