package welsara;

class Checks {
    public static boolean areEqual(Class arg0, Class arg1) { return false; }
    public static boolean areEqual(Object arg0, Object arg1) { return false; }
    public static boolean areEqual(String arg0, String arg1) { return false; }
    public static boolean equal(Object arg0, Object arg1) { return false; }
    public static boolean equal(String arg0, String arg1) { return false; }
    public static Object failNull() { return null; }
    public static int getState() { return 0; }
    public static Object matches(org.bukkit.entity.Player arg0, CommandSender2 arg1) { return null; }
    public static Object throwNullPointer() { return null; }
}
