package welsara;

class LiteLogCycleHider {
    public static LiteLogger[] tryAcquireDiscardLogger() { return null; }
}
