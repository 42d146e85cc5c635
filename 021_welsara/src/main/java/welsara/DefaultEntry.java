package welsara;

class DefaultEntry extends Entry {

	protected static transient java.lang.String tag = "34132";

}
