package welsara;

class KotlindKt {
}
