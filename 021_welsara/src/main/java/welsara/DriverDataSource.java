/*
 * Adapts one JDBC Driver to the DataSource interface: every connection comes from that driver
 * connecting to a fixed URL with fixed properties. Login timeouts read and write the JVM-wide
 * DriverManager setting. Log-writer and unwrap calls fail with SQLFeatureNotSupportedException,
 * which is thrown without being declared.
 */
package welsara;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import javax.sql.DataSource;

public final class DriverDataSource implements DataSource {
    @Override
    public final Connection getConnection() throws SQLException {
        return this.driver.connect(this.url, this.properties);
    }
    
    @Override
    public final Connection getConnection(String string, String string2) throws SQLException {
        return this.getConnection();
    }

    /**
     * Declared to return Void so callers can write a throw after it; it never returns, because it
     * always throws the checked SQLFeatureNotSupportedException unchecked.
     */
    private final Void unsupported() {
        throw rethrow(new SQLFeatureNotSupportedException());
    }
    
    @Override
    public final PrintWriter getLogWriter() {
        this.unsupported();
        // Unreachable, since unsupported() always throws; it only satisfies the compiler's need
        // for a return value.
        throw null;
    }
    
    public final Void rejectLogWriter(PrintWriter printWriter) {
        this.unsupported();
        throw null;
    }
    
    @Override
    public final void setLogWriter(PrintWriter printWriter) {
        this.rejectLogWriter(printWriter);
    }
    
    @Override
    public final int getLoginTimeout() {
        return DriverManager.getLoginTimeout();
    }
    
    @Override
    public final void setLoginTimeout(int i) {
        // This changes the global DriverManager timeout, so it affects every other user of
        // DriverManager in the JVM.
        DriverManager.setLoginTimeout(i);
    }
    
    @Override
    public final Object unwrap(Class type) {
        this.unsupported();
        throw null;
    }
    
    @Override
    public final boolean isWrapperFor(Class type) {
        return false;
    }
    
    @Override
    public final Logger getParentLogger() {
        return null;
    }
    
    public DriverDataSource(String url, Driver driver, Properties properties) {
        this.url = url;
        this.driver = driver;
        this.properties = properties;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates unchanged
        // while the caller's T is inferred as unchecked.
        throw (T) thrown;
    }
    
    private final transient String url;
    private final transient Driver driver;
    private final transient Properties properties;
    protected static transient String placeholder = "";
}
