package welsara;

class Unit {
    public static final Unit INSTANCE = new Unit();
    public static Object c;
}
