package welsara;

class FunctionBase implements Task {
    private final int arity;
    public FunctionBase(int arg0) { this.arity = arg0; }
    public int getArity() { return arity; }
}
