/*
 * Appender subclass that adds only a static label, which hides Appender's own.
 */
package welsara;

class DefaultAppender
extends Appender {
    protected static transient String label = "";
}
