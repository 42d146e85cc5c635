package welsara;

class AlternateMarker implements ClassNameMarker {
    public AlternateMarker(Object arg0) {}
}
