package welsara;

// reads an archive in blocks of 1024 bytes
class SourceStream {
    private final java.io.InputStream in;
    private long position;

    public SourceStream(java.io.InputStream in) { this.in = in; }

    public void close() throws java.io.IOException { this.in.close(); }

    // blocks per record and compression; the blocks are read one by one either way
    public void configure(int blocksPerRecord, boolean compressed) {}

    public long getPosition() { return this.position; }

    public int read(byte[] data, int offset, int length) throws java.io.IOException {
        int total = 0;
        while (total < length) {
            int n = this.in.read(data, offset + total, length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        this.position += total;
        return total == 0 && length > 0 ? -1 : total;
    }

    public byte[] readBlock() throws java.io.IOException {
        byte[] block = new byte[1024];
        if (this.read(block, 0, block.length) != block.length) {
            throw new java.io.EOFException();
        }
        return block;
    }

    public long skip(long length) throws java.io.IOException {
        long skipped = 0L;
        byte[] buffer = new byte[4096];
        int n;
        while (skipped < length && (n = this.in.read(buffer, 0, (int) Math.min(buffer.length, length - skipped))) >= 0) {
            skipped += n;
        }
        this.position += skipped;
        return skipped < length ? -1L : skipped;
    }
}
