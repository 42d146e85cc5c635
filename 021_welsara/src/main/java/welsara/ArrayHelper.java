package welsara;

class ArrayHelper {
    public static Object current() { return null; }
    public static String currentTag() { return null; }
    public static ArrayHelper[] getAll() { return null; }
    public static Object getCurrent() { return null; }
    public static String getMarker() { return null; }
    public static Object getSink() { return null; }
    public static String getToken() { return null; }
    public static String initialTag() { return null; }
    public static ArrayHelper[] instances() { return null; }
    public static boolean isActive() { return false; }
    public static boolean isEnabled() { return false; }
    public static boolean needsNormalizing(String arg0) { return false; }
    public static String normalize(String arg0) { return null; }
    public static Object record(String arg0) { return null; }
    public static String replaceEach(Object arg0, CharSequence[] arg1) {
        String text = String.valueOf(arg0);
        for (int i = 0; i + 1 < arg1.length; i += 2) {
            text = text.replace(arg1[i], arg1[i + 1]);
        }
        return text;
    }
    public static Object setActive(boolean arg0) { return null; }
    public static Object store(int[] arg0) { return null; }
    public static String truncate(Object arg0, int arg1) { return null; }
}
