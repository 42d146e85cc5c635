package welsara;

/** A kind of record that the plug-in keeps. */
abstract class Entry {
}
