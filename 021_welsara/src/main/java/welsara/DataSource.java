package welsara;

class DataSource {
}
