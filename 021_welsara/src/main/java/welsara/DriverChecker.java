package welsara;

/** Tells whether a JDBC driver class can be loaded. */
class DriverChecker {
    public boolean check(String driverClass) {
        if (driverClass == null) {
            return false;
        }
        try {
            Class.forName(driverClass);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
