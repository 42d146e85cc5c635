/*
 * Declares a non-final subclass of FileUtils that adds no members.
 */
package welsara;

class FileWriterBase extends FileUtils {
}
