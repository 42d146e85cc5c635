package welsara;

abstract class BaseStream extends java.io.InputStream {
    public abstract long getPosition();

    @Override
    public int read() throws java.io.IOException {
        byte[] one = new byte[1];
        return this.read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }
}
