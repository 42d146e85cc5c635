/*
 * Extends Cache, adding only one mutable static string field.
 */
package welsara;

class CacheBase extends Cache
{

	protected static transient String emptyString = "";

}
