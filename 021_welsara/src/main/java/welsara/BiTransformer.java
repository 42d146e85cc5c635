package welsara;

interface BiTransformer {
}
