package welsara;

class Cache {
}
