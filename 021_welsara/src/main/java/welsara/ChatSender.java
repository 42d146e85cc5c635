package welsara;

class ChatSender {
    public Object getContext() { return null; }
    public Object getOptions() { return null; }
    public Object report(int arg0, Exception arg1) { return null; }
    public Object report(int arg0, Throwable arg1) { return null; }
    public static Object reportError(ChatSender arg0, Throwable arg1, int arg2, int arg3, Object arg4) { return null; }
}
