package welsara;

class SyncJob extends Job {
    public SyncJob(SyncTask arg0, String arg1, DatabaseService arg2, java.util.Set arg3, ParsedTarget arg4, LitePlugin arg5) {}
}
