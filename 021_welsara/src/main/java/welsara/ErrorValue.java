package welsara;

class ErrorValue {
    public ErrorValue(String arg0) {}
}
