package welsara;

class Texts {
    public static final Texts validator = new Texts();

    /** Whether the text holds something besides blanks. */
    public boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
