package welsara;

class NullChecks {
    public static Object fail() { return null; }
    public static Object report() { return null; }
    public Object send(CommandSender2 arg0, CharSequence arg1) { return null; }
    public static Object throwNpe() { return null; }
}
