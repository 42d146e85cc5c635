/*
 * Adapts a BungeeCord Configuration to the SourceFactory interface by forwarding each read and
 * write to the wrapped configuration. Nested sections become new adapters that share the same
 * ConfigLoader owner, so a write made through any section returns that one owner.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import net.md_5.bungee.config.Configuration;

final class ConfigAdapter implements SourceFactory
{
    private final ConfigLoader owner;
    private final Configuration config;
    
    public ConfigAdapter(final ConfigLoader owner, final Configuration config) {
        this.owner = owner;
        this.config = config;
    }
    
    @Override
    public final Collection getEntries(final boolean b) {
        // The boolean argument is ignored; only the keys that getKeys() reports for this section
        // are returned.
        return this.config.getKeys();
    }
    
    @Override
    public final boolean isEmpty(final String s) {
        try {
            // Returns true when a non-null value is stored at the path and false when none is.
            return this.config.get(s) != null;
        }
        catch (ClassCastException ex) {
            throw ex;
        }
    }
    
    @Override
    public final SourceFactory createSource(final String s) {
        // The child adapter keeps the same owner, so writes inside the section still report back
        // to it.
        return new ConfigAdapter(this.owner, this.config.getSection(s));
    }
    
    @Override
    public final FileResource getValue(final String s, final Object o) {
        // The value is set on this section, and the owner is returned rather than this adapter.
        this.config.set(s, o);
        return this.owner;
    }
    
    @Override
    public final Object getObject(final String s) {
        return this.config.get(s);
    }
    
    @Override
    public final int getInt(final String s, final int n) {
        return this.config.getInt(s, n);
    }
    
    @Override
    public final long getLong(final String s, final long n) {
        return this.config.getLong(s, n);
    }
    
    @Override
    public final boolean isSet(final String s) {
        // Returns the boolean stored at the path, using the configuration's own default when the
        // path is absent.
        return this.config.getBoolean(s);
    }
    
    @Override
    public final boolean getBoolean(final String s, final boolean b) {
        return this.config.getBoolean(s, b);
    }
    
    @Override
    public final String getString(final String s, final String s2) {
        return this.config.getString(s, s2);
    }
    
    @Override
    public final List getList(final String s) {
        return this.config.getStringList(s);
    }
}
