package welsara;

class QueryBuilder {
    public QueryBuilder(LitePlugin arg0) {}
    public Object build() { return null; }
}
