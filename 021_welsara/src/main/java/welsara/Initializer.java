/*
 * The constant begin takes its value, true, from the static begin() method.
 */
package welsara;

interface Initializer
{
    public static final boolean begin = Initializer.begin();

    static boolean begin()
    {
        return (true);
    }

}
