package welsara;

final class CharSequenceFunction extends AsyncTask implements Transformer {
    protected final transient CharSequence sequence;

    @Override
    public final Object transform(final Object value) {
        return matchSequence((Chars)value);
    }

    public final String matchSequence(final Chars closeCallback) {
        return ContextHolder.match(this.sequence, closeCallback);
    }

    CharSequenceFunction(final CharSequence sequence) {
        super(1);
        this.sequence = sequence;
    }
}
