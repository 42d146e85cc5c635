package welsara;

class Level2 implements CharSequence {
    public String text = "";
    public String format(String key, String value) { return text.replace(key, value); }
    public String replace(String key, String value) { return format(key, value); }
    public String resolve(String key, String value) { return format(key, value); }
    public String format(Object value) { return text.replace("{0}", String.valueOf(value)); }
    public int length() { return text.length(); }
    public char charAt(int index) { return text.charAt(index); }
    public CharSequence subSequence(int start, int end) { return text.subSequence(start, end); }
    public String toString() { return text; }
    public static Level2 ACTIVE_SUFFIX;
    public static CharSequence ALREADY_INITIALIZED;
    public static Object BASE;
    public static CharSequence BUSY;
    public static CharSequence COMPLETED;
    public static Object DATE_FORMAT;
    public static Object DEFAULT_SETTING;
    public static Object EMPTY;
    public static Object FIRST_AND_SECOND;
    public static Object FIRST_AND_THIRD;
    public static Object FIRST_ONLY;
    public static Object HISTORY_CLEARED;
    public static Object HISTORY_HEADER;
    public static Level2 INACTIVE_SUFFIX;
    public static Level2 INFO;
    public static Object JOIN_NOTICE;
    public static Object SECOND_FOR_BASE;
    public static Object SECOND_ONLY;
    public static Level2 SETUP_COMPLETE;
    public static CharSequence SETUP_FAILED;
    public static Object THIRD_FOR_BASE;
    public static Object THIRD_ONLY;
    public static CharSequence UNAVAILABLE;
    public static Level2 UNSUPPORTED_TYPE;
    public static CharSequence USAGE;
    public static Object addedMessage;
    public static Object broadcastTemplate;
    public static Object datePattern;
    public static Object executeDescription;
    public static Level2 exemptMessage;
    public static Level2 failureMessage;
    public static Object failureReason;
    public static Level2 format;
    public static Object message;
    public static Object playerNotFound;
    public static Object publicFlagSuffix;
    public static CharSequence readyMessage;
    public static Object reasonNotAllowed;
    public static Level2 remoteRequestSent;
    public static Object removedMessage;
    public static Level2 restrictedChatMessage;
    public static Object silentFlagSuffix;
    public static CharSequence successMessage;
    public static Level2 template;
    public static Object usageMessage;
    public static CharSequence describe(PunishmentType arg0) { return null; }
    public static String format(String arg0, boolean arg1, boolean arg2) { return null; }
    public static int getFlag() { return 0; }
    public static int getMode() { return 0; }
    public static String translate(String arg0) { return null; }
}
