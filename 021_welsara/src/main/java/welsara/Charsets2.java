package welsara;

class Charsets2 {
    public static java.nio.charset.Charset UTF_8;
}
