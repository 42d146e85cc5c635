package welsara;

class UnitValue {
    public static CommandBase INSTANCE;
}
