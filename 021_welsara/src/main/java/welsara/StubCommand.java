/*
 * Adds nothing to AbstractCommand except one mutable static string, stamp.
 */
package welsara;

final class StubCommand extends AbstractCommand {

	protected static transient String stamp = "36843";
}
