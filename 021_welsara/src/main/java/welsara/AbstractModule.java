package welsara;

class AbstractModule {
}
