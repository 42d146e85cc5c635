/*
 * Removes one entry from a BanManager when applied as a Transformer, using the scope, name and id
 * of a cached completion context, and returns Unit.
 */
package welsara;

final class RemovalAction extends AsyncTask implements Transformer {
    protected final transient CacheRef target;

    protected static transient String encodedKey = "1848256231270516424";

    protected static transient String encodedKeyOne = "68618";

    protected static transient String encodedKeyTwo = "193627";

    @Override
    public final Object transform(Object object) {
        BanManager banManager = (BanManager) object;
        this.execute(banManager);
        return Unit.INSTANCE;
    }

    public final void execute(BanManager banManager) {
        // The ref's value is read when execute runs, not in the constructor, so it must hold a
        // CompletionContext by then or the cast fails.
        CompletionContext ctx = (CompletionContext) this.target.value;
        banManager.remove(ctx.getScope(), ctx.getName(), ctx.getId());
    }

    RemovalAction(CacheRef ref) {
        super(1);
        this.target = ref;
    }
}
