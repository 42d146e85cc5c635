package welsara;

enum FileType {
    DEFAULT;
    public static FileType fromCode(int arg0) { return null; }
}
