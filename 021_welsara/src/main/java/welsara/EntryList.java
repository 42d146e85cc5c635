/*
 * Parses a byte array into up to 21 fixed-size timed entries and a trailing validity flag, and
 * keeps only the entries that have a start or end time.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

final class EntryList implements PackageMarker
{
    private boolean valid;
    private List entries;
    
    public EntryList(final byte... array) {
        final String tag = ArrayHelper.initialTag();
        int offset = 0;
        this.entries = new ArrayList<>();
        // Entry i starts at byte i * 24, so the 21 slots span bytes 0 to 503 and the last one
        // begins at 480.
        for (int i = 0; i < 21; ++i) {
            final TimedEntry2 entry = EntryReader.readEntry(array, offset + i * 24);
            // The tag does not change inside the loop, so a non-null tag returns on the first
            // pass, leaving the list empty and valid false.
            if (tag != null) {
                return;
            }
            try {
                // keep only entries that carry a time value
                if (entry.getEndTime() > 0L || entry.getStartTime() > 0L) {
                    this.entries.add(entry);
                }
            }
            catch (CastException ex) {
                Diagnostics.mark();
                throw passThrough(ex);
            }
        }
        // 504 is 21 * 24, the first byte after the entry slots, and the flag is read there.
        offset += 504;
        this.valid = EntryReader.readFlag(array, offset);
    }
    
    public final boolean isValid() {
        return this.valid;
    }
    
    public final List getEntries() {
        return this.entries;
    }
    
    private static final CastException passThrough(final CastException ex) {
        return ex;
    }
}
