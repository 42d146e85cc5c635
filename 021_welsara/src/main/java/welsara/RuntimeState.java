package welsara;

class RuntimeState {
}
