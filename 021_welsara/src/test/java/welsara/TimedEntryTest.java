package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The rules of a punishment's time as other plug-ins read it (the plug-in itself cannot start: see README). */
class TimedEntryTest {
    private static TimedEntry entry(long start, long end) {
        return new TimedEntry(1L, "BAN", "Bob", null, null, "griefing", "Alice", null, null, start, end, null, null, true, false, false);
    }

    @Test
    void anEndAtOrBeforeZeroIsPermanentAndNeverExpires() {
        TimedEntry ban = entry(1000L, 0L);
        assertTrue(ban.isPermanent());
        assertFalse(ban.isExpired(Long.MAX_VALUE));
        assertEquals(-1L, ban.getDuration());
        assertEquals(-1L, ban.getRemainingDuration(5000L));
    }

    @Test
    void aTimedEntryRunsFromStartToEndAndExpiresAtItsEnd() {
        TimedEntry mute = entry(1000L, 61000L);
        assertEquals(60000L, mute.getDuration());
        assertEquals(20000L, mute.getRemainingDuration(41000L));
        assertFalse(mute.isExpired(60999L));
        assertTrue(mute.isExpired(61000L));
        assertEquals(-1L, mute.getRemainingDuration(61000L));
    }
}
