package welsara;

import java.io.Serializable;
import java.math.BigInteger;

public final class BigLong implements Serializable {
    private static final transient long VERSION = 1L;
    private final transient BigInteger VALUE;
    protected static final transient BigLong ZERO;
    private static final transient String prefix;
    protected static transient String emptyString = "";

    static {
        // Decode the prefix used by toString
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int i = 0;
        do {
            final char c = charArray[i];
            final char c2;
            switch (i % 7) {
                case 0: {
                    c2 = 'H';
                    break;
                }
                case 1: {
                    c2 = '/';
                    break;
                }
                case 2: {
                    c2 = 'T';
                    break;
                }
                case 3: {
                    c2 = '4';
                    break;
                }
                case 4: {
                    c2 = 'X';
                    break;
                }
                case 5: {
                    c2 = '^';
                    break;
                }
                default: {
                    c2 = 'p';
                    break;
                }
            }
            charArray[i] = (char)(c ^ ('7' ^ c2));
            ++i;
        } while (i < length);
        prefix = new String(charArray);
        ZERO = new BigLong(0L);
    }

    public BigLong(final long n) {
        this(BigInteger.valueOf(n));
    }

    public BigLong(final BigInteger value_) {
        super();
        this.VALUE = value_;
    }

    public BigLong(final byte[] array, final int n) {
        super();
        this.VALUE = decodeBigAt(array, n);
    }

    public final byte[] toBytes() {
        return encodeLong(this.VALUE);
    }

    public final long toLong() {
        return this.VALUE.longValue();
    }

    public final BigInteger getValue() {
        return this.VALUE;
    }

    public static final byte[] encodeLong(final BigInteger bigInteger) {
        final byte[] array = new byte[8];
        final boolean enabled = ArrayHelper.isEnabled();
        final long longValue = bigInteger.longValue();
        try {
            array[0] = (byte)(longValue & 0xFFL);
            array[1] = (byte)((longValue & 0xFF00L) >> 8);
            array[2] = (byte)((longValue & 0xFF0000L) >> 16);
            array[3] = (byte)((longValue & 0xFF000000L) >> 24);
            array[4] = (byte)((longValue & 0xFF00000000L) >> 32);
            array[5] = (byte)((longValue & 0xFF0000000000L) >> 40);
            array[6] = (byte)((longValue & 0xFF000000000000L) >> 48);
            if (enabled) {
                return array;
            }
            array[7] = (byte)((longValue & 0x7F00000000000000L) >> 56);
            if (!bigInteger.testBit(63)) {
                return array;
            }
            // Sign bit goes into the top byte
            array[7] |= 0xFFFFFF80;
            return array;
        }
        catch (CastException ex2) {
            throw passThrough(ex2);
        }
    }

    public static final long decodeLongAt(final byte[] array, final int n) {
        return decodeBigAt(array, n).longValue();
    }

    public static final BigInteger decodeBigAt(final byte[] array, final int n) {
        final long n2 = ((long)array[n + 7] << 56 & 0x7F00000000000000L) + ((long)array[n + 6] << 48 & 0xFF000000000000L) + ((long)array[n + 5] << 40 & 0xFF0000000000L) + ((long)array[n + 4] << 32 & 0xFF00000000L);
        final boolean enabled = ArrayHelper.isEnabled();
        final long n3 = n2 + ((long)array[n + 3] << 24 & 0xFF000000L) + ((long)array[n + 2] << 16 & 0xFF0000L);
        final BigInteger bigInteger = BigInteger.valueOf(n3 + ((long)array[n + 1] << 8 & 0xFF00L) + (array[n] & 0xFFL));
        final BigInteger setBit;
        try {
            setBit = (array[n + 7] & ~0x7F) == -128 ? bigInteger.setBit(63) : bigInteger;
        }
        catch (CastException ex) {
            Diagnostics.report();
            throw passThrough(ex);
        }
        try {
            if (ArrayHelper.current() == null) {
                return setBit;
            }
        }
        catch (CastException ex3) {
            Diagnostics.report();
            throw passThrough(ex3);
        }
        ArrayHelper.setActive(!enabled);
        return setBit;
    }

    public static final long decodeLong(final byte... array) {
        return decodeLongAt(array, 0);
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean enabled = ArrayHelper.isEnabled();
        try {
            if (!enabled && o == null) {
                return false;
            }
            final boolean sameType = o instanceof BigLong;
            // With the flag set only the type is checked
            if (enabled) {
                return sameType;
            }
            if (!sameType) {
                return false;
            }
        }
        catch (CastException ex) {
            Diagnostics.report();
            throw passThrough(ex);
        }
        return this.VALUE.equals(((BigLong)o).getValue());
    }

    @Override
    public final int hashCode() {
        return this.VALUE.hashCode();
    }

    @Override
    public final String toString() {
        return BigLong.prefix + this.VALUE;
    }

    private static final CastException passThrough(final CastException ex) {
        return ex;
    }
}
