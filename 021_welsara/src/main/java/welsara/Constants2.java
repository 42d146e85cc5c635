package welsara;

class Constants2 {
}
