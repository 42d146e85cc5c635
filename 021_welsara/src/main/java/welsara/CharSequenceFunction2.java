/*
 * Transformer that keeps a CharSequence as its source and, for each Chars argument, returns the
 * string ContextHolder.format builds from that source and the argument.
 */
package welsara;

final class CharSequenceFunction2
extends AsyncTask
implements
    Transformer {
    protected final transient CharSequence source;

    @Override
    public final Object transform(Object object) {
        return this.render((Chars)object);
    }

    public final String render(Chars chars) {
        return ContextHolder.format(this.source, chars);
    }

    CharSequenceFunction2(CharSequence charSequence) {
        super(1);
        this.source = charSequence;
    }
}
