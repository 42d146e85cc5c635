package welsara;

class BaseHolder {
}
