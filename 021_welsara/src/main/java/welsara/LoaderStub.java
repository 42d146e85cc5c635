package welsara;

class LoaderStub extends BaseLoader {
}
