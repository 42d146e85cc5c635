package welsara;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;

import net.md_5.bungee.api.connection.Connection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;

public final class ChatMuteListener implements PluginEventHandler {
   transient private final DatabaseService settingsProvider;
   transient private final LoginHistory punishmentManager;
   transient private final LitePlugin services;

   private static final transient String[] stringTable;

   private static final transient String[] stringCache;

   protected static @SuppressWarnings("unused") transient String fallbackText = "";

   protected static @SuppressWarnings("unused") transient String fallbackText0 = "";


   @EventHandler(priority=-68)
   public final void onChat(ChatEvent event) {
      EventDispatcher[] dispatchers = EnableTask.getDispatchers();
      if(dispatchers == null && event.isCancelled()) {
         return;
      }

      Connection sender = event.getSender();
      if(!(sender instanceof ProxiedPlayer)) {
         return;
      }

      ProxiedPlayer player = (ProxiedPlayer)sender;
      LoginHistory history = this.punishmentManager;
      String message = event.getMessage();

      // players holding either permission are exempt from the chat restriction
      boolean restricted = history.chatRestricted;
      if(dispatchers == null) {
         restricted = restricted
               && !player.hasPermission(decrypt(16596, -13628, -386))
               && !player.hasPermission(decrypt(16677, 21708, -303));
      }

      if(restricted) {
         Character first = ContextHolder.charAtOrNull(message, 0);
         if(first == null || first.charValue() != '/') {
            sendMessage$default(this, event, player, null, 4, null);
            if(dispatchers == null) {
               return;
            }
         }

         String command = (String)ContextHolder.split(message, new String[]{" "}, false, 0, 6, null).get(0);
         ServerSettings settings = this.settingsProvider.getSettings();
         String lower = message.toLowerCase(Locale.ENGLISH);
         boolean strip = ContextHolder.contains(lower, decrypt(16838, 542, -145), false, 2, null);
         if(dispatchers == null) {
            if(strip) {
               RegexWrapper regex = new RegexWrapper(decrypt(16483, 11616, -493));
               lower = regex.replaceAll(lower, "");
            }

            strip = ContextHolder.contains(command, "", false, 2, null);
            if(strip) {
               strip = settings.isCommandStrippingEnabled();
            }
         }

         if(strip) {
            RegexWrapper regex = new RegexWrapper(decrypt(16523, -12272, -458));
            lower = regex.replaceFirst(lower, "");
         }

         boolean blocked = false;
         String[] commands = settings.getRestrictedCommands();
         if(dispatchers == null) {
            for(String blockedCommand : commands) {
               if(Checks.areEqual(blockedCommand, lower)) {
                  blocked = true;
                  break;
               }
            }
         }

         if(!blocked) {
            String[] prefixes = settings.getRestrictedCommandPrefixes();
            if(dispatchers == null) {
               for(String prefix : prefixes) {
                  if(ContextHolder.startsWith(lower, prefix, false, 2, null)) {
                     blocked = true;
                     break;
                  }
               }
            }
         }

         if(blocked) {
            sendMessage$default(this, event, player, null, 4, null);
         }

         return;
      }

      String ip = null;
      InetSocketAddress socketAddress = player.getAddress();
      if(socketAddress != null) {
         InetAddress address = socketAddress.getAddress();
         if(address != null) {
            ip = address.getHostAddress();
         }
      }

      if(dispatchers != null) {
         return;
      }

      Punishment mute = history.findActiveMute(player.getUniqueId(), ip, player.getServer().getInfo().getName());
      if(mute == null) {
         return;
      }

      Character first = ContextHolder.charAtOrNull(message, 0);
      if(first == null || first.charValue() != '/') {
         sendMessage(event, player, mute);
         return;
      }

      String command = (String)ContextHolder.split(message, new String[]{" "}, false, 0, 6, null).get(0);
      ServerSettings settings = this.settingsProvider.getSettings();
      String lower = message.toLowerCase(Locale.ENGLISH);
      if(ArrayHelper.needsNormalizing(lower)) {
         lower = ArrayHelper.normalize(lower);
      }

      boolean strip = ContextHolder.contains(command, "", false, 2, null);
      if(strip && settings.isCommandStrippingEnabled()) {
         RegexWrapper regex = new RegexWrapper(decrypt(16611, -12184, -370));
         lower = regex.replaceFirst(lower, "");
      }

      boolean blocked = settings.getMutedCommands().contains(lower);
      if(!blocked) {
         for(String prefix : settings.getMutedCommandPrefixes()) {
            if(ContextHolder.startsWith(lower, prefix, false, 2, null)) {
               blocked = true;
               break;
            }
         }
      }

      if(blocked) {
         sendMessage(event, player, mute);
      }
   }

   private final void sendMessage(ChatEvent event, ProxiedPlayer player, Punishment muteData) {
      EventDispatcher[] dispatchers = EnableTask.getDispatchers();
      CommandSender2 sender = this.services.findPluginOrNull(player);
      if(dispatchers == null && muteData != null) {
         this.punishmentManager.notifyMuted(sender, event.getMessage(), muteData);
      } else {
         CommandBase.messenger.send(sender, Level2.restrictedChatMessage);
      }

      EventDispatcher.cancel(EventDispatcher.INSTANCE, event, null, null, false, 14, null);
   }

   static final void sendMessage$default(ChatMuteListener listener, ChatEvent event, ProxiedPlayer player, Punishment muteData, int mask, Object marker) {
      if((mask & 4) != 0) {
         muteData = null;
      }

      listener.sendMessage(event, player, muteData);
   }


   public ChatMuteListener(LitePlugin services) {
      this.services = services;
      this.settingsProvider = (DatabaseService)this.services.getModule(DatabaseService.class);
      this.punishmentManager = (LoginHistory)this.services.getModule(LoginHistory.class);
   }

   // decodes an entry of the string table once and caches it
   private static final String decrypt(int s1, int s2, int offset) {
      int first = s1 - offset;
      int second = s2 - offset;
      int index = (first ^ 0x4254) & 0xffff;
      if(stringCache[index] == null) {
         char[] chars = stringTable[index].toCharArray();
         int seed;
         switch(chars[0] & 0xff) {
         case 0:
            seed = 111;
            break;
         case 1:
            seed = 184;
            break;
         case 2:
            seed = 161;
            break;
         case 3:
            seed = 71;
            break;
         case 4:
            seed = 63;
            break;
         case 5:
            seed = 99;
            break;
         case 6:
            seed = 93;
            break;
         case 7:
            seed = 219;
            break;
         case 8:
            seed = 178;
            break;
         case 9:
            seed = 23;
            break;
         case 10:
            seed = 225;
            break;
         case 11:
            seed = 15;
            break;
         case 12:
            seed = 31;
            break;
         case 13:
            seed = 17;
            break;
         case 14:
            seed = 240;
            break;
         case 15:
            seed = 192;
            break;
         case 16:
            seed = 98;
            break;
         case 17:
            seed = 237;
            break;
         case 18:
            seed = 150;
            break;
         case 19:
            seed = 12;
            break;
         case 20:
            seed = 124;
            break;
         case 21:
            seed = 4;
            break;
         case 22:
            seed = 60;
            break;
         case 23:
            seed = 118;
            break;
         case 24:
            seed = 70;
            break;
         case 25:
            seed = 56;
            break;
         case 26:
            seed = 153;
            break;
         case 27:
            seed = 157;
            break;
         case 28:
            seed = 141;
            break;
         case 29:
            seed = 244;
            break;
         case 30:
            seed = 146;
            break;
         case 31:
            seed = 236;
            break;
         case 32:
            seed = 239;
            break;
         case 33:
            seed = 128;
            break;
         case 34:
            seed = 208;
            break;
         case 35:
            seed = 46;
            break;
         case 36:
            seed = 54;
            break;
         case 37:
            seed = 223;
            break;
         case 38:
            seed = 233;
            break;
         case 39:
            seed = 92;
            break;
         case 40:
            seed = 32;
            break;
         case 41:
            seed = 120;
            break;
         case 42:
            seed = 105;
            break;
         case 43:
            seed = 205;
            break;
         case 44:
            seed = 29;
            break;
         case 45:
            seed = 167;
            break;
         case 46:
            seed = 143;
            break;
         case 47:
            seed = 148;
            break;
         case 48:
            seed = 246;
            break;
         case 49:
            seed = 14;
            break;
         case 50:
            seed = 113;
            break;
         case 51:
            seed = 231;
            break;
         case 52:
            seed = 72;
            break;
         case 53:
            seed = 176;
            break;
         case 54:
            seed = 22;
            break;
         case 55:
            seed = 58;
            break;
         case 56:
            seed = 149;
            break;
         case 57:
            seed = 179;
            break;
         case 58:
            seed = 177;
            break;
         case 59:
            seed = 30;
            break;
         case 60:
            seed = 202;
            break;
         case 61:
            seed = 234;
            break;
         case 62:
            seed = 36;
            break;
         case 63:
            seed = 194;
            break;
         case 64:
            seed = 222;
            break;
         case 65:
            seed = 127;
            break;
         case 66:
            seed = 101;
            break;
         case 67:
            seed = 41;
            break;
         case 68:
            seed = 163;
            break;
         case 69:
            seed = 77;
            break;
         case 70:
            seed = 183;
            break;
         case 71:
            seed = 180;
            break;
         case 72:
            seed = 82;
            break;
         case 73:
            seed = 40;
            break;
         case 74:
            seed = 235;
            break;
         case 75:
            seed = 34;
            break;
         case 76:
            seed = 253;
            break;
         case 77:
            seed = 83;
            break;
         case 78:
            seed = 18;
            break;
         case 79:
            seed = 81;
            break;
         case 80:
            seed = 6;
            break;
         case 81:
            seed = 50;
            break;
         case 82:
            seed = 74;
            break;
         case 83:
            seed = 162;
            break;
         case 84:
            seed = 204;
            break;
         case 85:
            seed = 214;
            break;
         case 86:
            seed = 91;
            break;
         case 87:
            seed = 166;
            break;
         case 88:
            seed = 164;
            break;
         case 89:
            seed = 33;
            break;
         case 90:
            seed = 52;
            break;
         case 91:
            seed = 87;
            break;
         case 92:
            seed = 95;
            break;
         case 93:
            seed = 199;
            break;
         case 94:
            seed = 119;
            break;
         case 95:
            seed = 73;
            break;
         case 96:
            seed = 156;
            break;
         case 97:
            seed = 104;
            break;
         case 98:
            seed = 139;
            break;
         case 99:
            seed = 147;
            break;
         case 100:
            seed = 228;
            break;
         case 101:
            seed = 43;
            break;
         case 102:
            seed = 122;
            break;
         case 103:
            seed = 185;
            break;
         case 104:
            seed = 62;
            break;
         case 105:
            seed = 160;
            break;
         case 106:
            seed = 59;
            break;
         case 107:
            seed = 210;
            break;
         case 108:
            seed = 20;
            break;
         case 109:
            seed = 55;
            break;
         case 110:
            seed = 209;
            break;
         case 111:
            seed = 5;
            break;
         case 112:
            seed = 232;
            break;
         case 113:
            seed = 94;
            break;
         case 114:
            seed = 249;
            break;
         case 115:
            seed = 28;
            break;
         case 116:
            seed = 186;
            break;
         case 117:
            seed = 248;
            break;
         case 118:
            seed = 206;
            break;
         case 119:
            seed = 224;
            break;
         case 120:
            seed = 102;
            break;
         case 121:
            seed = 125;
            break;
         case 122:
            seed = 201;
            break;
         case 123:
            seed = 226;
            break;
         case 124:
            seed = 250;
            break;
         case 125:
            seed = 108;
            break;
         case 126:
            seed = 190;
            break;
         case 127:
            seed = 159;
            break;
         case 128:
            seed = 79;
            break;
         case 129:
            seed = 112;
            break;
         case 130:
            seed = 0;
            break;
         case 131:
            seed = 255;
            break;
         case 132:
            seed = 165;
            break;
         case 133:
            seed = 227;
            break;
         case 134:
            seed = 88;
            break;
         case 135:
            seed = 247;
            break;
         case 136:
            seed = 211;
            break;
         case 137:
            seed = 152;
            break;
         case 138:
            seed = 35;
            break;
         case 139:
            seed = 61;
            break;
         case 140:
            seed = 216;
            break;
         case 141:
            seed = 218;
            break;
         case 142:
            seed = 7;
            break;
         case 143:
            seed = 137;
            break;
         case 144:
            seed = 182;
            break;
         case 145:
            seed = 191;
            break;
         case 146:
            seed = 27;
            break;
         case 147:
            seed = 49;
            break;
         case 148:
            seed = 76;
            break;
         case 149:
            seed = 220;
            break;
         case 150:
            seed = 212;
            break;
         case 151:
            seed = 221;
            break;
         case 152:
            seed = 181;
            break;
         case 153:
            seed = 90;
            break;
         case 154:
            seed = 174;
            break;
         case 155:
            seed = 3;
            break;
         case 156:
            seed = 171;
            break;
         case 157:
            seed = 38;
            break;
         case 158:
            seed = 197;
            break;
         case 159:
            seed = 241;
            break;
         case 160:
            seed = 154;
            break;
         case 161:
            seed = 252;
            break;
         case 162:
            seed = 155;
            break;
         case 163:
            seed = 19;
            break;
         case 164:
            seed = 121;
            break;
         case 165:
            seed = 133;
            break;
         case 166:
            seed = 16;
            break;
         case 167:
            seed = 189;
            break;
         case 168:
            seed = 254;
            break;
         case 169:
            seed = 42;
            break;
         case 170:
            seed = 45;
            break;
         case 171:
            seed = 207;
            break;
         case 172:
            seed = 25;
            break;
         case 173:
            seed = 251;
            break;
         case 174:
            seed = 193;
            break;
         case 175:
            seed = 196;
            break;
         case 176:
            seed = 96;
            break;
         case 177:
            seed = 132;
            break;
         case 178:
            seed = 200;
            break;
         case 179:
            seed = 107;
            break;
         case 180:
            seed = 26;
            break;
         case 181:
            seed = 243;
            break;
         case 182:
            seed = 78;
            break;
         case 183:
            seed = 170;
            break;
         case 184:
            seed = 65;
            break;
         case 185:
            seed = 242;
            break;
         case 186:
            seed = 230;
            break;
         case 187:
            seed = 10;
            break;
         case 188:
            seed = 117;
            break;
         case 189:
            seed = 126;
            break;
         case 190:
            seed = 9;
            break;
         case 191:
            seed = 80;
            break;
         case 192:
            seed = 106;
            break;
         case 193:
            seed = 215;
            break;
         case 194:
            seed = 53;
            break;
         case 195:
            seed = 8;
            break;
         case 196:
            seed = 75;
            break;
         case 197:
            seed = 100;
            break;
         case 198:
            seed = 67;
            break;
         case 199:
            seed = 57;
            break;
         case 200:
            seed = 175;
            break;
         case 201:
            seed = 2;
            break;
         case 202:
            seed = 158;
            break;
         case 203:
            seed = 24;
            break;
         case 204:
            seed = 131;
            break;
         case 205:
            seed = 188;
            break;
         case 206:
            seed = 13;
            break;
         case 207:
            seed = 86;
            break;
         case 208:
            seed = 172;
            break;
         case 209:
            seed = 123;
            break;
         case 210:
            seed = 116;
            break;
         case 211:
            seed = 130;
            break;
         case 212:
            seed = 44;
            break;
         case 213:
            seed = 129;
            break;
         case 214:
            seed = 68;
            break;
         case 215:
            seed = 89;
            break;
         case 216:
            seed = 217;
            break;
         case 217:
            seed = 85;
            break;
         case 218:
            seed = 238;
            break;
         case 219:
            seed = 110;
            break;
         case 220:
            seed = 173;
            break;
         case 221:
            seed = 229;
            break;
         case 222:
            seed = 195;
            break;
         case 223:
            seed = 198;
            break;
         case 224:
            seed = 169;
            break;
         case 225:
            seed = 203;
            break;
         case 226:
            seed = 115;
            break;
         case 227:
            seed = 144;
            break;
         case 228:
            seed = 21;
            break;
         case 229:
            seed = 84;
            break;
         case 230:
            seed = 51;
            break;
         case 231:
            seed = 114;
            break;
         case 232:
            seed = 151;
            break;
         case 233:
            seed = 245;
            break;
         case 234:
            seed = 48;
            break;
         case 235:
            seed = 136;
            break;
         case 236:
            seed = 39;
            break;
         case 237:
            seed = 135;
            break;
         case 238:
            seed = 69;
            break;
         case 239:
            seed = 103;
            break;
         case 240:
            seed = 66;
            break;
         case 241:
            seed = 213;
            break;
         case 242:
            seed = 11;
            break;
         case 243:
            seed = 142;
            break;
         case 244:
            seed = 145;
            break;
         case 245:
            seed = 187;
            break;
         case 246:
            seed = 64;
            break;
         case 247:
            seed = 140;
            break;
         case 248:
            seed = 138;
            break;
         case 249:
            seed = 168;
            break;
         case 250:
            seed = 97;
            break;
         case 251:
            seed = 109;
            break;
         case 252:
            seed = 1;
            break;
         case 253:
            seed = 134;
            break;
         case 254:
            seed = 47;
            break;
         default:
            seed = 37;
         }

         int evenKey = (second & 0xff) - seed;
         if(evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((second & 0xffff) >>> 8) - seed;
         if(oddKey < 0) {
            oddKey += 256;
         }

         for(int k = 0; k < chars.length; ++k) {
            char ch = chars[k];
            if(k % 2 == 0) {
               chars[k] = (char)(ch ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[k]) & 0xff;
            } else {
               chars[k] = (char)(ch ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[k]) & 0xff;
            }
         }

         stringCache[index] = new String(chars).intern();
      }

      return stringCache[index];
   }

   // fills the string table from two length-prefixed blobs
   static {
      String[] table = new String[5];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0018';
      int pos = -1;
      int salt = 29;
      boolean secondPart = false;
      while(true) {
         pos++;
         String chunk = data.substring(pos, pos + chunkLength);
         char[] chars = chunk.toCharArray();
         int index = 0;
         do {
            int keyByte;
            switch(index % 7) {
               case 0:
                  keyByte = 27;
                  break;
               case 1:
                  keyByte = 30;
                  break;
               case 2:
                  keyByte = 86;
                  break;
               case 3:
                  keyByte = 85;
                  break;
               case 4:
                  keyByte = 9;
                  break;
               case 5:
                  keyByte = 27;
                  break;
               default:
                  keyByte = 3;
                  break;
            }
            chars[index] = (char)(chars[index] ^ (salt ^ keyByte));
            index++;
         } while(index < chars.length);

         table[count++] = new String(chars);
         if((pos += chunkLength) < dataLength) {
            chunkLength = data.charAt(pos);
            continue;
         }

         if(secondPart) {
            break;
         }

         data = "";
         dataLength = "".length();
         chunkLength = '\u0002';
         pos = -1;
         salt = 30;
         secondPart = true;
      }

      stringTable = table;
      stringCache = new String[5];
   }
}
