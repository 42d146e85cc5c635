package welsara;

class Messages {
    public static Object EMPHASIS;
    public static Object LABEL;
    public static Object NAME_NOT_FOUND;
    public static Object NO_PUNISHMENTS;
    public static Object PLAYER_NOT_FOUND;
    public static Object UUID_NOT_FOUND;
    public static Object VALUE;
    public static Object accent;
    public static Object activeSuffix;
    public static Object banDetail;
    public static Object baseColor;
    public static Object emphasis;
    public static Object inactiveSuffix;
    public static Object muteDetail;
    public static CharSequence primary;
    public static Object secondary;
    public static Object separator;
    public static Object valueColor;
    public static CharSequence forType(Object arg0) { return null; }
    public static String format(String arg0) { return null; }
    public static Module[] getModules() { return Module.getActive(); }
    public static String normalize(CharSequence arg0) { return null; }
    public static void setModules(Module[] modules) { Module.setActive(modules); }
}
