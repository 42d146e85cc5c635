package welsara;

class Fallbacks {
    public static java.util.UUID defaultUuid() { return null; }
    public static PlayerProfile emptyProfile() { return new PlayerProfile("", new java.util.UUID(0L, 0L)); }
}
