package welsara;

class ConfigBase extends StringBuilderUtil {
    protected static transient String emptyString = "";
}
