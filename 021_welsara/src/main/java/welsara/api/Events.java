package welsara.api;

public class Events {
    public void register(Listener arg0) {}
    public void unregister(Listener arg0) {}
}
