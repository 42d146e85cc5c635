// Stand-in for the Factions API's FPlayer: a player's chat mode.
package com.massivecraft.factions;

import com.massivecraft.factions.struct.ChatMode;

public class FPlayer {
    private ChatMode chatMode = ChatMode.PUBLIC;

    public ChatMode getChatMode() {
        return chatMode;
    }

    public void setChatMode(ChatMode chatMode) {
        this.chatMode = chatMode;
    }
}
