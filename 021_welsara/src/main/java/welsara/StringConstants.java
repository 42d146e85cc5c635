package welsara;

public final class StringConstants extends NullPointerException {
   protected static transient String stringValue = "1179";
   protected static transient String emptyValue = "";
}
