/*
 * Input-stream helpers in which readFully loops until the requested length is read or the stream
 * ends, and skipFully first calls skip() and then falls back to reading into a static 4096-byte
 * scratch buffer.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

final class StreamUtils {
    /**
     * Shared by every call; its contents are thrown away, and only the counts of bytes read
     * matter.
     */
    private static final byte[] buffer = new byte[4096];

    public static final long skipFully(InputStream in, long bytes) throws IOException {
        long remaining = bytes;
        while (bytes > 0L) {
            long skipped = in.skip(bytes);
            if (skipped == 0L) {
                break;
            }
            bytes -= skipped;
        }
        // whatever skip() could not pass over is read into the scratch buffer
        while (bytes > 0L) {
            int read = readFully(in, buffer, 0, (int)Math.min(bytes, 4096L));
            if (read < 1) {
                break;
            }
            bytes -= (long)read;
        }
        // Returns the bytes actually passed over, that is, the request minus what remains; for
        // example, asking for 10000 when the stream ends after 6000 returns 6000.
        return remaining - bytes;
    }

    public static final int readFully(InputStream in, byte ... b) throws IOException {
        return StreamUtils.readFully(in, b, 0, b.length);
    }

    public static final int readFully(InputStream in, byte[] b, int off, int len) throws IOException {
        if (off < 0 || len < 0 || off + len > b.length) {
            throw new IndexOutOfBoundsException();
        }
        int delta = 0;
        int last = 0;
        // Stops when the range is full or the stream ends, so a short count means end of stream; a
        // zero-length request returns 0 without reading.
        while (delta != len && (last = in.read(b, off + delta, len - delta)) != -1) {
            delta += last;
        }
        return delta;
    }
}
