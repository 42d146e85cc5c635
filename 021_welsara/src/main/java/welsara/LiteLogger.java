package welsara;

import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.logging.Filter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class LiteLogger
extends Logger {
    private static Logger delegate;
    protected static boolean enabled;
    private static LiteLogger instance;
    protected static String marker = "";
    private static LiteLogger[] instances;

    protected LiteLogger(String name) {
        super(name, null);
    }

    public static final LiteLogger getInstance(Class cls) {
        return instance;
    }

    public static final void setDelegate(Logger bukkitLogger) {
        delegate = bukkitLogger;
    }

    @Override
    public final void addHandler(Handler handler) {
        delegate.addHandler(handler);
    }

    @Override
    public final void config(String msg) {
        delegate.config(msg);
    }

    public final void logDebug(String format, Object ... args) {
    }

    @Override
    public final void entering(String sourceClass, String sourceMethod) {
        delegate.entering(sourceClass, sourceMethod);
    }

    @Override
    public final void entering(String sourceClass, String sourceMethod, Object param) {
        delegate.entering(sourceClass, sourceMethod, param);
    }

    @Override
    public final void entering(String sourceClass, String sourceMethod, Object ... params) {
        delegate.entering(sourceClass, sourceMethod, params);
    }

    public final void logSevere(String message, Object ... args) {
        delegate.log(Level.SEVERE, String.format(message, args));
    }

    @Override
    public final void exiting(String sourceClass, String sourceMethod) {
        delegate.exiting(sourceClass, sourceMethod);
    }

    @Override
    public final void exiting(String sourceClass, String sourceMethod, Object result) {
        delegate.exiting(sourceClass, sourceMethod, result);
    }

    @Override
    public final void fine(String msg) {
        delegate.fine(msg);
    }

    @Override
    public final void fine(Supplier msgSupplier) {
        delegate.fine(msgSupplier);
    }

    @Override
    public final void finer(String msg) {
        delegate.finer(msg);
    }

    @Override
    public final void finer(Supplier msgSupplier) {
        delegate.finer(msgSupplier);
    }

    @Override
    public final void finest(String msg) {
    }

    @Override
    public final void finest(Supplier msgSupplier) {
    }

    @Override
    public final Filter getFilter() {
        return delegate.getFilter();
    }

    @Override
    public final void setFilter(Filter filter) {
        delegate.setFilter(filter);
    }

    @Override
    public final Handler[] getHandlers() {
        return delegate.getHandlers();
    }

    @Override
    public final Level getLevel() {
        return delegate.getLevel();
    }

    @Override
    public final void setLevel(Level newLevel) {
        delegate.setLevel(newLevel);
    }

    @Override
    public final String getName() {
        return delegate.getName();
    }

    @Override
    public final Logger getParent() {
        return delegate.getParent();
    }

    @Override
    public final void setParent(Logger parent) {
        delegate.setParent(parent);
    }

    @Override
    public final ResourceBundle getResourceBundle() {
        return delegate.getResourceBundle();
    }

    @Override
    public final void setResourceBundle(ResourceBundle bundle) {
        delegate.setResourceBundle(bundle);
    }

    @Override
    public final String getResourceBundleName() {
        return delegate.getResourceBundleName();
    }

    @Override
    public final boolean getUseParentHandlers() {
        return delegate.getUseParentHandlers();
    }

    @Override
    public final void setUseParentHandlers(boolean flag) {
        delegate.setUseParentHandlers(flag);
    }

    public final void logInfo(String message, Object ... args) {
        this.log(Level.INFO, String.format(message, args));
    }

    @Override
    public final void info(String msg) {
        delegate.info(msg);
    }

    @Override
    public final void info(Supplier msgSupplier) {
        delegate.info(msgSupplier);
    }

    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isLoggable(Level level) {
        return delegate.isLoggable(level);
    }

    @Override
    public final void log(LogRecord record) {
        delegate.log(record);
    }

    @Override
    public final void log(Level level, String msg) {
        delegate.log(level, msg);
    }

    @Override
    public final void log(Level level, Supplier msgSupplier) {
        delegate.log(level, msgSupplier);
    }

    @Override
    public final void log(Level level, String msg, Object param) {
        delegate.log(level, msg, param);
    }

    @Override
    public final void log(Level level, String msg, Object ... params) {
        delegate.log(level, msg, params);
    }

    @Override
    public final void log(Level level, String msg, Throwable thrown) {
        delegate.log(level, msg, thrown);
    }

    @Override
    public final void log(Level level, Throwable thrown, Supplier msgSupplier) {
        delegate.log(level, thrown, msgSupplier);
    }

    @Override
    public final void logp(Level level, String sourceClass, String sourceMethod, String msg) {
        delegate.logp(level, sourceClass, sourceMethod, msg);
    }

    @Override
    public final void logp(Level level, String sourceClass, String sourceMethod, Supplier msgSupplier) {
        delegate.logp(level, sourceClass, sourceMethod, msgSupplier);
    }

    @Override
    public final void logp(Level level, String sourceClass, String sourceMethod, String msg, Object param) {
        delegate.logp(level, sourceClass, sourceMethod, msg, param);
    }

    @Override
    public final void logp(Level level, String sourceClass, String sourceMethod, String msg, Object ... params) {
        delegate.logp(level, sourceClass, sourceMethod, msg, params);
    }

    @Override
    public final void logp(Level level, String sourceClass, String sourceMethod, String msg, Throwable thrown) {
        delegate.logp(level, sourceClass, sourceMethod, msg, thrown);
    }

    @Override
    public final void logp(Level level, String sourceClass, String sourceMethod, Throwable thrown, Supplier msgSupplier) {
        delegate.logp(level, sourceClass, sourceMethod, thrown, msgSupplier);
    }

    @Override
    public final void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String msg, Object ... params) {
        delegate.logrb(level, sourceClass, sourceMethod, bundle, msg, params);
    }

    @Override
    public final void logrb(Level level, String sourceClass, String sourceMethod, ResourceBundle bundle, String msg, Throwable thrown) {
        delegate.logrb(level, sourceClass, sourceMethod, bundle, msg, thrown);
    }

    @Override
    public final void removeHandler(Handler handler) {
        delegate.removeHandler(handler);
    }

    @Override
    public final void severe(String msg) {
        delegate.severe(msg);
    }

    @Override
    public final void severe(Supplier msgSupplier) {
        delegate.severe(msgSupplier);
    }

    @Override
    public final void throwing(String sourceClass, String sourceMethod, Throwable thrown) {
        delegate.throwing(sourceClass, sourceMethod, thrown);
    }

    public final void logWarning(String message, Object ... args) {
        this.log(Level.WARNING, String.format(message, args));
    }

    @Override
    public final void warning(String msg) {
        delegate.warning(msg);
    }

    @Override
    public final void warning(Supplier msgSupplier) {
        delegate.warning(msgSupplier);
    }

    public static final void setInstances(LiteLogger ... liteLoggerArray) {
        instances = liteLoggerArray;
    }

    public static final LiteLogger[] getInstances() {
        return instances;
    }

    static {
        LiteLogger.setInstances(new LiteLogger[2]);
        char[] chars = "".toCharArray();
        // each character is XOR-ed with a fixed key and a seven-entry rotating table
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 109;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 98;
                    break;
                case 4:
                    mask = 58;
                    break;
                case 5:
                    mask = 92;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (86 ^ mask));
        }
        String name = new String(chars);
        enabled = false;
        delegate = Logger.getLogger(name);
        instance = new LiteLogger(name);
    }
}
