package welsara;

class CheckedFailure {
}
