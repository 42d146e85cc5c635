package welsara;

class ServiceRegistry {
    public static Placeholders instance;
}
