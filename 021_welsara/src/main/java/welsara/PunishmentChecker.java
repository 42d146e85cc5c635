package welsara;

class PunishmentChecker {
    public static boolean hasAnyPermission(CommandSender2 arg0, String[] arg1, boolean arg2) { return false; }
    public static boolean hasAnyPermission(CommandSender2 arg0, String[] arg1, boolean arg2, int arg3, Object arg4) { return false; }
    public static boolean hasPermission(CommandSender2 arg0, String arg1, boolean arg2) { return false; }
    public static Object nameOf(CommandSender2 arg0) { return null; }
}
