package welsara;

class LookupException extends RuntimeException {
}
