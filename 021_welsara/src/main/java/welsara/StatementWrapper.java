package welsara;

class StatementWrapper {
}
