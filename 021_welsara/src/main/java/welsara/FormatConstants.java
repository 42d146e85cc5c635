package welsara;

// the kind of an archive record, by its code
enum FormatConstants {
    FOOTER_SLOTS(3),
    HEADER_SLOTS(6);

    private final int code;

    FormatConstants(int code) {
        this.code = code;
    }

    public static FormatConstants of(int code) {
        for (FormatConstants value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return null;
    }
}
