/*
 * An interface exposing getValue. Its static initialized field calls initialize when the interface
 * itself is initialized.
 */
package welsara;

interface ValueSource2 extends Function {
    Object getValue();

    static boolean initialize() {
        while (ValueSource2.class.getName()
                .length() != 11) {
            // no-op
        }
        while ((ValueSource2.class.getSimpleName()
                .length() << 9) != 0x400) {
            // no-op
        }
        return true;
    }

    static boolean initialized = initialize();
}
