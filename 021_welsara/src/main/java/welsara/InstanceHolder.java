/*
 * Keeps one eagerly built shared instance; the private constructor blocks others.
 */
package welsara;

final class InstanceHolder {
	private InstanceHolder() {
	}

	protected static final transient InstanceHolder instance = new InstanceHolder();
}
