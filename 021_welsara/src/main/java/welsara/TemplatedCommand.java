package welsara;

class TemplatedCommand {
}
