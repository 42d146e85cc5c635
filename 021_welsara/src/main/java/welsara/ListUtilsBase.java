package welsara;

class ListUtilsBase {
}
