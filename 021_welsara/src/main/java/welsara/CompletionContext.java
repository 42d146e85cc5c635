package welsara;

class CompletionContext {
    public Object currentTarget() { return null; }
    public java.util.Date getDate() { return null; }
    public Object getId() { return null; }
    public String getIp() { return null; }
    public String getName() { return null; }
    public Object getNext() { return null; }
    public String getResult() { return null; }
    public Object getScope() { return null; }
    public String getUuid() { return null; }
}
