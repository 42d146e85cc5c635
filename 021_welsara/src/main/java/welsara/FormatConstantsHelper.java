package welsara;

class FormatConstantsHelper {
    public static java.util.Set decode(int arg0) { return null; }
}
