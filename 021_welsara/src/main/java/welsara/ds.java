/*
 * Wraps a JDBC Statement so that every call reaches either the wrapped delegate or the
 * BaseStatement superclass, and any SQLException raised there is passed to wrapException and the
 * result of that is thrown instead. The execute, executeQuery, executeUpdate, executeBatch,
 * getConnection and getResultSet calls go through super, so BaseStatement sits in their path. All
 * other calls, including executeLargeUpdate and executeLargeBatch, go straight to the inherited
 * delegate field. Instances can only be made inside the package, from a ConnectionHandle and the
 * Statement to wrap. getResultSet declares no checked exception, so it lets the wrapped exception
 * out through sneakyThrow.
 */
package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Wrapper;

public final class ds extends BaseStatement implements AutoCloseable, Wrapper, Statement
{
    protected static transient String cachedText = "";
    protected static transient String cachedTextExtra = "";
    
    static {
        while (ds.class.getSimpleName().length() != 2) {}
        Object o = null;
        while (!ds.class.getName().endsWith("ebans.ds")) {}
    }
    
    /**
     * Asks only the delegate, so the answer is about the wrapped driver statement and not about ds
     * or BaseStatement themselves.
     */
    @Override
    public final boolean isWrapperFor(final Class clazz) throws SQLException {
        try {
            return this.delegate.isWrapperFor(clazz);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Runs through BaseStatement rather than the delegate directly. Only an SQLException from that
     * path is converted by wrapException; runtime exceptions pass through untouched.
     */
    @Override
    public final ResultSet executeQuery(final String s) throws SQLException {
        try {
            return super.executeQuery(s);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Follows the same path as executeQuery, and the row count returned is whatever BaseStatement
     * returns.
     */
    @Override
    public final int executeUpdate(final String s) throws SQLException {
        try {
            return super.executeUpdate(s);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getMaxFieldSize() throws SQLException {
        try {
            return this.delegate.getMaxFieldSize();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * The value reaches the delegate unchanged, so range rules such as rejecting a negative limit
     * are left to the driver, whose SQLException is then wrapped like any other.
     */
    @Override
    public final void setMaxFieldSize(final int n) throws SQLException {
        try {
            this.delegate.setMaxFieldSize(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getMaxRows() throws SQLException {
        try {
            return this.delegate.getMaxRows();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Same as setMaxFieldSize: no check here, and the driver decides what a zero or negative row
     * limit means or whether it fails.
     */
    @Override
    public final void setMaxRows(final int n) throws SQLException {
        try {
            this.delegate.setMaxRows(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final void setEscapeProcessing(final boolean b) throws SQLException {
        try {
            this.delegate.setEscapeProcessing(b);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getQueryTimeout() throws SQLException {
        try {
            return this.delegate.getQueryTimeout();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Seconds are passed as given. The driver's rule for zero or negative values applies, since
     * nothing is checked on this side.
     */
    @Override
    public final void setQueryTimeout(final int n) throws SQLException {
        try {
            this.delegate.setQueryTimeout(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Goes straight to the delegate without passing through BaseStatement.
     */
    @Override
    public final void cancel() throws SQLException {
        try {
            this.delegate.cancel();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Warnings are read from and cleared on the delegate. ds itself keeps no warning list.
     */
    @Override
    public final SQLWarning getWarnings() throws SQLException {
        try {
            return this.delegate.getWarnings();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final void clearWarnings() throws SQLException {
        try {
            this.delegate.clearWarnings();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final void setCursorName(final String s) throws SQLException {
        try {
            this.delegate.setCursorName(s);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * The boolean follows the Statement contract: true when the first result is a ResultSet, as
     * reported back through BaseStatement.
     */
    @Override
    public final boolean execute(final String s) throws SQLException {
        try {
            return super.execute(s);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Unlike the other methods, this one declares no SQLException. The wrapped exception therefore
     * leaves through sneakyThrow rather than a throws clause, and callers still receive the
     * SQLException object itself even though the compiler does not require them to catch it.
     */
    @Override
    public final ResultSet getResultSet() {
        try {
            try {
                // keeps the checked catch below legal
                if (false) {
                    throw (SQLException) null;
                }
                return super.getResultSet();
            } catch (SQLException e) {
                throw wrapException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Read from the delegate directly, not through BaseStatement.
     */
    @Override
    public final int getUpdateCount() throws SQLException {
        try {
            return this.delegate.getUpdateCount();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final boolean getMoreResults() throws SQLException {
        try {
            return this.delegate.getMoreResults();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Fetch direction and size hints are passed unchanged. Validation of the constants or of a
     * negative size is left to the driver.
     */
    @Override
    public final void setFetchDirection(final int n) throws SQLException {
        try {
            this.delegate.setFetchDirection(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getFetchDirection() throws SQLException {
        try {
            return this.delegate.getFetchDirection();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final void setFetchSize(final int n) throws SQLException {
        try {
            this.delegate.setFetchSize(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getFetchSize() throws SQLException {
        try {
            return this.delegate.getFetchSize();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getResultSetConcurrency() throws SQLException {
        try {
            return this.delegate.getResultSetConcurrency();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getResultSetType() throws SQLException {
        try {
            return this.delegate.getResultSetType();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * addBatch and clearBatch act on the delegate directly, while executeBatch below goes through
     * BaseStatement.
     */
    @Override
    public final void addBatch(final String s) throws SQLException {
        try {
            this.delegate.addBatch(s);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final void clearBatch() throws SQLException {
        try {
            this.delegate.clearBatch();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Routed through BaseStatement, unlike addBatch, clearBatch and executeLargeBatch, which all
     * go to the delegate.
     */
    @Override
    public final int[] executeBatch() throws SQLException {
        try {
            return super.executeBatch();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Taken from BaseStatement rather than asked of the delegate directly.
     */
    @Override
    public final Connection getConnection() throws SQLException {
        try {
            return super.getConnection();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * The int is one of the Statement result-handling constants, such as CLOSE_CURRENT_RESULT,
     * passed to the delegate as given.
     */
    @Override
    public final boolean getMoreResults(final int n) throws SQLException {
        try {
            return this.delegate.getMoreResults(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Keys requested by the execute and executeUpdate overloads that take a key flag or column
     * list are read back here, from the delegate.
     */
    @Override
    public final ResultSet getGeneratedKeys() throws SQLException {
        try {
            return this.delegate.getGeneratedKeys();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int executeUpdate(final String s, final int n) throws SQLException {
        try {
            return super.executeUpdate(s, n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Column indexes for generated keys. Because the parameter is varargs, a caller may pass none,
     * and the empty array is forwarded as is.
     */
    @Override
    public final int executeUpdate(final String s, final int... array) throws SQLException {
        try {
            return super.executeUpdate(s, array);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Column names for generated keys, forwarded the same way as the index form, including an
     * empty array.
     */
    @Override
    public final int executeUpdate(final String s, final String... array) throws SQLException {
        try {
            return super.executeUpdate(s, array);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * The three execute overloads with key arguments mirror the executeUpdate ones above and also
     * go through BaseStatement.
     */
    @Override
    public final boolean execute(final String s, final int n) throws SQLException {
        try {
            return super.execute(s, n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final boolean execute(final String s, final int... array) throws SQLException {
        try {
            return super.execute(s, array);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final boolean execute(final String s, final String... array) throws SQLException {
        try {
            return super.execute(s, array);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final int getResultSetHoldability() throws SQLException {
        try {
            return this.delegate.getResultSetHoldability();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Reports the delegate's state. ds keeps no closed flag of its own.
     */
    @Override
    public final boolean isClosed() throws SQLException {
        try {
            return this.delegate.isClosed();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * The poolable hint is stored only on the delegate.
     */
    @Override
    public final void setPoolable(final boolean b) throws SQLException {
        try {
            this.delegate.setPoolable(b);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final boolean isPoolable() throws SQLException {
        try {
            return this.delegate.isPoolable();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Sets close-on-completion on the delegate, so it is the driver statement that closes once its
     * result sets are closed.
     */
    @Override
    public final void closeOnCompletion() throws SQLException {
        try {
            this.delegate.closeOnCompletion();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final boolean isCloseOnCompletion() throws SQLException {
        try {
            return this.delegate.isCloseOnCompletion();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * The long-valued variants exist for counts and limits above Integer.MAX_VALUE, and all of
     * them go straight to the delegate.
     */
    @Override
    public final long getLargeUpdateCount() throws SQLException {
        try {
            return this.delegate.getLargeUpdateCount();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final void setLargeMaxRows(final long n) throws SQLException {
        try {
            this.delegate.setLargeMaxRows(n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final long getLargeMaxRows() throws SQLException {
        try {
            return this.delegate.getLargeMaxRows();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Goes to the delegate, bypassing BaseStatement, which executeBatch does not do.
     */
    @Override
    public final long[] executeLargeBatch() throws SQLException {
        try {
            return this.delegate.executeLargeBatch();
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Unlike the matching executeUpdate overloads, all four executeLargeUpdate forms skip
     * BaseStatement and call the delegate directly.
     */
    @Override
    public final long executeLargeUpdate(final String s) throws SQLException {
        try {
            return this.delegate.executeLargeUpdate(s);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final long executeLargeUpdate(final String s, final int n) throws SQLException {
        try {
            return this.delegate.executeLargeUpdate(s, n);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final long executeLargeUpdate(final String s, final int... array) throws SQLException {
        try {
            return this.delegate.executeLargeUpdate(s, array);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    @Override
    public final long executeLargeUpdate(final String s, final String... array) throws SQLException {
        try {
            return this.delegate.executeLargeUpdate(s, array);
        } catch (SQLException e) {
            throw wrapException(e);
        }
    }
    
    /**
     * Package-private. Both arguments go to BaseStatement, which supplies the delegate field used
     * by every forwarding method above.
     */
    ds(final ConnectionHandle connection, final Statement statement) {
        super(connection, statement);
    }
    
    // rethrows a checked exception from a method that does not declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // it is. The RuntimeException return type only lets callers write throw sneakyThrow(...),
        // which tells the compiler the method ends there.
        throw (T) thrown;
    }
}
