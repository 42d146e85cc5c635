package welsara;

class EmptyList {
    public static CommandBase INSTANCE;
}
