package welsara;

class MessageFormatter {
    public static String format(CharSequence arg0, Punishment arg1) { return null; }
    public static String format(CharSequence arg0, CommandSender2 arg1) { return arg0 == null ? null : arg0.toString(); }
    public static String format(Object color, String text) { return color + text; }
    public static String format(CommandSender2 sender, String[] args, Object fallback) { return args.length > 1 ? args[1] : (fallback == null ? null : fallback.toString()); }
    public static CharSequence formatPlayer(Object arg0, CommandSender2 arg1) { return null; }
    public static Object formatPunishment(CharSequence arg0, Punishment arg1) { return null; }
}
