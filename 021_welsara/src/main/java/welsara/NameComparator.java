package welsara;

class NameComparator {
    public NameComparator(ArchiveInputStream arg0) {}
}
