package welsara;

class StringReplacer {
    public static final StringReplacer instance = new StringReplacer();

    public String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
