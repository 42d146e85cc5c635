/*
 * A ValueException whose constructor always passes Level2.DEFAULT_SETTING to its superclass.
 */
package welsara;

public final class DefaultSetting extends ValueException
{
    
    public DefaultSetting() {
        super(Level2.DEFAULT_SETTING);
    }
}
