package welsara;

final class SettingsHolder {

	protected static transient java.lang.String hint;

	protected static transient java.lang.String extra = "";

	protected static transient java.lang.String value = "";

	protected static transient java.lang.String extraTwo = "";

	static {
		hint = "";
	}

	public SettingsHolder() {
	}

}
