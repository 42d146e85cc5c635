/*
 * Error value whose type name is built once in the static initializer and handed to the ErrorValue
 * constructor by the no-argument constructor.
 */
package welsara;

public final class DefaultsHolder extends ErrorValue {
    private static final transient long serialVersion = 1L;
    private static final transient String typeName;
    protected static transient String emptyText = "";
    protected static transient String emptyTextAlt = "";

    static {
        // XOR-decode the stored text
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // Each character is XORed with 41 combined with a key chosen by its index modulo 7, so the
        // key pattern repeats every seven characters. For example, index 8 gives 8 % 7 = 1, which
        // selects key 91.
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 115;
                    break;
                case 4:
                    key = 51;
                    break;
                case 5:
                    key = 46;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (41 ^ key));
            index++;
        } while (index < length);
        // typeName is final and is assigned only here, after every character has been transformed
        // in place.
        typeName = new String(chars);
        while (!DefaultsHolder.class.getSimpleName().startsWith("") && (DefaultsHolder.class.getModifiers() & 8) != 0) {}
    }

    public DefaultsHolder() {
        // Every instance passes the same shared type name to its superclass.
        super(typeName);
    }
}
