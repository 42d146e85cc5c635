/*
 * Executor that runs each task synchronously on the calling thread, inside execute, and never lets
 * a task's failure escape. Any Throwable, Errors included, is caught and logged at debug level
 * through a logger obtained for ErrorLogger, with the task and the throwable passed as arguments.
 */
package welsara;

import java.util.concurrent.Executor;

final class DirectExecutor
implements
    Executor {
    private static final transient String logMessage;

    @Override
    public final void execute(Runnable runnable) {
        try {
            runnable.run();
        }
        catch (Throwable throwable) {
            LiteLogger liteLogger = LiteLogger.getInstance(ErrorLogger.class);
            liteLogger.logDebug(logMessage, runnable, throwable);
        }
    }

    static {
        // XOR-decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 96;
                    break;
                case 2:
                    mask = 44;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 77;
                    break;
                case 5:
                    mask = 126;
                    break;
                default:
                    mask = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (22 ^ mask));
            index++;
        } while (index < chars.length);
        logMessage = new String(chars);
    }
}
