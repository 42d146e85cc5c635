package welsara;

class SafeException {
}
