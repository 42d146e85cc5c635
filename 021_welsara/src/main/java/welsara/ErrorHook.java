package welsara;

class ErrorHook {
    public static Object onError() { return null; }
}
