package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** A statement handed out by a pooled connection: runs on the driver's statement and reports its faults. */
abstract class BaseStatement implements Statement {
    protected final ConnectionHandle connection;
    protected final Statement delegate;

    public BaseStatement(ConnectionHandle connection, Statement delegate) {
        this.connection = connection;
        this.delegate = delegate;
    }

    public SQLException wrapException(SQLException e) {
        return e;
    }

    public boolean execute(String sql) throws SQLException { return delegate.execute(sql); }
    public boolean execute(String sql, int keys) throws SQLException { return delegate.execute(sql, keys); }
    public boolean execute(String sql, int[] columns) throws SQLException { return delegate.execute(sql, columns); }
    public boolean execute(String sql, String[] columns) throws SQLException { return delegate.execute(sql, columns); }
    public int executeUpdate(String sql) throws SQLException { return delegate.executeUpdate(sql); }
    public int executeUpdate(String sql, int keys) throws SQLException { return delegate.executeUpdate(sql, keys); }
    public int executeUpdate(String sql, int[] columns) throws SQLException { return delegate.executeUpdate(sql, columns); }
    public int executeUpdate(String sql, String[] columns) throws SQLException { return delegate.executeUpdate(sql, columns); }
    public ResultSet executeQuery(String sql) throws SQLException { return delegate.executeQuery(sql); }
    public int[] executeBatch() throws SQLException { return delegate.executeBatch(); }
    public ResultSet getResultSet() throws SQLException { return delegate.getResultSet(); }
    public Connection getConnection() throws SQLException { return delegate.getConnection(); }
    public void close() throws SQLException { delegate.close(); }

    public <T> T unwrap(Class<T> type) throws SQLException {
        return type.isInstance(delegate) ? type.cast(delegate) : delegate.unwrap(type);
    }
}
