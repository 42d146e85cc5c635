package welsara;

import java.sql.Connection;
import java.sql.Statement;

final class DatabaseTask
implements Runnable {
    protected final CacheRef primaryTable;
    protected final CacheRef secondaryTable;
    protected final String sqlText;
    protected final String tableName;
    protected final CacheRef targetTable;
    protected final String alias;
    protected final Statement statement;
    protected final Connection connection;
    protected final DriverManagerHelper worker;
    protected final ServerSettings listener;
    protected final long startTime;
    protected static String marker = "";
    protected static String marker2 = "";
    protected static String marker3 = "50008";

    @Override
    public final void run() {
        DriverManagerHelper.process(this.worker);
    }

    DatabaseTask(CacheRef primaryTable, CacheRef secondaryTable, String sqlText, String tableName, CacheRef targetTable, String alias, Statement statement, Connection connection, DriverManagerHelper worker, ServerSettings listener, long startTime) {
        this.primaryTable = primaryTable;
        this.secondaryTable = secondaryTable;
        this.sqlText = sqlText;
        this.tableName = tableName;
        this.targetTable = targetTable;
        this.alias = alias;
        this.statement = statement;
        this.connection = connection;
        this.worker = worker;
        this.listener = listener;
        this.startTime = startTime;
    }
}
