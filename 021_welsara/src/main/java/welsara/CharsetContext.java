package welsara;

class CharsetContext {
    public CharsetContext(java.nio.charset.Charset arg0, boolean arg1) {}
}
