package welsara;

import java.text.DecimalFormat;

final class NumberFormats {
    protected static final transient DecimalFormat fixedFormat;
    protected static final transient DecimalFormat integerFormat;
    protected static final transient DecimalFormat extraFormat;

    static {
        String[] patterns = decode("");
        fixedFormat = new DecimalFormat(patterns[2]);
        integerFormat = new DecimalFormat(patterns[1]);
        extraFormat = new DecimalFormat(patterns[0]);
    }

    NumberFormats() {
    }

    // Splits the packed string into length-prefixed chunks and unmasks each chunk
    private static String[] decode(String packed) {
        String[] patterns = new String[3];
        int count = 0;
        int index = -1;
        int chunkLength = 5;
        while (true) {
            index++;
            char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ (119 ^ mask(i)));
            }
            patterns[count++] = new String(chars);
            index += chunkLength;
            if (index >= packed.length()) {
                return patterns;
            }
            chunkLength = packed.charAt(index);
        }
    }

    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 92;
            case 1:
                return 106;
            case 2:
                return 32;
            case 3:
                return 85;
            case 4:
                return 33;
            case 5:
                return 35;
            default:
                return 45;
        }
    }

    public static final String formatInteger(double d) {
        return integerFormat.format(d);
    }

    public static final String formatFixed(double d) {
        return fixedFormat.format(d);
    }

    public static final String format(double d) {
        return extraFormat.format(d);
    }
}
