package welsara;

class DefaultMarker {
    public DefaultMarker(Object arg0) {}
}
