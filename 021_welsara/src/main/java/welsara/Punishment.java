package welsara;

class Punishment {
    public boolean active;
    public Object details;
    public long end;
    public String fallbackName;
    public long id;
    public Object ip;
    public boolean ipBanned;
    public Object issuer;
    public String name;
    public String operator;
    public String reason;
    public CharSequence scope;
    public boolean scoped;
    public String serverOrigin;
    public String serverScope;
    public boolean silent;
    public long start;
    public String target;
    public PunishmentType type;
    public String uuid;
    public Punishment(int arg0, int arg1, int arg2) {}
    public Punishment(PunishmentType arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, long arg8, long arg9, boolean arg10, boolean arg11, boolean arg12) {}
    public Punishment(PunishmentType arg0, String arg1, Object arg2, String arg3, Object arg4, String arg5, String arg6, Object arg7, long arg8, long arg9, boolean arg10, boolean arg11, boolean arg12) {}
    public Punishment(PunishmentType arg0, Object arg1, String arg2, String arg3, Object arg4, String arg5, String arg6, Object arg7, long arg8, long arg9, boolean arg10, boolean arg11, boolean arg12) {}
    public Punishment(PunishmentType arg0, String arg1, String arg2, String arg3, Object arg4, String arg5, String arg6, Object arg7, long arg8, long arg9, boolean arg10, boolean arg11, boolean arg12) {}
    public boolean isActive() { return active; }
    public boolean isActiveAt(long arg0) { return active && (end <= 0L || end > arg0); }
    public boolean isActiveFor(String arg0, Object arg1, long arg2) { return false; }
    public boolean isPermanent() { return false; }
    public boolean isTemporary() { return false; }
    public boolean matches(String arg0, Object arg1, Object arg2) { return false; }
}
