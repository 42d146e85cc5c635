/*
 * Writes one value to an Appendable, choosing how to render it. A given Transformer's output wins,
 * CharSequence or null values go in as they are, a Character is appended as a single char, and
 * anything else goes through String.valueOf.
 */
package welsara;

import java.io.IOException;

class Appender {
    protected static transient String label = "";

    public static final void appendTo(Appendable appendable, Object object, Transformer transformer) throws IOException {
        try {
            if (transformer != null) {
                appendable.append((CharSequence)transformer.transform(object));
                return;
            }
            // A null object takes the CharSequence branch; Appendable.append with a null
            // CharSequence writes the four characters null.
            boolean bl = object == null ? true : object instanceof CharSequence;
            if (bl) {
                appendable.append((CharSequence)object);
                return;
            }
            if (object instanceof Character) {
                appendable.append(((Character)object).charValue());
                return;
            }
        }
        catch (CastException castException) {
            Diagnostics.onFailure();
            // Diagnostics is notified first, then the same CastException is thrown again, since
            // rethrow returns its argument.
            throw Appender.rethrow(castException);
        }
        appendable.append((CharSequence)String.valueOf(object));
    }

    private static final CastException rethrow(CastException castException) {
        return castException;
    }
}
