// Stand-in for Minecraft 1.8.8's chat component (net.minecraft.server internals), with its JSON reader.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
    String getText();

    /** Reads chat JSON: the text of {"text": ...}. */
    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new ChatComponentText(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
        }
    }
}
