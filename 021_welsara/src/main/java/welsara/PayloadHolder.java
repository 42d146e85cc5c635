package welsara;

class PayloadHolder {
    public static PayloadResolver resolver;
    public static ValueProvider provider() { return null; }
}
