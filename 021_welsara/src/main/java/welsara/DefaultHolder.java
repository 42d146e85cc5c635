/*
 * Holds one shared Holder2, created with a null argument at class initialization.
 */
package welsara;

final class DefaultHolder
{
	
	protected static final Holder2 instance = new Holder2(null);

}
