package welsara;

final class StringFactory {
    StringFactory() {
    }

    public static final TemplateString wrap(CharSequence charSequence) {
        return new TemplateString(charSequence.toString());
    }
}
