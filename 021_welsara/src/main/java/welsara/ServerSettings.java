package welsara;

class ServerSettings {
    public ServerSettings(LitePlugin arg0, FileResource arg1) {}
    public static int[] flags() { return null; }
    public java.net.InetAddress getAddress() { return null; }
    public String[] getBlockedReasonWords() { return null; }
    public String getDatabaseFile() { return null; }
    public Object getDatabaseName() { return null; }
    public String getDatabaseType() { return null; }
    public String getDialect() { return null; }
    public Iterable<String> getMutedCommandPrefixes() { return null; }
    public java.util.Collection<String> getMutedCommands() { return null; }
    public String getPassword() { return null; }
    public Object getPrefix() { return null; }
    public String[] getRestrictedCommandPrefixes() { return null; }
    public String[] getRestrictedCommands() { return null; }
    public Object getServerName() { return null; }
    public int getTabCompleteLimit() { return 0; }
    public String getUsername() { return null; }
    public static int[] ids() { return null; }
    public boolean isCommandStrippingEnabled() { return false; }
    public boolean isLocalDatabase() { return false; }
    public boolean isSetupEnabled() { return false; }
    public boolean shouldBroadcast() { return false; }
    public boolean usePermissionExemptions() { return false; }
}
