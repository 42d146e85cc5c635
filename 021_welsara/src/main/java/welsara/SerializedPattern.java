package welsara;

class SerializedPattern {
    public SerializedPattern(String arg0, int arg1) {}
}
