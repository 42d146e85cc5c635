package welsara;

class SubCommandTask extends AsyncTask implements Transformer {
    public SubCommandTask(SubCommand arg0, DatabaseService arg1, String[] arg2, LoginHistory arg3) { super(1); }
    public Object transform(Object input) { return Unit.INSTANCE; }
}
