package welsara;

class StringHolder2 {
}
