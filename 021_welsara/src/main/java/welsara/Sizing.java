package welsara;

class Sizing {
}
