package welsara;

interface BinaryOperation {
}
