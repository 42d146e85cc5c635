package welsara;

class BaseHolder2 {
}
