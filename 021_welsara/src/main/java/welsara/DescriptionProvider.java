/*
 * Supplies a formatted prefix for one command sender: the sender's name is looked up through
 * VaultBridge and the raw prefix is passed through Messages.format.
 */
package welsara;

final class DescriptionProvider extends AsyncTask implements ValueSource2 {
    protected final transient CommandSender2 source;

    protected static transient String encodedKey = "151409";

    @Override
    public final String getValue() {
        String format = VaultBridge.INSTANCE.getPrefix(this.source.getName());
        return Messages.format(format);
    }

    DescriptionProvider(CommandSender2 sender) {
        super(0);
        this.source = sender;
    }
}
