package welsara;

class StringHelper {
    public static String buildFilter(CommandSender2 arg0, String[] arg1, Object arg2) { return null; }
}
