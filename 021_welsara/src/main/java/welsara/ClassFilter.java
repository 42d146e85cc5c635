package welsara;

class ClassFilter {
}
