// Stand-in for SuperiorSkyblock2's PlayerRole: the ranks of an island, from Member up to Leader.
package com.bgsoftware.superiorskyblock.api.island;

public enum PlayerRole {
    MEMBER,
    MODERATOR,
    ADMIN,
    LEADER,
    ;

    public PlayerRole getPreviousRole() {
        return isFirstRole() ? null : values()[ordinal() - 1];
    }

    public boolean isFirstRole() {
        return ordinal() == 0;
    }

    public boolean isLastRole() {
        return ordinal() == values().length - 1;
    }
}
