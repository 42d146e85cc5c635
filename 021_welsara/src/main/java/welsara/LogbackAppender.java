package welsara;

class LogbackAppender {
    public static Object record() { return null; }
}
