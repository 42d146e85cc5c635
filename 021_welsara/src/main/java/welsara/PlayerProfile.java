package welsara;

class PlayerProfile {
    public boolean isEmpty() { return false; }
}
