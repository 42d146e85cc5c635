package welsara;

class LoginHistory extends Module {
    public LoginHistory(LitePlugin owner) { super(owner); }
    public Object chatProvider;
    public void broadcast(String arg0, CharSequence arg1, boolean arg2) {}
    public boolean chatRestricted;
    public DriverManagerHelper database;
    public java.util.Set entries;
    public String host;
    public ClassNameMarker marker;
    public Object permissionProvider;
    public java.util.Set players = java.util.Collections.emptySet();
    public Object port;
    public DriverManagerHelper store;
    public RetryTimer timer;
    public MarkerSetting markerSetting = new MarkerSetting((byte) 0);
    public MarkerSetting alternateMarkerSetting = new MarkerSetting((byte) 1);
    public static Object alternateMarkerSource(LoginHistory arg0) { return null; }
    public boolean canOverride(CommandSender2 arg0, PunishmentType arg1) { return false; }
    public Object createMessage(Punishment arg0, String arg1, String arg2, String arg3, long arg4, BanManager arg5) { return null; }
    public static Object defaultMarkerSource(LoginHistory arg0) { return null; }
    public Punishment findActiveMute(java.util.UUID arg0, String arg1, String arg2) { return null; }
    public static MarkerSetting firstSetting(LoginHistory arg0) { return arg0.markerSetting; }
    public String format(long arg0) { return null; }
    public String formatKickMessage(Punishment arg0, CommandSender2 arg1, long arg2, BanManager arg3) { return null; }
    public String formatKickMessage(Punishment arg0, String arg1, String arg2, String arg3, long arg4, BanManager arg5) { return null; }
    public boolean isExempt(CommandSender2 arg0, PunishmentType arg1) { return false; }
    public boolean isExemptRecord(Object arg0, Object arg1, PunishmentType arg2) { return false; }
    public Object kick(CommandSender2 arg0, String arg1) { return null; }
    public FileResource load(Object arg0, boolean arg1) { return null; }
    public String lookupName(BanManager arg0, Punishment arg1) { return null; }
    public Object notifyMuted(CommandSender2 arg0, String arg1, Punishment arg2) { return null; }
    public Object record(CommandSender2 arg0, String arg1) { return null; }
    public void record(String name, java.util.UUID uuid, String address) {}
    public static LitePlugin registrar(LoginHistory arg0) { return arg0.owner; }
    public static MarkerSetting secondSetting(LoginHistory arg0) { return arg0.alternateMarkerSetting; }
    public Object sendMessage(CommandSender2 arg0, Object arg1) { return null; }
    public Object substitute(String arg0, String arg1, Object arg2) { return null; }
    public static LitePlugin unregistrar(LoginHistory arg0) { return arg0.owner; }
}
