package welsara;

class AccessTag {
}
