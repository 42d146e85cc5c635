package welsara;

public final class FlagSet implements Cloneable {
    private transient boolean beta = false;
    private transient boolean gamma = false;
    private transient boolean alpha = false;
    private transient boolean delta = false;
    private static final transient String errorMessage;
    protected static transient String emptyString = "";
    protected static transient String emptyString0 = "";

    static {
        // Decode the message used when cloning fails
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int i = 0;
        do {
            final char c = charArray[i];
            final char c2;
            switch (i % 7) {
                case 0: {
                    c2 = 'b';
                    break;
                }
                case 1: {
                    c2 = '\u0015';
                    break;
                }
                case 2: {
                    c2 = '\u0011';
                    break;
                }
                case 3: {
                    c2 = '/';
                    break;
                }
                case 4: {
                    c2 = '0';
                    break;
                }
                case 5: {
                    c2 = 'p';
                    break;
                }
                default: {
                    c2 = ']';
                    break;
                }
            }
            charArray[i] = (char)(c ^ (66 ^ c2));
            ++i;
        } while (i < length);
        errorMessage = new String(charArray);
    }

    public final boolean getGamma() {
        return this.gamma;
    }

    public final boolean getAlpha() {
        return this.alpha;
    }

    @Override
    public final int hashCode() {
        ArrayHelper.isEnabled();
        try {
            return 3 * (7 * (13 * (17 * (this.alpha ? 1 : 0) + (this.delta ? 1 : 0)) + (this.beta ? 1 : 0)) + (this.gamma ? 1 : 0));
        }
        catch (RuntimeException originalException) {
            Diagnostics.report();
            throw passThrough(originalException);
        }
    }

    @Override
    public final boolean equals(final Object next) {
        final boolean active = ArrayHelper.isActive();
        if (active && !(next instanceof FlagSet)) {
            return false;
        }
        final FlagSet set = (FlagSet)next;
        try {
            // Without the active flag only the first field is compared
            if (!active) {
                return set.alpha == this.alpha;
            }
            return set.alpha == this.alpha && set.delta == this.delta && set.beta == this.beta && set.gamma == this.gamma;
        }
        catch (RuntimeException originalException) {
            Diagnostics.report();
            throw passThrough(originalException);
        }
    }

    @Override
    public final Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException originalException) {
            throw new RuntimeException(errorMessage, originalException);
        }
    }

    private static final RuntimeException passThrough(final RuntimeException ex) {
        return ex;
    }
}
