package welsara;

final class EnumSwitchMap {

	protected static transient java.lang.String tag = "";

	protected static transient java.lang.String tagTwo = "24967";

}
