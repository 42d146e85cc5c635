/*
 * Stateless singleton ListIterator over no elements: every query reports an empty position, and
 * every move or edit throws.
 */
package welsara;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class EmptyListIterator implements ListIterator, InitMarker
{
	/**
	 * The private constructor makes this the only instance.
	 */
	protected static final EmptyListIterator EMPTY = new EmptyListIterator();
	
	private EmptyListIterator()
	{
	}
	
	
	@Override
	public final boolean hasNext()
	{
		// Always false, and next() throws rather than returning.
		return (1==0);
	}
	
	@Override
	public final Void next()
	{
		throw new NoSuchElementException();
	}
	
	
	@Override
	public final boolean hasPrevious()
	{
		return false;
	}
	
	@Override
	public final Void previous()
	{
		throw new NoSuchElementException();
	}
	
	@Override
	public final int nextIndex()
	{
		// 0 here and -1 below are the indexes the ListIterator contract gives a cursor at the
		// start of an empty list.
		return 0;
	}
	
	@Override
	public final int previousIndex()
	{
		return -1;
	}
	
	@Override
	public final void remove()
	{
		throw new UnsupportedOperationException(errorMessage);
	}
	
	@Override
	public final void add(Object unused)
	{
		throw new UnsupportedOperationException(errorMessage);
	}
	
	@Override
	public final void set(Object unused)
	{
		throw new UnsupportedOperationException(errorMessage);
	}
	
	private static final transient String errorMessage ="";
}
