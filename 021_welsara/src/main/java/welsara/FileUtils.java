/*
 * Writes bytes or text to a file and lets checked I/O exceptions escape without being declared.
 * writeBytes opens a FileOutputStream, records any write failure, and passes it to
 * IoSupport.closeFinally when closing, consulting IoSupport token state before and after. The
 * writeString overloads delegate to FileIo; the masked one first switches the charset to
 * TextCharsets.DEFAULT when requested.
 */
package welsara;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;

class FileUtils extends FileUtilsBase {
    public static final void writeBytes(File file, byte... bytes) {
        try {
            IoSupport.getTokens();
            Closeable closeable = new FileOutputStream(file);
            Throwable throwable = null;
            try {
                ((FileOutputStream)closeable).write(bytes);
            } catch (Throwable caught) {
                // Recording the failure before rethrowing lets closeFinally know the write already
                // failed when it closes the stream.
                throwable = caught;
                throw caught;
            } finally {
                IoSupport.closeFinally(closeable, throwable);
            }

            if (Token.get() != null) {
                IoSupport.setTokens(new Token[2]);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public static final void writeString(File file, String string, Charset charset) {
        byte[] bytes = string.getBytes(charset);
        FileIo.writeBytes(file, bytes);
    }
    
    // Bit 2 of mask selects the default charset
    public static final void writeString(File file, String string, Charset charset, int mask, Object unused) {
        // For example, mask 5 (binary 101) has the 4 bit set, so the caller's charset is replaced;
        // mask 3 keeps it.
        if ((mask & 4) != 0) {
            charset = TextCharsets.DEFAULT;
        }

        FileIo.writeText(file, string, charset);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
