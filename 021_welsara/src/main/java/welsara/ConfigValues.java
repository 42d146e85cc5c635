/*
 * Declares accessors for timing values (start, end, timeout, last update and interval), a retry
 * count and a port, with write-only host and name and a read-only label; implementors hold the
 * state.
 */
package welsara;

interface ConfigValues {
    public long getStartTime();

    public void setStartTime(long startTime);

    public long getEndTime();

    public void setEndTime(long endTime);

    public long getTimeout();

    public void setTimeout(long timeout);

    public long getLastUpdate();

    public void setLastUpdate(long lastUpdate);

    public long getInterval();

    public void setInterval(long interval);

    public int getRetries();

    public void setRetries(int retries);

    public int getPort();

    public void setPort(int port);

    public void setHost(String host);

    public void setName(String name);

    public String getLabel();
}
