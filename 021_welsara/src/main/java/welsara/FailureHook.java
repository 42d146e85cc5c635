package welsara;

class FailureHook {
    public static Object onFailure() { return null; }
}
