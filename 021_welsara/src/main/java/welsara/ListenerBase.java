package welsara;

final class ListenerBase
extends AbstractListener {
    ListenerBase() {
    }
}
