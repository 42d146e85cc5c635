/*
 * Small helpers that build new ArrayLists, optionally filled from an iterator.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;

final class ListUtils2
{
	public static final ArrayList newList()
	{
		return new ArrayList();
	}
	
	public static final ArrayList listFrom(Iterator someiterator)
	{
		final ArrayList list = newList();
		// Fills the fresh list through CollectionUtil from the iterator.
		CollectionUtil.addAllFrom(list, someiterator);
		return list;
	}

	protected static transient String emptyString = "";
}
