package welsara;

class BaseLoader {
    public static Match findMatch(CharSequence arg0, java.util.Collection arg1, int arg2, boolean arg3, boolean arg4) { return null; }
}
