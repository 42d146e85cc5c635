/*
 * Declares an unchecked exception type whose only member is a static string field.
 */
package welsara;

public final class BansRuntimeException extends RuntimeException {

    protected static transient String payload = "49026";
}
