package welsara;

class AbstractFilter {
}
