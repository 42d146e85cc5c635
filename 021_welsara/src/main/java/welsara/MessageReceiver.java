package welsara;

class MessageReceiver {
    public Object sendMessage(Object arg0) { return null; }
}
