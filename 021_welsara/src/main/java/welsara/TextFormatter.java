package welsara;

/** Plain-text helper for values shown in messages. */
class TextFormatter {
    public String strip(String text) {
        return text == null ? null : text.trim();
    }
}
