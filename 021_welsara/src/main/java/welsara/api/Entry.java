package welsara.api;

/** A punishment as other plug-ins see it: its id, its texts, when it starts and ends, and its flags. */
public abstract class Entry {
    private final long id;
    private final String[] texts;
    private final long dateStart;
    private final long dateEnd;
    private final boolean[] flags;

    public Entry(long id, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, long dateStart, long dateEnd, String text9, String text10, boolean flag1, boolean flag2, boolean flag3) {
        this.id = id;
        this.texts = new String[] {text1, text2, text3, text4, text5, text6, text7, text8, text9, text10};
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
        this.flags = new boolean[] {flag1, flag2, flag3};
    }

    public long getDateEnd() { return dateEnd; }
    public long getDateStart() { return dateStart; }
    public abstract long getDuration();
    public abstract String getDurationString();
    public abstract long getRemainingDuration(long now);
    public abstract String getRemainingDurationString(long now);
    public abstract boolean isExpired(long now);
    public abstract boolean isPermanent();
}
