package welsara;

class TargetParser {
    public static ParsedTarget parse(String arg0) { return null; }
}
