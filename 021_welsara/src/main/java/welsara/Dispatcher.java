package welsara;

class Dispatcher {
    public static CommandBase INSTANCE;
    public static Object bus;
    public static Placeholders instance;
}
