package welsara;

class SetFactory {
    public static BanManager empty() { return null; }
}
