package com.obrozo;

/**
 * Levels written as Roman numerals on item names and lore, and read back from them.
 */
public class RomanNumber {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * 4 becomes "IV"; 0 (which has no numeral) and negative numbers become "".
     */
    public static String toRoman(int number) {
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            for (; number >= VALUES[i]; number -= VALUES[i]) {
                roman.append(NUMERALS[i]);
            }
        }
        return roman.toString();
    }

    /**
     * "IV" (spaces around it are ignored) becomes 4; a numeral before a larger one is subtracted.
     */
    public static int romanToDecimal(String roman) {
        String numerals = roman.trim().toUpperCase();
        int total = 0;
        for (int i = 0; i < numerals.length(); i++) {
            int value = value(numerals.charAt(i));
            if (i + 1 < numerals.length() && value < value(numerals.charAt(i + 1))) {
                total -= value;
            } else {
                total += value;
            }
        }
        return total;
    }

    private static int value(char numeral) {
        for (int i = 0; i < NUMERALS.length; i++) {
            if (NUMERALS[i].length() == 1 && NUMERALS[i].charAt(0) == numeral) {
                return VALUES[i];
            }
        }
        throw new IllegalArgumentException("Not a Roman numeral: " + numeral);
    }
}
