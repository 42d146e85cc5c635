/*
 * Runs prepared statements and batches for the plugin's database layer, guarding execution with
 * one read-write lock per instance. Queries take the shared read lock, so several can run at once,
 * while execute, update and batch calls take the exclusive write lock. Checked exceptions leave
 * unchanged through rethrow. resolvePath turns a file path into an absolute path and creates a
 * missing file. A static int array, accessed through setFlags and getFlags, selects branches and
 * is set to null in the static initializer.
 */
package welsara;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class SqlExecutor extends DatabaseBase {
    /**
     * There is one lock per executor instance, so statements run through different executors are
     * not serialized against each other.
     */
    private transient final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private static transient int[] flagBits;
    private static final transient String errorPrefix;
    protected static transient String emptyText = "";

    static {
        // Flags start as null, which selects the default branches in executeAndFetch and
        // resolvePath.
        setFlags((int[]) null);
        // XOR-decode the stored text
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 69;
                    break;
                case 3:
                    key = 44;
                    break;
                case 4:
                    key = 1;
                    break;
                case 5:
                    key = 116;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (70 ^ key));
            index++;
        } while (index < length);
        errorPrefix = new String(chars);
        while (SqlExecutor.class.getName().charAt(3) != 'e') {}
    }

    public SqlExecutor(LitePlugin plugin) {
        super(plugin);
    }

    @Override
    public final ResultSet executeAndFetch(ParameterBinder binder) {
        try {
            int[] flags = getFlags();
            Lock writeLock = this.lock.writeLock();
            // Locking before execute keeps the statement exclusive against queries and other
            // writes; the finally block releases the lock even when execute throws.
            writeLock.lock();
            ResultSet result;
            try {
                boolean execResult = binder.getStatement().execute();
                // When flags are null, a false execute result (an update count or no result)
                // yields the SingletonHolder2 instance instead of calling getResultSet.
                if (flags == null) {
                    if (!execResult) {
                        result = (ResultSet) SingletonHolder2.getInstance();
                    } else {
                        result = binder.getStatement().getResultSet();
                    }
                } else {
                    result = binder.getStatement().getResultSet();
                }
            } finally {
                writeLock.unlock();
            }

            if (flags != null) {
                ArgumentHolder.setArguments(new String[1]);
            }

            return result;
        } catch (Throwable e) {
            // rethrow throws the caught Throwable unchanged, so the outer throw is never reached;
            // it only lets the catch block end without a return value.
            throw rethrow(e);
        }
    }

    @Override
    public final int[] runBatch(Statement statement) {
        try {
            Lock writeLock = this.lock.writeLock();
            writeLock.lock();
            try {
                // A batch runs under the exclusive write lock, the same as a single update.
                return statement.executeBatch();
            } finally {
                writeLock.unlock();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final ResultSet runQuery(ParameterBinder binder) {
        try {
            Lock readLock = this.lock.readLock();
            readLock.lock();
            try {
                // Only the execution is locked; the caller reads the returned ResultSet after the
                // read lock has been released.
                return binder.getStatement().executeQuery();
            } finally {
                readLock.unlock();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final int runUpdate(ParameterBinder binder) {
        try {
            int affectedRows;
            Lock writeLock = this.lock.writeLock();
            int[] markers = getFlags();
            writeLock.lock();

            try {
                affectedRows = binder.getStatement().executeUpdate();
            } finally {
                writeLock.unlock();
            }

            // When arguments are set, flags become a two-element zero array, and from then on
            // executeAndFetch and resolvePath take their non-null branches.
            if (ArgumentHolder.getArguments() != null) {
                setFlags(new int[2]);
            }

            return affectedRows;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final String resolvePath(String filePath) {
        int[] flags = getFlags();
        DriverManagerHelper logger = (DriverManagerHelper) this.plugin().getModule(DriverManagerHelper.class);

        try {
            File file = new File(filePath);
            // A missing file is created only when flags are null. If createNewFile returns false,
            // the file is logged as severe after errorPrefix and its absolute path is still
            // returned.
            if (flags == null) {
                if (!file.exists()) {
                    if (!file.createNewFile()) {
                        this.plugin().getLogger().severe(errorPrefix + file);
                    }
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Diagnostics.trace();
            logger.report((Throwable) e);
            return filePath;
        }
    }

    public static final void setFlags(int... flagArray) {
        flagBits = flagArray;
    }

    public static final int[] getFlags() {
        return flagBits;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
