package welsara;

class ThreadArgs {
}
