package welsara;

class Lang {
    public static Lang BANNED_PREFIX;
    public static Object LIST_SEPARATOR;
    public static Lang MUTED_PREFIX;
    public static Lang OFFLINE_PREFIX;
    public static Object ONLINE_PREFIX;
    public static Object TARGET_EXEMPT;
}
