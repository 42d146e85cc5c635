package welsara;

class ControlFlowException {
}
