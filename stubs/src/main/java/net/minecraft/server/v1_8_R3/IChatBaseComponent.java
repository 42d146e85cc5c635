// Stand-in for the Minecraft server's chat component (v1_8_R3), read from its JSON text by ChatSerializer.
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
