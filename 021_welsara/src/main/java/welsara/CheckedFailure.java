package welsara;

class CheckedFailure extends RuntimeException {
}
