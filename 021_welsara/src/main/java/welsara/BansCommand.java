package welsara;

class BansCommand {
    public java.util.Set pending = java.util.concurrent.ConcurrentHashMap.newKeySet();
    public static String sentinel;
    public static String formatIpv4(long arg0) { return null; }
    public boolean isOfflineLookup() { return false; }
    public static Object sendDatabaseSummary(DriverManagerHelper arg0, CommandSender2 arg1) { return null; }
    public Object setStorageType(Object arg0) { return null; }
    public static java.util.UUID uuidFromBytes(byte[] arg0) { return null; }
}
