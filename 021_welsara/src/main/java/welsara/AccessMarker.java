package welsara;

class AccessMarker {
}
