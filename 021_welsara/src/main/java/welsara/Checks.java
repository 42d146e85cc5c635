package welsara;

class Checks {
    public static boolean areEqual(Class arg0, Class arg1) { return false; }
    public static boolean areEqual(Object arg0, Object arg1) { return false; }
    public static boolean areEqual(String arg0, String arg1) { return false; }
    public static boolean equal(Object arg0, Object arg1) { return false; }
    public static boolean equal(String arg0, String arg1) { return false; }
    public static Object failNull() { return null; }
    public static int getState() { return 0; }
    // whether the sender is that player
    public static boolean matches(org.bukkit.entity.Player player, CommandSender2 sender) {
        return sender != null && player.getUniqueId().equals(sender.getUniqueId());
    }
    public static Object throwNullPointer() { return null; }
}
