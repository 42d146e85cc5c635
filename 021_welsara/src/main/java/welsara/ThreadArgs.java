package welsara;

class ThreadArgs extends ThreadLocal {
}
