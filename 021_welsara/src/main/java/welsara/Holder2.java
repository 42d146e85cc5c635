package welsara;

class Holder2 {
    public Holder2(Object arg0) {}
    public String format(CommandSender2 arg0, String arg1) { return null; }
}
