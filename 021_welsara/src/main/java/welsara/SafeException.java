package welsara;

class SafeException extends RuntimeException {
}
