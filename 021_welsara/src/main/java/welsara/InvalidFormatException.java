package welsara;

class InvalidFormatException {
}
