package welsara;

class Job {
}
