package welsara;

class ArrayCollection {
    public ArrayCollection(Object[] arg0, boolean arg1) {}
}
