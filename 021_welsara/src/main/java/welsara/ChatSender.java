package welsara;

class ChatSender {
    private final Settings settings = new Settings();
    public Settings getContext() { return this.settings; }
    public Settings getOptions() { return this.settings; }
    public Object report(int arg0, Exception arg1) { return null; }
    public Object report(int arg0, Throwable arg1) { return null; }
    public static Object reportError(ChatSender arg0, Throwable arg1, int arg2, int arg3, Object arg4) { return null; }
}
