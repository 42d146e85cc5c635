package welsara;

class LoginRecordTask {
    public LoginRecordTask(Punishment arg0, String arg1, String arg2, String arg3) {}
}
