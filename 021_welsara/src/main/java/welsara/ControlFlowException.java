package welsara;

class ControlFlowException extends RuntimeException {
}
