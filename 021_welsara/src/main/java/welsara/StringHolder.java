/*
 * Declares an empty class with no fields and no declared methods.
 */
package welsara;

final class StringHolder
{
}
