package welsara;

// a player's name and UUID, as the web look-up answers them
class PlayerProfile {
    private final String name;
    private final java.util.UUID uuid;

    public PlayerProfile(String name, java.util.UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    // the profile of no player
    public boolean isEmpty() { return this.name == null || this.name.isEmpty(); }
}
