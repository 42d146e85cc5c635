package welsara;

enum StatementType {
    BATCH, EXECUTE, QUERY, UPDATE;
}
