package welsara;

class SubCommandTask {
    public SubCommandTask(SubCommand arg0, DatabaseService arg1, String[] arg2, LoginHistory arg3) {}
}
