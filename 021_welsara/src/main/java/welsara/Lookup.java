package welsara;

class Lookup {
}
