package welsara;

class EnableTask {
    public static EventDispatcher[] getDispatchers() { return null; }
}
