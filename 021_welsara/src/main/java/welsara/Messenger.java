package welsara;

class Messenger {
    public static CommandBase INSTANCE;
}
