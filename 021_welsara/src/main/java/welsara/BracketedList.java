package welsara;

class BracketedList {
    public java.util.Iterator iterator() { return null; }
}
