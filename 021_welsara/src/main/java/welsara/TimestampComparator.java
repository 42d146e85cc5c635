package welsara;

import java.util.Comparator;

final class TimestampComparator
implements Comparator {
    protected final Lookup context;
    protected static String marker = "";
    protected static String marker2 = "21854";

    public final int compareTimestamps(TimedEntry2 first, TimedEntry2 second) {
        return Long.valueOf(first.getTimestamp()).compareTo(Long.valueOf(second.getTimestamp()));
    }

    @Override
    public int compare(Object object, Object object2) {
        return this.compareTimestamps((TimedEntry2)object, (TimedEntry2)object2);
    }

    TimestampComparator(Lookup context) {
        this.context = context;
    }
}
