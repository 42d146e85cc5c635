package welsara;

class InvalidFormatException extends java.io.IOException {
}
