package welsara;

final class SingletonHolder {

	protected static transient java.lang.String tag = "";

	protected static final transient SingletonHolder INSTANCE = new SingletonHolder();

	private SingletonHolder() {
	}

}
