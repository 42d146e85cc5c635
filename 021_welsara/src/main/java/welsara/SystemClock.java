/*
 * Context backed by the wall clock through System.currentTimeMillis; start and stop values are
 * millisecond readings from now().
 */
package welsara;

import java.util.concurrent.TimeUnit;

final class SystemClock extends Context
{

	public SystemClock()
	{

	}

	@Override
	public final long now()
	{
		return System.currentTimeMillis();
	}

	@Override
	public final long elapsedMillis(long startTime)
	{
		return System.currentTimeMillis() - startTime;
	}

	@Override
	public final long differenceMillis(long startTime, long stopTime)
	{
		// Pure arithmetic on the given readings, without reading the clock.
		return stopTime - startTime;
	}

	@Override
	public final long elapsedNanos(long startTime)
	{
		// The nanosecond result keeps millisecond resolution: 3 ms elapsed gives 3,000,000.
		return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis() - startTime);
	}

	@Override
	public final long differenceNanos(long startTime, long stopTime)
	{
		return TimeUnit.MILLISECONDS.toNanos(stopTime - startTime);
	}

	@Override
	public final long sum(long a, long b)
	{
		return a + b;
	}
}
