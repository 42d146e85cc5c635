package welsara;

class Capacity
extends Sizing {
    protected static String marker = "5726";

    @Marker2
    public static final int growCapacity(int currentCapacity) {
        int code = Settings2.getCode();
        int limit;
        try {
            // a zero code skips the negative and small-size shortcuts
            if (code != 0) {
                if (currentCapacity < 0) {
                    return currentCapacity;
                }
                if (currentCapacity < 3) {
                    return currentCapacity + 1;
                }
                limit = 1073741824;
            } else {
                limit = 3;
            }
            return currentCapacity < limit ? (int)((float)currentCapacity / 0.75f + 1.0f) : Integer.MAX_VALUE;
        } catch (CheckedFailure checkedFailure) {
            Diagnostics.report();
            throw Capacity.passThrough(checkedFailure);
        }
    }

    private static final CheckedFailure passThrough(CheckedFailure failure) {
        return failure;
    }
}
