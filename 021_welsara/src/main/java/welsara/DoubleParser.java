package welsara;

class DoubleParser extends ConfigBase {
    @Since(value = "1.1")
    public static final Double parseDoubleOrNull(final String s) {
        try {
            Double value;
            if (Texts.validator.hasText(s)) {
                value = Double.parseDouble(s);
            }
            else {
                value = null;
            }
            return value;
        }
        catch (NumberFormatException ex) {}
        return null;
    }
}
