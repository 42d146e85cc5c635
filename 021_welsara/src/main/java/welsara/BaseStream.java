package welsara;

class BaseStream {
    public void close() {}
    public long getPosition() { return 0L; }
    public int read(byte[] arg0, int arg1, int arg2) { return 0; }
}
