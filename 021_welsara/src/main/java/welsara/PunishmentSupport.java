package welsara;

class PunishmentSupport {
    public static Placeholders instance;
}
