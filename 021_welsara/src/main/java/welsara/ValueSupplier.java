package welsara;

class ValueSupplier {
}
