package welsara;

class Chars {
    public static Chars create() { return null; }
}
