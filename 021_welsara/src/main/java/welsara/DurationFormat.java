package welsara;

class DurationFormat {
    public static Object STANDARD;
}
