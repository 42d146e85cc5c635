package welsara;

class GuardException extends RuntimeException {
}
