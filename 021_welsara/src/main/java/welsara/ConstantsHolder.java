/*
 * Stateless holder whose public constructor ignores its argument and delegates privately.
 */
package welsara;

final class ConstantsHolder {
    private ConstantsHolder() {
    }

    public ConstantsHolder(Constants2 constants2) {
        this();
    }
}
