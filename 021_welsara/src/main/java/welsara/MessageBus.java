package welsara;

class MessageBus extends Module {
    public MessageBus(LitePlugin owner) { super(owner); }
}
