package welsara;

// the kinds of record an imported storage holds
enum RecordType {
    BAN, MUTE, WARNING, KICK;
}
