package welsara;

class AlternateMarker {
    public AlternateMarker(Object arg0) {}
}
