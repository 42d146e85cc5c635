package welsara;

class CommandRequest {
    public CommandSender2 sender;
}
