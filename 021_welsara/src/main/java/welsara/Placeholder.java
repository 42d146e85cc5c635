/*
 * Error value with a fixed message. Each instance passes the same class-wide text to the
 * ErrorValue constructor, so no caller supplies or changes it.
 */
package welsara;

public final class Placeholder
extends ErrorValue {
    private static final transient long VERSION = 1L;
    protected static transient String label = "";
    /**
     * Set once in the static initializer, before any constructor can run, so every Placeholder
     * shares this exact string.
     */
    private static final transient String message;

    /**
     * Takes no arguments; the message is the only state handed to the superclass.
     */
    public Placeholder() {
        super(message);
    }

    static {
        // XOR-decodes the stored text
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 118;
                    break;
                case 4:
                    mask = 72;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 79;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (87 ^ mask));
            index++;
        } while (index < chars.length);
        message = new String(chars);
    }
}
