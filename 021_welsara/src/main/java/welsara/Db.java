/*
 * Routes punishment queries and updates to a DriverManagerHelper module fetched from GlobalState,
 * and binds a punishment's fields onto a ParameterBinder. Whether CipherString reports a key
 * changes both paths: it narrows the query choice to typed or plain and cuts binding to one value
 * per group. Each CastException goes through Diagnostics.check and wrapException, which returns it
 * unchanged, while executeUpdate rethrows any failure as is and closes the binder.
 */
package welsara;

import java.io.Closeable;
import java.sql.ResultSet;
import java.sql.SQLException;

final class Db {
    private static transient String sessionKey;

    /**
     * Picks one of three helper calls. With no key, a null SQL string goes straight to query;
     * otherwise a delimiter selects queryLegacy, a marker selects queryTyped, and neither falls
     * back to query. With a key only the delimiter test runs, choosing queryTyped or query.
     */
    public static final ResultSet queryWithFallback(ParameterBinder parameterBinder) {
        DriverManagerHelper driverManagerHelper = (DriverManagerHelper) GlobalState.lock.getMode().getModule(DriverManagerHelper.class);
        String string = CipherString.getKey();
        String sql;
        try {
            sql = parameterBinder.getSql();
        } catch (CastException exc) {
            Diagnostics.check();
            throw wrapException(exc);
        }
        if (string == null) {
            if (sql == null) {
                return driverManagerHelper.query(parameterBinder);
            }
            // The SQL is read from the binder again rather than reused; with a key set this step
            // is skipped, so sql can still be null when the delimiter test runs.
            sql = parameterBinder.getSql();
        }
        boolean matches;
        try {
            matches = CipherString.containsDelimiter(sql);
        } catch (CastException exc) {
            Diagnostics.check();
            throw wrapException(exc);
        }
        // Without a key the statement decides between the legacy, typed and plain query
        if (string == null) {
            if (matches) {
                return driverManagerHelper.queryLegacy(parameterBinder);
            }
            try {
                // The marker test reads the statement from the binder afresh instead of using the
                // local sql.
                matches = CipherString.containsMarker(parameterBinder.getSql());
            } catch (CastException exc) {
                Diagnostics.check();
                throw wrapException(exc);
            }
        }
        if (matches) {
            return (ResultSet) driverManagerHelper.queryTyped(parameterBinder);
        }
        return driverManagerHelper.query(parameterBinder);
    }

    public static final ResultSet queryDirect(ParameterBinder parameterBinder) {
        DriverManagerHelper driverManagerHelper = (DriverManagerHelper) GlobalState.lock.getMode().getModule(DriverManagerHelper.class);
        return driverManagerHelper.queryLegacy(parameterBinder);
    }

    /**
     * The binder must also implement Closeable; the finally block closes it whether update returns
     * or throws, and passes along the failure if there was one.
     */
    public static final int executeUpdate(ParameterBinder parameterBinder) {
        DriverManagerHelper driverManagerHelper = (DriverManagerHelper) GlobalState.lock.getMode().getModule(DriverManagerHelper.class);
        Closeable closeable = (Closeable) parameterBinder;
        Throwable failure = null;
        try {
            return driverManagerHelper.update(parameterBinder);
        } catch (Throwable th) {
            Diagnostics.check();
            failure = th;
            // rethrowUnchecked throws the original Throwable itself, so checked exceptions escape
            // without being declared; its return value is never reached.
            throw rethrowUnchecked(th);
        } finally {
            Closeables.close(closeable, failure);
        }
    }

    /**
     * Binds values in a fixed order: five strings, start and end, scope and origin, four flags,
     * then the id for bans. Without a key that is 13 parameters, or 14 for a BAN; with a key only
     * the first value of each group is bound, giving 4.
     */
    public static final ParameterBinder bindParameters(ParameterBinder parameterBinder, Punishment punishment) throws SQLException {
        String key = CipherString.getKey();
        String[] strArr = new String[5];
        try {
            strArr[0] = punishment.uuid;
            strArr[1] = punishment.reason;
            strArr[2] = ArrayHelper.truncate(punishment.details, 2048);
            strArr[3] = punishment.operator;
            // The IP is bound only without a key, cut to 128 characters; a null IP, or any IP
            // while a key is set, becomes null.
            strArr[4] = key == null && punishment.ip != null ? ArrayHelper.truncate(punishment.ip, 128) : null;
        } catch (CastException exc) {
            Diagnostics.check();
            throw wrapException(exc);
        }
        // With a key set only the first value of each group is bound
        for (String str : strArr) {
            try {
                parameterBinder.bindString(str);
            } catch (CastException exc) {
                Diagnostics.check();
                throw wrapException(exc);
            }
            if (key != null) {
                break;
            }
        }
        long[] jArr = new long[2];
        jArr[0] = punishment.start;
        jArr[1] = punishment.end;
        for (long j : jArr) {
            try {
                parameterBinder.bindLong(j);
            } catch (CastException exc) {
                Diagnostics.check();
                throw wrapException(exc);
            }
            if (key != null) {
                break;
            }
        }
        String[] strArr3 = new String[2];
        strArr3[0] = punishment.serverScope;
        strArr3[1] = punishment.serverOrigin;
        for (String str2 : strArr3) {
            try {
                parameterBinder.bindString(str2);
            } catch (CastException exc) {
                Diagnostics.check();
                throw wrapException(exc);
            }
            if (key != null) {
                break;
            }
        }
        boolean[] zArr = new boolean[4];
        zArr[0] = punishment.silent;
        zArr[1] = punishment.ipBanned;
        zArr[2] = punishment.isPermanent();
        zArr[3] = punishment.active;
        for (boolean z11 : zArr) {
            try {
                parameterBinder.bindBoolean(z11);
            } catch (CastException exc) {
                Diagnostics.check();
                throw wrapException(exc);
            }
            if (key != null) {
                break;
            }
        }
        // Only keyless binding appends the id, and only for BAN punishments, so the parameter
        // count depends on the type.
        if (key == null) {
            try {
                if (punishment.type == PunishmentType.BAN) {
                    parameterBinder.bindString(punishment.id);
                }
            } catch (CastException exc) {
                Diagnostics.check();
                throw wrapException(exc);
            }
        }
        return parameterBinder;
    }

    public static final void setSessionKey(String str) {
        sessionKey = str;
    }

    public static final String getSessionKey() {
        return sessionKey;
    }

    /**
     * Returns its argument unchanged, so callers throw the original CastException.
     */
    private static final CastException wrapException(CastException castException) {
        return castException;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Spins forever when the class name does not have the expected length
        while (Db.class.getName().length() != 11 && (Db.class.getModifiers() & 1) == 0) {
        }
        // Gives the session key a default when none is set; setSessionKey can replace it
        // afterwards.
        if (getSessionKey() == null) {
            setSessionKey("RgOZf");
        }
        while (!Db.class.getName().startsWith("liteb")) {
        }
    }
}
