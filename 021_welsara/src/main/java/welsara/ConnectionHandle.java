package welsara;

class ConnectionHandle {
}
