package welsara;

class SettingsDefaults extends BaseDefaults {
    protected static transient String emptyString = "";
    protected static transient String numericCode = "10712";
}
