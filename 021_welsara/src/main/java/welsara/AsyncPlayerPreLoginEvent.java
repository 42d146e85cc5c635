package welsara;

class AsyncPlayerPreLoginEvent {
    public static Object Result;
    public Object disallow(Object arg0, String arg1) { return null; }
    public java.net.InetAddress getAddress() { return null; }
    public Object getLoginResult() { return null; }
    public String getName() { return null; }
    public java.util.UUID getUniqueId() { return null; }
}
