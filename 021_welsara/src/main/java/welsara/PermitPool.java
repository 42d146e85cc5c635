package welsara;

import java.util.concurrent.Semaphore;

class PermitPool {

	private final transient Semaphore permits;

	protected static final transient PermitPool unlimited = new NoopHandler(false);

	public PermitPool() {
		this(true); // false leaves the semaphore unset
	}

	PermitPool(boolean turn_on) {
		// Fair ordering keeps a waiting acquireAll from being passed by later single acquires. The
		// value 10_000 must match acquireAll and releaseAll.
		permits = turn_on ? new Semaphore(10_000, true) : null;
	}

	/**
	 * Acquires a single permit.
	 */
	public void acquire() {
		permits.acquireUninterruptibly();
	}

	/**
	 * Releases the permit issued via {@code acquire()}.
	 */
	public void release() {
		permits.release();
	}

	/**
	 * Acquires all permits, leaving no free permits available for {@link #acquire() acquire}.
	 */
	public void acquireAll() {
		// Blocks until every single permit has been released.
		permits.acquireUninterruptibly(10_000);
	}

	/**
	 * Releases the permits issued via {@code acquireAll()}.
	 */
	public void releaseAll() {
		permits.release(10_000);
	}
}
