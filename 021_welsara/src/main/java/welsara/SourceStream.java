package welsara;

class SourceStream {
    public SourceStream(java.io.InputStream arg0) {}
    public Object close() { return null; }
    public Object configure(int arg0, boolean arg1) { return null; }
    public long getPosition() { return 0L; }
    public int read(byte[] arg0, int arg1, int arg2) { return 0; }
    public byte[] readBlock() { return null; }
    public Object skip(long arg0) { return null; }
}
