/*
 * An Entry whose timing comes from its start and end dates. A non-positive end makes it permanent:
 * never expired, with duration -1. Otherwise, duration is end minus start, and remaining time is
 * end minus the given time. The string forms pass these values to DurationFormatter in the
 * standard format.
 */
package welsara;

import welsara.api.Entry;

public final class TimedEntry extends Entry {
    protected static transient String placeholder = "";

    public TimedEntry(long id, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, long dateStart, long dateEnd, String text9, String text10, boolean flag1, boolean flag2, boolean flag3) {
        super(id, text1, text2, text3, text4, text5, text6, text7, text8, dateStart, dateEnd, text9, text10, flag1, flag2, flag3);
    }

    @Override
    public String getDurationString() {
        return DurationFormatter.formatDefault(DurationFormat.STANDARD, getDuration(), false, 2, null);
    }

    @Override
    public long getRemainingDuration(long limit) {
        // Example: with end 1000 and limit 400 the result is 600; at limit 1000 the entry counts
        // as expired and returns -1, the same value a permanent entry gives.
        if (isPermanent() || isExpired(limit)) {
            return -1L;
        }
        return getDateEnd() - limit;
    }

    @Override
    public String getRemainingDurationString(long limit) {
        return DurationFormatter.formatDefault(DurationFormat.STANDARD, getRemainingDuration(limit), false, 2, null);
    }

    @Override
    public long getDuration() {
        if (isPermanent()) {
            return -1L;
        }
        return getDateEnd() - getDateStart();
    }

    @Override
    public boolean isExpired(long limit) {
        // Expiry is inclusive, so an entry is expired at exactly its end time.
        return !isPermanent() && limit >= getDateEnd();
    }

    // A non-positive end date marks a permanent entry
    @Override
    public boolean isPermanent() {
        return getDateEnd() <= 0;
    }
}
