package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

final class MessageCollector implements MessageFilter {

	protected final transient TaskRunner owner;
	protected final transient String target;
	protected final transient CopyOnWriteArrayList collected;

	MessageCollector(final TaskRunner owner, final String target, final CopyOnWriteArrayList collected) {
		this.owner = owner;
		this.target = target;
		this.collected = collected;
	}

	@Override
	public final boolean accept(final HistoryEntry request, final Category type, final String target) {
		if (type == Category.PRIMARY) {
			// This target is the parameter, not the field. A null parameter throws
			// NullPointerException.
			final boolean match = target.equals(this.target);
			if (match && request != null) {
				collected.add(request);
			}
		}
		// Returns true whether or not the entry was collected.
		return true;
	}
}
