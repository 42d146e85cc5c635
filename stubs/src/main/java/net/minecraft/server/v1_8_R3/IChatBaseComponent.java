// Stand-in for the Minecraft server's chat component (v1_8_R3): a text, read from its JSON form ({"text": "..."}) by
// ChatSerializer.a.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
    String getText();

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new ChatComponentText(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
        }
    }
}
