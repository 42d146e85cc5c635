/*
 * Returns the Category at a given position in Category.all().
 */
package welsara;

final class ElementLookup {

    public final Category getElement(int index) {
        Category[] categories = Category.all();
        // An index at or past the length yields null only when cachedManagers() is non-null.
        if (DriverManagerHelper.cachedManagers() != null && categories.length <= index) {
            return null;
        }
        return categories[index];
    }

    private ElementLookup() {}

    public ElementLookup(final AccessTag tag) {
        this();
    }
}
