package welsara;

class CommandSupport {
    public Object abortWith(CharSequence arg0) { return null; }
    public static int[] getKeys() { return null; }
    public RegexWrapper numberFilter() { return null; }
    public RegexWrapper unitFilter() { return null; }
}
