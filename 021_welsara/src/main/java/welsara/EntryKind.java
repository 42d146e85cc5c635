package welsara;

enum EntryKind {
    PRIMARY;
}
