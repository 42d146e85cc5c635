package welsara;

class Fallbacks {
    public static java.util.UUID defaultUuid() { return null; }
    public static PlayerProfile emptyProfile() { return null; }
}
