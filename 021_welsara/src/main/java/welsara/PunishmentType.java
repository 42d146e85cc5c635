package welsara;

enum PunishmentType {
    ANY, BAN, KICK, MUTE, PRIMARY, SECONDARY, WARNING;
    public static Object current;
    public static PunishmentType[] all() { return null; }
    public Object getId() { return null; }
}
