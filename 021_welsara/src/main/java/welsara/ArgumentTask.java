package welsara;

class ArgumentTask extends AsyncTask implements Transformer {
    public ArgumentTask(SubCommand2 arg0, String arg1, String[] arg2, LoginHistory arg3) { super(1); }
    public Object transform(Object input) { return Unit.INSTANCE; }
}
