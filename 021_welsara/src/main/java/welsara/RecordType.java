package welsara;

enum RecordType {
    ;
}
