package welsara;

class ConstructorMarker {
}
