package welsara;

class FunctionBase {
    public FunctionBase(int arg0) {}
}
