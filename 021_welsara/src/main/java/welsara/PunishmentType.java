package welsara;

enum PunishmentType {
    ANY, BAN, KICK, MUTE, PRIMARY, SECONDARY, WARNING;
    public static Object current;
    public static PunishmentType[] all() { return new PunishmentType[] {BAN, MUTE, WARNING, KICK}; }
    public Object getId() { return null; }
}
