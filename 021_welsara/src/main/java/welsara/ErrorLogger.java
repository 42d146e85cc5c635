package welsara;

class ErrorLogger {
}
