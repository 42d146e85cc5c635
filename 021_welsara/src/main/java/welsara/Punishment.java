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
    /** A punishment of a player (by id) or of an address, from its start to its end (0 or less: permanent). */
    public Punishment(PunishmentType type, Object uuid, Object ip, String reason, Object issuer, String operator, String serverOrigin, Object serverScope, long start, long end, boolean silent, boolean ipBanned, boolean active) {
        this.type = type;
        this.uuid = uuid == null ? null : uuid.toString();
        this.target = this.uuid;
        this.ip = ip;
        this.reason = reason;
        this.details = reason;
        this.issuer = issuer;
        this.operator = operator;
        this.serverOrigin = serverOrigin;
        this.serverScope = serverScope == null ? null : serverScope.toString();
        this.scope = this.serverScope;
        this.scoped = serverScope != null;
        this.start = start;
        this.end = end;
        this.silent = silent;
        this.ipBanned = ipBanned;
        this.active = active;
    }
    public boolean isActive() { return active; }
    public boolean isActiveAt(long arg0) { return active && (isPermanent() || end > arg0); }
    public boolean isActiveFor(String arg0, Object arg1, long arg2) { return isActiveAt(arg2); }
    public boolean isPermanent() { return end <= 0L; }
    public boolean isTemporary() { return !isPermanent(); }
    public boolean matches(String arg0, Object arg1, Object arg2) { return false; }
}
