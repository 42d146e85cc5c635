package welsara;

class DefaultMarker implements ClassNameMarker {
    public DefaultMarker(Object arg0) {}
}
