package welsara;

class FieldParser {
    public FieldParser(KeyHolder arg0) {}
    public Object checkLength(int arg0, int arg1) { return null; }
    public void parse(byte[] arg0, int arg1, int arg2) {}
}
