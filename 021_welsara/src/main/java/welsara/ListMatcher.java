/*
 * Binary operation that asks BaseLoader.findMatch to match a text against a fixed candidate list,
 * using a stored case flag. It returns a pair made of the match's first element and the length of
 * its second element, which is a String. The result is null when no match is found.
 */
package welsara;

import java.util.Collection;
import java.util.List;

final class ListMatcher
extends AsyncTask
implements
    BinaryOperation {
    protected final transient List candidates;
    protected final transient boolean ignoreCase;
    protected static transient String label = "";
    protected static transient String code = "";
    protected static transient String hint = "";

    @Override
    public final Object apply(Object object, Object object2) {
        // The first argument must be a CharSequence and the second a Number, and that Number's int
        // value is passed on to findMatch.
        return this.find((CharSequence)object, ((Number)object2).intValue());
    }

    public final Match find(CharSequence charSequence, int n) {
        try {
            // While ContextHolder reports a context name, no search is made and the result is
            // null.
            if (ContextHolder.getContextName() != null) return null;
            Match match = BaseLoader.findMatch(charSequence, (Collection)this.candidates, n, this.ignoreCase, false);
            if (match == null) return null;
            Match match2 = match;
            // The match's second element is cast to String, so only its length, not the text
            // itself, reaches the caller.
            return PairFactory.pair(match2.first(), ((String)match2.second()).length());
        }
        catch (CastException castException) {
            throw ListMatcher.rethrow(castException);
        }
    }

    ListMatcher(List list, boolean bl) {
        super(2);
        this.candidates = list;
        this.ignoreCase = bl;
    }

    private static final CastException rethrow(CastException castException) {
        return castException;
    }
}
