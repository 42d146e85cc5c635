/*
 * An unchecked exception carrying an arbitrary value, with the String.valueOf text of that value
 * as its message, so null gives "null". A static codes array, shared by all instances, is set and
 * read through static accessors.
 */
package welsara;

public class ValueException extends RuntimeException {
    private final transient Object value;
    private static transient int[] codes;
    protected static transient String placeholder = "";
    
    static {
        if (getCodes() != null) {
            setCodes(new int[3]);
        }
    }
    
    public ValueException(Object obj) {
        super(String.valueOf(obj));
        this.value = obj;
    }
    
    public final Object getValue() {
        return this.value;
    }
    
    public static final void setCodes(int... argCodes) {
        ValueException.codes = argCodes;
    }
    
    public static final int[] getCodes() {
        return ValueException.codes;
    }
}
