package welsara;

class SupportBase {
}
