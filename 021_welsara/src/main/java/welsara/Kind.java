package welsara;

enum Kind {
    ;
    public static Kind[] all() { return null; }
    public boolean isEnabled() { return false; }
}
