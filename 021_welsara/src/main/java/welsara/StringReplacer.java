package welsara;

class StringReplacer {
    public static Placeholders instance;
}
