package welsara;

interface EventModule {
}
