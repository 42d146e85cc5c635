package welsara;

class PlayerListTask {
}
