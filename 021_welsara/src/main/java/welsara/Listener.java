package welsara;

class Listener {
}
