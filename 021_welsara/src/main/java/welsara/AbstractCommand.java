package welsara;

class AbstractCommand {
}
