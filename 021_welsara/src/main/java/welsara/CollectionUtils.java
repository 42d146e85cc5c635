package welsara;

import java.util.Collection;
import java.util.Iterator;

class CollectionUtils extends AbstractFilter {

	/**
	 * Returns true only if the collection changed; adding elements that are all duplicates to a
	 * set gives false.
	 */
	public static final boolean addAllFrom(Collection collection, Iterable iterable) {
		if (iterable instanceof Collection) {
			return collection.addAll((Collection) iterable);
		} else {
			boolean added = false;
			for (Object o : iterable) {
				if (collection.add(o)) {
					added = true;
				}
			}
			return added;
		}
	}

    /**
     * {@linkplain Iterator#remove() Removes entries} from the given {@linkplain Iterable}
     * that are matched by a {@linkplain Transformer remove filter}.
     *
     * @param iterable  - an {@linkplain Iterable} to process.
     * @param predicate - checks whether elements of the {@linkplain Iterable} need to be removed.
     * @return {@linkplain true} if any entries were removed, {@linkplain false} otherwise.
     * @throws NullPointerException if the given {@linkplain Iterable} is {@linkplain null}.
     */
	public static final boolean removeMatching(final Iterable iterable, final Transformer predicate) {
		// Removes elements for which the predicate yields Boolean.TRUE.
		return CollectionUtils.removeMatching(iterable, predicate, true);
	}

    /**
     * {@linkplain Iterator#remove() Removes entries} from the given {@linkplain Iterable}
     * that match the specified removal criteria.
     *
     * @param iterable         - an {@linkplain Iterable} to process.
     * @param predicate        - checks whether elements of the {@linkplain Iterable} match the removal criteria.
     * @param remove_when_true - true if the elements should be removed when the criteria is matched.
     *                         <br>Set to {@linkplain false} to adopt negative logic and remove the elements when not matching.
     * @return {@linkplain true} if any entries were removed, {@linkplain false} otherwise.
     * @throws NullPointerException if the given {@linkplain Iterable} is {@linkplain null}.
     */
	private static final boolean removeMatching(final Iterable iterable, final Transformer predicate, final boolean remove_when_true) {
        boolean removed = false;
		for (final Iterator iter = iterable.iterator(); iter.hasNext(); ) {
			// The predicate must return a Boolean. Another type throws ClassCastException, and
			// null throws NullPointerException when unboxed.
			final boolean should_remove = ((Boolean)predicate.transform(iter.next())).booleanValue();
			if (should_remove == remove_when_true) {
				// Throws UnsupportedOperationException if the iterable's iterator does not support
				// removal.
				iter.remove();
				removed = true;
			}
		}
        return removed;
	}
}
