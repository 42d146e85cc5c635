package welsara;

import java.lang.ref.WeakReference;

final class WeakCacheLocal extends java.lang.ThreadLocal {

	protected final transient PlayerSource source;

	protected static transient java.lang.String tag = "23837";

	WeakCacheLocal(PlayerSource source) {
		this.source = source;
	}

	@Override
	protected final TimedReference initialValue() {
		return new TimedReference(new WeakReference<>(source.getPlayers(false)), java.lang.System.currentTimeMillis());
	}

}
