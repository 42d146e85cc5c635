package welsara;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** When a punishment holds, the rule the login and chat checks rest on. */
class PunishmentTest {
    private static Punishment ban(long end, boolean active) {
        return new Punishment(PunishmentType.BAN, "uuid", null, "griefing", null, "Alice", "", null, 1000L, end, false, false, active);
    }

    @Test
    void aPunishmentHoldsUntilItsEndUnlessPermanentOrLifted() {
        assertTrue(ban(61000L, true).isActiveAt(60999L));
        assertFalse(ban(61000L, true).isActiveAt(61000L));
        assertTrue(ban(-1L, true).isActiveAt(Long.MAX_VALUE));
        assertFalse(ban(-1L, false).isActiveAt(0L));
    }
}
