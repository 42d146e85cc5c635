/*
 * Flag-annotated class holding a shared Holder and a mutable static code string.
 */
package welsara;

@ClassFlag(value = 1)
final class Marker
{

    protected static final Holder instance = new Holder(null);


    protected static transient String code ="32597";

}
