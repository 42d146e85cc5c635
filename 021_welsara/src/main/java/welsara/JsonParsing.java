package welsara;

class JsonParsing {
    public static CommandBase INSTANCE;
    public static Object parser;
    public static Object profileLookup;
    public static Object parser() { return null; }
}
