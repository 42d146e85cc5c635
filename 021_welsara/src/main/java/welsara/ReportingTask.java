/*
 * Runnable that opens a BanManager and, unless the manager is busy, clears every enabled Kind and
 * tells the sender how many entries each one held. This work runs only when
 * StringDecoder.getKeys() returns null. The manager is closed after the work, also when the work
 * throws, and any throwable leaves run() unchecked through rethrow.
 */
package welsara;

import java.util.Locale;

final class ReportingTask implements Runnable {
    protected final BansCommand context;
    protected final CommandSender2 sink;
    /**
     * Built once per class load by the static block using a seven-key XOR cycle; it prefixes each
     * count line.
     */
    private static final String message;
    protected final DriverManagerHelper source;

    static {
        // decode the message text
        final char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0: {
                    key = 126;
                    break;
                }
                case 1: {
                    key = 112;
                    break;
                }
                case 2: {
                    key = 115;
                    break;
                }
                case 3: {
                    key = 74;
                    break;
                }
                case 4: {
                    key = 29;
                    break;
                }
                case 5: {
                    key = 80;
                    break;
                }
                default: {
                    key = 24;
                    break;
                }
            }
            // Each char is XORed with 126 XOR the key for its position.
            chars[index] = (char) (chars[index] ^ (126 ^ key));
            ++index;
        } while (index < chars.length);
        message = new String(chars);
    }
    
    ReportingTask(final BansCommand context, final DriverManagerHelper source, final CommandSender2 sink) {
        this.context = context;
        this.source = source;
        this.sink = sink;
    }
    
    @Override
    public final void run() {
        try {
            final int[] keys = StringDecoder.getKeys();
            // The manager is opened before the inner try, so both exit paths below can close it.
            final BanManager manager = this.source.openManager();
            try {
                if (keys == null) {
                    boolean busy;
                    try {
                        busy = manager.isBusy();
                    }
                    catch (CastException ex) {
                        Diagnostics.mark();
                        throw passThrough(ex);
                    }
                    if (busy) {
                        // A busy manager gets only the BUSY message, and no kind is counted or
                        // cleared.
                        CommandBase.sendMessage(this.sink, Level2.BUSY);
                    }
                    else {
                        final Kind[] kinds = Kind.all();
                        for (int i = 0; i < kinds.length; ++i) {
                            final Kind kind = kinds[i];
                            boolean enabled;
                            try {
                                enabled = kind.isEnabled();
                            }
                            catch (CastException ex) {
                                Diagnostics.mark();
                                throw passThrough(ex);
                            }
                            if (enabled) {
                                // The count is taken before clear, so the message reports the
                                // total as it stood just before clearing.
                                final long a = manager.count(kind, false);
                                manager.clear(kind);
                                // Locale.ENGLISH keeps the lowercased kind name stable under
                                // locales such as Turkish, where "I" would otherwise lower to a
                                // dotless i.
                                CommandBase.sendText(this.sink, (CharSequence)(Messages.baseColor + ReportingTask.message + Messages.valueColor + a + Messages.baseColor + " " + kind.name().toLowerCase(Locale.ENGLISH) + "."));
                            }
                        }
                    }
                }
            }
            catch (Throwable t) {
                // Closing here on failure, and again below after success, covers both exits before
                // the throwable propagates.
                if (keys != null || manager != null) {
                    manager.close();
                }
                throw t;
            }
            if (keys != null || manager != null) {
                manager.close();
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    private static final CastException passThrough(final CastException ex) {
        return ex;
    }
    
    /**
     * The cast to T is erased, so a checked throwable passes out of run() without being declared
     * or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
