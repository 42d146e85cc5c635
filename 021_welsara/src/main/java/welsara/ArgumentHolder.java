/*
 * Keeps one shared argument array in a static field for later reading.
 */
package welsara;

final class ArgumentHolder
{

	private static String[] arguments = null;
	protected static final ThreadLocal threadArgs = new ThreadArgs();
	
	public static final void setArguments(final String... argv)
	{
		arguments = argv;
	}
	
	public static final String[] getArguments()
	{
		// Null until setArguments is first called.
		return arguments;
	}
	
}
