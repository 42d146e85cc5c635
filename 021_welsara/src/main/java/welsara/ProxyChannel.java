package welsara;

enum ProxyChannel {
    KICK;
}
