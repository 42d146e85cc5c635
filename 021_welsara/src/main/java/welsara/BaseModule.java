package welsara;

class BaseModule
extends AbstractModule {
}
