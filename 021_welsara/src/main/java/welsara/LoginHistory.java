package welsara;

class LoginHistory extends Module {
    public LoginHistory(LitePlugin owner) { super(owner); }
    public Object chatProvider;
    public boolean chatRestricted;
    public Object database;
    public java.util.Set entries;
    public Object host;
    public ClassNameMarker marker;
    public Object permissionProvider;
    public BanManager players;
    public Object port;
    public Object store;
    public Object timer;
    public static Object alternateMarkerSource(LoginHistory arg0) { return null; }
    public boolean canOverride(CommandSender2 arg0, PunishmentType arg1) { return false; }
    public Object createMessage(Punishment arg0, String arg1, String arg2, String arg3, long arg4, BanManager arg5) { return null; }
    public static Object defaultMarkerSource(LoginHistory arg0) { return null; }
    public Punishment findActiveMute(java.util.UUID arg0, String arg1, String arg2) { return null; }
    public static Object firstSetting(LoginHistory arg0) { return null; }
    public String format(long arg0) { return null; }
    public String formatKickMessage(Punishment arg0, CommandSender2 arg1, long arg2, BanManager arg3) { return null; }
    public String formatKickMessage(Punishment arg0, String arg1, String arg2, String arg3, long arg4, BanManager arg5) { return null; }
    public boolean isExempt(CommandSender2 arg0, PunishmentType arg1) { return false; }
    public Object isExemptRecord(Object arg0, Object arg1, PunishmentType arg2) { return null; }
    public Object kick(CommandSender2 arg0, String arg1) { return null; }
    public FileResource load(Object arg0, boolean arg1) { return null; }
    public String lookupName(BanManager arg0, Punishment arg1) { return null; }
    public Object notifyMuted(CommandSender arg0, String arg1, Punishment arg2) { return null; }
    public Object record(CommandSender2 arg0, String arg1) { return null; }
    public static Object registrar(LoginHistory arg0) { return null; }
    public static Object secondSetting(LoginHistory arg0) { return null; }
    public Object sendMessage(CommandSender2 arg0, Object arg1) { return null; }
    public Object substitute(String arg0, String arg1, Object arg2) { return null; }
    public static Events unregistrar(LoginHistory arg0) { return null; }
}
