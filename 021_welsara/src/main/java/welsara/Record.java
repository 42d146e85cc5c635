package welsara;

/** A pooled connection entry; details describe it for the debug log. */
class Record {
    public final String details;

    Record(String details) {
        this.details = details;
    }
}
