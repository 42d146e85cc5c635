package welsara;

class Unit {
    public static CommandBase INSTANCE;
    public static Object c;
}
