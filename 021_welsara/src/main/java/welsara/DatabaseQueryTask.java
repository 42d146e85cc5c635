package welsara;

class DatabaseQueryTask {
    public DatabaseQueryTask(ExecuteCommand arg0, String arg1, CommandSender2 arg2, String[] arg3, DatabaseService arg4) {}
}
