package welsara;

class KeyHolder {
    private final int value;

    public KeyHolder(int value) { this.value = value; }

    // a two-byte little-endian number
    public static int read(byte[] data, int offset) { return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8; }

    @Override
    public String toString() { return String.valueOf(this.value); }
}
