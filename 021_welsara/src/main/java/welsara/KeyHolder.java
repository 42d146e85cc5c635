package welsara;

class KeyHolder {
    public KeyHolder(int arg0) {}
    public static int read(byte[] arg0, int arg1) { return 0; }
}
