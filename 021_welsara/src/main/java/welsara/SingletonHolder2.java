package welsara;

class SingletonHolder2 {
    public static DatabaseService getInstance() { return null; }
}
