// Stand-in for the Factions API's FPlayer: a player as Factions knows them, with a chat mode.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.ChatMode;

import org.bukkit.entity.Player;

public class FPlayer {
    private final Player player;
    private ChatMode chatMode = ChatMode.PUBLIC;

    public FPlayer(Player player) {
        this.player = player;
    }

    public ChatMode getChatMode() {
        return chatMode;
    }

    public Player getPlayer() {
        return player;
    }

    public void setChatMode(ChatMode chatMode) {
        this.chatMode = chatMode;
    }
}
