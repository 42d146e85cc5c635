package welsara;

enum Category {
    MESSAGE, PRIMARY, REQUEST;
    public static Category[] all() { return null; }
}
