package welsara;

class Task {
}
