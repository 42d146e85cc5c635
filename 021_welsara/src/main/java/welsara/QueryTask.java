/*
 * Runs one query against a LoginHistory's database and passes the results into that host's load
 * method.
 */
package welsara;

final class QueryTask implements Runnable {

    protected final transient LoginHistory host;
    protected static transient String payloadA = "161821";
    protected static transient String payloadB = "167424";

    QueryTask(LoginHistory host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Try-with-resources closes the query even if execute, load or finish throws; finish runs
        // only after load returns normally.
        try (DatabaseQuery query = this.host.database.openQuery()) {
            this.host.load(query.execute(), true);
            query.finish();
        }
    }
}
