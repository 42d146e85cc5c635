package welsara;

interface MessageFilter {
    default boolean accept(HistoryEntry arg0, Category arg1, String arg2) { return false; }
}
