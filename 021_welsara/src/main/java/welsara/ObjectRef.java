package welsara;

class ObjectRef {
    public Object element;
}
