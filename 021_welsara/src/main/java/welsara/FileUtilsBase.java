package welsara;

class FileUtilsBase {
}
