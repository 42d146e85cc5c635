package welsara;

class MessageBus {
}
