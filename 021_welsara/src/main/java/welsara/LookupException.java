package welsara;

class LookupException {
}
