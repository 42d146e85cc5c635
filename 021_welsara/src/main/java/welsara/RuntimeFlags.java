package welsara;

class RuntimeFlags {
    public static Level2[] getLevels() { return null; }
}
