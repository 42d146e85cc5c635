package welsara;

class FlowMarker {
}
