/*
 * Value source that defers a GeoIpLookup query. Each getValue call looks up the stored key again,
 * so nothing is cached.
 */
package welsara;

final class NamedLookup
extends AsyncTask
implements
    ValueSource2 {
    protected final transient GeoIpLookup source;
    protected final transient String key;

    NamedLookup(GeoIpLookup lookup, String string) {
        super(0);
        this.source = lookup;
        this.key = string;
    }

    @Override
    public final String getValue() {
        return this.source.lookup(this.key);
    }
}
