package welsara;

class TextCharsets {
    public static java.nio.charset.Charset DEFAULT;
}
