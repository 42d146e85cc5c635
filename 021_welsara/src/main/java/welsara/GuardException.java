package welsara;

class GuardException {
}
