package welsara;

class ArgumentTask {
    public ArgumentTask(SubCommand2 arg0, String arg1, String[] arg2, LoginHistory arg3) {}
}
