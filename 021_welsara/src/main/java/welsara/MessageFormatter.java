package welsara;

class MessageFormatter {
    public static String format(CharSequence arg0, Punishment arg1) { return null; }
    public static CharSequence formatPlayer(Object arg0, CommandSender2 arg1) { return null; }
    public static Object formatPunishment(CharSequence arg0, Punishment arg1) { return null; }
}
