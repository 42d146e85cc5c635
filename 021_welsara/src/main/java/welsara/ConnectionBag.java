package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the connection entries of a pool. */
class ConnectionBag {
    private final CopyOnWriteArrayList<Record> records = new CopyOnWriteArrayList<>();

    public void register(Record record) {
        this.records.add(record);
    }

    public int count() {
        return this.records.size();
    }
}
