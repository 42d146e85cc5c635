package welsara;

class QueryParams {
    public QueryParams(Object arg0, Object arg1, String arg2, String arg3, Object arg4, String arg5, String arg6, Object arg7, long arg8, long arg9, boolean arg10, boolean arg11, boolean arg12) {}
}
