package welsara;

class JsonText {
    public static Object escape(String arg0, Object arg1) { return null; }
    public static Object valueToJson(Object arg0) { return null; }
}
