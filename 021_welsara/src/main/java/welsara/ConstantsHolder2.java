/*
 * Stateless holder whose public constructor discards its argument and delegates privately.
 */
package welsara;

final class ConstantsHolder2 {
    private ConstantsHolder2() {
    }

    public ConstantsHolder2(Constants2 constants2) {
        this();
    }
}
