package welsara;

import java.util.Locale;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/** Centralises the Vault permission and chat lookups. */
@ClassFlag(value = 0)
final class VaultBridge {
   protected static final transient VaultBridge INSTANCE;
   private static transient int[] keys;
   private static final transient String[] strings;
   private static final transient String[] cache;
   protected static transient String scratch = "";

   public final boolean hasPermission(BukkitPlugin plugin, String permission, UUID uuid, String playerName, Object permissionProvider, ChatSender notifier) {
      int[] keys = getKeys();
      Object provider;
      boolean isPermission;
      if (keys != null) {
         provider = permission;
         isPermission = true;
      } else {
         try {
            if (StringsKt.contains$default((CharSequence) permission, '#', false, 2, null)) {
               return false;
            }
         } catch (Exception e) {
            ExceptionHook.onCaught();
            throw e;
         }

         provider = permissionProvider;
         isPermission = provider instanceof Permission;
      }

      if (!isPermission) {
         provider = null;
      }

      Permission vaultPermission = (Permission) provider;
      if (vaultPermission == null) {
         return false;
      }

      Object found;
      if (keys != null) {
         found = null;
      } else {
         try {
            found = IntCursor.instance.getOfflinePlayerByUuid(uuid);
         } catch (Exception e) {
            ExceptionHook.onCaught();
            throw e;
         }

         if (!(found instanceof OfflinePlayer)) {
            found = null;
         }
      }

      OfflinePlayer offlinePlayer = (OfflinePlayer) found;
      if (offlinePlayer == null) {
         return false;
      }

      try {
         String configuredWorld = notifier.getContext().getWorld();
         String worldName;
         try {
            worldName = Intrinsics.areEqual(configuredWorld, decode(-1580, 15227, -55)) ? null : configuredWorld;
         } catch (Exception e) {
            ExceptionHook.onCaught();
            throw e;
         }

         String[] planGroups = notifier.getContext().getGroups();
         boolean checkGroups;
         try {
            checkGroups = keys == null ? planGroups.length != 0 : planGroups.length == 0;
         } catch (Exception e) {
            ExceptionHook.onCaught();
            throw e;
         }

         boolean allowed;
         resolved: {
            if (checkGroups) {
               boolean groupSupport;
               try {
                  groupSupport = vaultPermission.hasGroupSupport();
               } catch (Exception e) {
                  ExceptionHook.onCaught();
                  throw e;
               }

               if (keys != null) {
                  allowed = groupSupport;
                  break resolved;
               }

               if (groupSupport) {
                  String[] playerGroups = vaultPermission.getPlayerGroups(worldName, offlinePlayer);
                  int planGroupCount = planGroups.length;

                  for (int planIndex = 0; planIndex < planGroupCount; ++planIndex) {
                     String planGroup = planGroups[planIndex];
                     int playerGroupCount = playerGroups.length;

                     for (int playerIndex = 0; playerIndex < playerGroupCount; ++playerIndex) {
                        String playerGroup = playerGroups[playerIndex];
                        boolean matches;
                        try {
                           matches = StringsKt.equals(planGroup, playerGroup, true);
                        } catch (Exception e) {
                           ExceptionHook.onCaught();
                           throw e;
                        }

                        if (matches) {
                           return true;
                        }
                     }
                  }
               }
            }

            allowed = vaultPermission.playerHas(worldName, offlinePlayer, decode(-1588, -15022, -66));
         }

         if (keys != null) {
            return allowed;
         }

         if (!allowed) {
            StringBuilder builder = new StringBuilder().append(decode(-1542, 9882, -18));
            try {
               if (playerName == null) {
                  throw new NullValueException(decode(-1993, 17025, -465));
               }
            } catch (Exception e) {
               ExceptionHook.onCaught();
               throw e;
            }

            String lowered = playerName.toLowerCase(Locale.ENGLISH);
            boolean scoped;
            try {
               scoped = vaultPermission.playerHas(worldName, offlinePlayer, builder.append(lowered).toString());
            } catch (Exception e) {
               ExceptionHook.onCaught();
               throw e;
            }

            if (!scoped) {
               return false;
            }
         }

         return true;
      } catch (NoSuchMethodError e) {
         ExceptionHook.onCaught();
         notifier.report(1, (Throwable) e);
         plugin.getLogger().warning(decode(-1597, -1, -70));
         notifier.getOptions().setEnabled(true);
         return false;
      } catch (Exception e) {
         ExceptionHook.onCaught();
         ChatSender.reportError(notifier, (Throwable) e, 0, 2, (Object) null);
         return false;
      }
   }

   public final boolean hasPlayerPermission(Object player, String permission, String worldName) {
      LoginHistory history = (LoginHistory) GlobalState.lock.getMode().getModule(LoginHistory.class);
      int[] keys = getKeys();
      Object provider;
      if (keys == null) {
         provider = history.permissionProvider;
         if (!(provider instanceof Permission)) {
            provider = null;
         }
      } else {
         provider = null;
      }

      Permission vaultPermission = (Permission) provider;
      if (vaultPermission == null) {
         return false;
      }

      try {
         if (player == null) {
            throw new NullValueException(decode(-1944, 30298, -418));
         }
      } catch (NullValueException e) {
         ExceptionHook.onCaught();
         throw e;
      }

      return vaultPermission.playerHas(worldName, (OfflinePlayer) player, permission);
   }

   public final String nameOf(UUID uuid) {
      return org.bukkit.Bukkit.getOfflinePlayer(uuid).getName();
   }

   public final String getPermissionName() {
      LoginHistory history = (LoginHistory) GlobalState.lock.getMode().getModule(LoginHistory.class);
      int[] keys = getKeys();
      Object provider;
      if (keys == null) {
         provider = history.permissionProvider;
         if (!(provider instanceof Permission)) {
            provider = null;
         }
      } else {
         provider = null;
      }

      Permission vaultPermission = (Permission) provider;
      if (vaultPermission == null) {
         return decode(-1981, 30474, -460);
      } else {
         return vaultPermission.getName();
      }
   }

   public final String getPrefix(Object player) {
      int[] keys = getKeys();
      if (player == null) {
         return decode(-1820, 30635, -299);
      }

      LoginHistory history = (LoginHistory) GlobalState.lock.getMode().getModule(LoginHistory.class);
      Object permissionProvider;
      if (keys == null) {
         permissionProvider = history.permissionProvider;
         if (!(permissionProvider instanceof Permission)) {
            permissionProvider = null;
         }
      } else {
         permissionProvider = null;
      }

      Permission vaultPermission = (Permission) permissionProvider;
      if (vaultPermission == null) {
         return decode(-1949, 30506, -428);
      }

      Object chatProvider;
      if (keys == null) {
         chatProvider = history.chatProvider;
         if (!(chatProvider instanceof Chat)) {
            chatProvider = null;
         }
      } else {
         chatProvider = null;
      }

      Chat chat = (Chat) chatProvider;
      if (chat == null) {
         return decode(-1987, 30468, -466);
      }

      Object target = player;
      if (keys == null) {
         if (!(target instanceof UUID)) {
            Player onlinePlayer = (Player) player;
            String prefix = chat.getPlayerPrefix(onlinePlayer);
            if (prefix != null) {
               return prefix;
            }

            return chat.getGroupPrefix(onlinePlayer.getWorld().getName(), vaultPermission.getPrimaryGroup(onlinePlayer));
         }

         try {
            target = IntCursor.instance.getOfflinePlayerByUuid((UUID) player);
         } catch (NullValueException e) {
            ExceptionHook.onCaught();
            throw e;
         }
      }

      if (!(target instanceof OfflinePlayer)) {
         target = null;
      }

      OfflinePlayer offlinePlayer = (OfflinePlayer) target;
      if (offlinePlayer == null) {
         return "";
      }

      if (keys == null) {
         String prefix = chat.getPlayerPrefix(null, offlinePlayer);
         if (prefix != null) {
            return prefix;
         }
      }

      return "";
   }

   public final String getSuffix(Object player) {
      int[] keys = getKeys();
      if (player == null) {
         return decode(-1721, 30734, -200);
      }

      LoginHistory history = (LoginHistory) GlobalState.lock.getMode().getModule(LoginHistory.class);
      Object permissionProvider;
      if (keys == null) {
         permissionProvider = history.permissionProvider;
         if (!(permissionProvider instanceof Permission)) {
            permissionProvider = null;
         }
      } else {
         permissionProvider = null;
      }

      Permission vaultPermission = (Permission) permissionProvider;
      if (vaultPermission == null) {
         return decode(-1876, 30579, -355);
      }

      Object chatProvider;
      if (keys == null) {
         chatProvider = history.chatProvider;
         if (!(chatProvider instanceof Chat)) {
            chatProvider = null;
         }
      } else {
         chatProvider = null;
      }

      Chat chat = (Chat) chatProvider;
      if (chat == null) {
         return decode(-1667, 30788, -146);
      }

      Object target = player;
      if (keys == null) {
         if (!(target instanceof UUID)) {
            Player onlinePlayer = (Player) player;
            String suffix = chat.getPlayerSuffix(onlinePlayer);
            if (suffix != null) {
               return suffix;
            }

            return chat.getGroupSuffix(onlinePlayer.getWorld().getName(), vaultPermission.getPrimaryGroup(onlinePlayer));
         }

         try {
            target = IntCursor.instance.getOfflinePlayerByUuid((UUID) player);
         } catch (NullValueException e) {
            ExceptionHook.onCaught();
            throw e;
         }
      }

      if (!(target instanceof OfflinePlayer)) {
         target = null;
      }

      OfflinePlayer offlinePlayer = (OfflinePlayer) target;
      if (offlinePlayer == null) {
         return "";
      }

      if (keys == null) {
         String suffix = chat.getPlayerSuffix(null, offlinePlayer);
         if (suffix != null) {
            return suffix;
         }
      }

      return "";
   }

   public final Object getService(String name) {
      int[] keys = getKeys();

      try {
         RegisteredServiceProvider registration = IntCursor.instance.getPlugin(GlobalState.lock.getMode()).getServer().getServicesManager().getRegistration(Class.forName(name));
         Object service = registration;
         if (keys == null) {
            if (service == null) {
               return null;
            }

            try {
               service = registration.getProvider();
            } catch (NoClassDefFoundError e) {
               ExceptionHook.onCaught();
               throw e;
            }
         }

         return service;
      } catch (NoClassDefFoundError e) {
         ExceptionHook.onCaught();
         return null;
      } catch (ClassNotFoundException e) {
         ExceptionHook.onCaught();
         return null;
      }
   }

   private VaultBridge() {
   }

   // Decodes the packed string table into strings, then creates the instance.
   static {
      while (!VaultBridge.class.getName().equals("")) {
      }

      String[] decoded = new String[7];
      int count = 0;
      setKeys((int[]) null);
      String data = "";
      int dataLength = ""
            .length();
      char chunkLength = '=';
      int offset = -1;

      chunks:
      while (true) {
         int baseKey = 126;
         ++offset;
         String chunk = data.substring(offset, offset + chunkLength);
         int stage = -1;

         while (true) {
            int currentStage = stage;
            char[] buffer = chunk.toCharArray();
            int limit = buffer.length;
            int position = 0;
            int key = baseKey;
            boolean checkDone = limit > 1;

            while (true) {
               if (checkDone) {
                  if (limit <= position) {
                     String value = new String(buffer);
                     switch (currentStage) {
                        case 0:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              break;
                           }

                           strings = decoded;
                           cache = new String[7];
                           INSTANCE = new VaultBridge();
                           while (VaultBridge.class.getName().charAt(10) != 'r') {
                           }

                           break chunks;
                        default:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < dataLength) {
                              chunkLength = data.charAt(offset);
                              continue chunks;
                           }

                           data = "";
                           dataLength = ""
                                 .length();
                           chunkLength = '\u0004';
                           offset = -1;
                           break;
                     }

                     baseKey = 29;
                     ++offset;
                     chunk = data.substring(offset, offset + chunkLength);
                     stage = 0;
                     break;
                  }

                  checkDone = false;
                  continue;
               }

               int charKey = key;
               char[] target = buffer;
               int index = position;

               while (true) {
                  char current = target[index];
                  int mask;
                  switch (position % 7) {
                     case 0:
                        mask = 113;
                        break;
                     case 1:
                        mask = 73;
                        break;
                     case 2:
                        mask = 78;
                        break;
                     case 3:
                        mask = 83;
                        break;
                     case 4:
                        mask = 54;
                        break;
                     case 5:
                        mask = 116;
                        break;
                     default:
                        mask = 32;
                        break;
                  }

                  target[index] = (char) (current ^ (charKey ^ mask));
                  ++position;
                  if (key != 0) {
                     checkDone = true;
                     break;
                  }

                  charKey = key;
                  target = buffer;
                  index = key;
               }
            }
         }
      }
   }

   public static final void setKeys(int... values) {
      keys = values;
   }

   public static final int[] getKeys() {
      return keys;
   }

   private static final Throwable passThrough(Throwable throwable) {
      return throwable;
   }

   private static final String decode(int first, int second, int salt) {
      int indexSeed = first - salt;
      int keySeed = second - salt;
      int index = (indexSeed ^ 0xfffffa0a) & 0xffff;
      if (cache[index] == null) {
         char[] chars = strings[index].toCharArray();
         int seed;
         switch (chars[0] & 0xff) {
            case 0:
               seed = 126;
               break;
            case 1:
               seed = 32;
               break;
            case 2:
               seed = 164;
               break;
            case 3:
               seed = 224;
               break;
            case 4:
               seed = 132;
               break;
            case 5:
               seed = 217;
               break;
            case 6:
               seed = 166;
               break;
            case 7:
               seed = 154;
               break;
            case 8:
               seed = 76;
               break;
            case 9:
               seed = 27;
               break;
            case 10:
               seed = 31;
               break;
            case 11:
               seed = 81;
               break;
            case 12:
               seed = 67;
               break;
            case 13:
               seed = 165;
               break;
            case 14:
               seed = 72;
               break;
            case 15:
               seed = 138;
               break;
            case 16:
               seed = 233;
               break;
            case 17:
               seed = 62;
               break;
            case 18:
               seed = 251;
               break;
            case 19:
               seed = 39;
               break;
            case 20:
               seed = 61;
               break;
            case 21:
               seed = 79;
               break;
            case 22:
               seed = 102;
               break;
            case 23:
               seed = 45;
               break;
            case 24:
               seed = 112;
               break;
            case 25:
               seed = 90;
               break;
            case 26:
               seed = 169;
               break;
            case 27:
               seed = 182;
               break;
            case 28:
               seed = 203;
               break;
            case 29:
               seed = 253;
               break;
            case 30:
               seed = 225;
               break;
            case 31:
               seed = 230;
               break;
            case 32:
               seed = 246;
               break;
            case 33:
               seed = 70;
               break;
            case 34:
               seed = 47;
               break;
            case 35:
               seed = 96;
               break;
            case 36:
               seed = 16;
               break;
            case 37:
               seed = 37;
               break;
            case 38:
               seed = 171;
               break;
            case 39:
               seed = 15;
               break;
            case 40:
               seed = 109;
               break;
            case 41:
               seed = 172;
               break;
            case 42:
               seed = 177;
               break;
            case 43:
               seed = 141;
               break;
            case 44:
               seed = 24;
               break;
            case 45:
               seed = 229;
               break;
            case 46:
               seed = 60;
               break;
            case 47:
               seed = 180;
               break;
            case 48:
               seed = 221;
               break;
            case 49:
               seed = 7;
               break;
            case 50:
               seed = 4;
               break;
            case 51:
               seed = 108;
               break;
            case 52:
               seed = 163;
               break;
            case 53:
               seed = 93;
               break;
            case 54:
               seed = 111;
               break;
            case 55:
               seed = 128;
               break;
            case 56:
               seed = 21;
               break;
            case 57:
               seed = 244;
               break;
            case 58:
               seed = 161;
               break;
            case 59:
               seed = 159;
               break;
            case 60:
               seed = 3;
               break;
            case 61:
               seed = 140;
               break;
            case 62:
               seed = 145;
               break;
            case 63:
               seed = 174;
               break;
            case 64:
               seed = 133;
               break;
            case 65:
               seed = 44;
               break;
            case 66:
               seed = 137;
               break;
            case 67:
               seed = 114;
               break;
            case 68:
               seed = 208;
               break;
            case 69:
               seed = 147;
               break;
            case 70:
               seed = 212;
               break;
            case 71:
               seed = 118;
               break;
            case 72:
               seed = 150;
               break;
            case 73:
               seed = 249;
               break;
            case 74:
               seed = 48;
               break;
            case 75:
               seed = 65;
               break;
            case 76:
               seed = 242;
               break;
            case 77:
               seed = 250;
               break;
            case 78:
               seed = 173;
               break;
            case 79:
               seed = 234;
               break;
            case 80:
               seed = 186;
               break;
            case 81:
               seed = 168;
               break;
            case 82:
               seed = 231;
               break;
            case 83:
               seed = 68;
               break;
            case 84:
               seed = 123;
               break;
            case 85:
               seed = 151;
               break;
            case 86:
               seed = 206;
               break;
            case 87:
               seed = 14;
               break;
            case 88:
               seed = 216;
               break;
            case 89:
               seed = 211;
               break;
            case 90:
               seed = 75;
               break;
            case 91:
               seed = 158;
               break;
            case 92:
               seed = 240;
               break;
            case 93:
               seed = 38;
               break;
            case 94:
               seed = 181;
               break;
            case 95:
               seed = 223;
               break;
            case 96:
               seed = 54;
               break;
            case 97:
               seed = 205;
               break;
            case 98:
               seed = 115;
               break;
            case 99:
               seed = 201;
               break;
            case 100:
               seed = 52;
               break;
            case 101:
               seed = 88;
               break;
            case 102:
               seed = 178;
               break;
            case 103:
               seed = 80;
               break;
            case 104:
               seed = 176;
               break;
            case 105:
               seed = 209;
               break;
            case 106:
               seed = 237;
               break;
            case 107:
               seed = 129;
               break;
            case 108:
               seed = 190;
               break;
            case 109:
               seed = 2;
               break;
            case 110:
               seed = 12;
               break;
            case 111:
               seed = 199;
               break;
            case 112:
               seed = 222;
               break;
            case 113:
               seed = 97;
               break;
            case 114:
               seed = 8;
               break;
            case 115:
               seed = 160;
               break;
            case 116:
               seed = 239;
               break;
            case 117:
               seed = 143;
               break;
            case 118:
               seed = 57;
               break;
            case 119:
               seed = 98;
               break;
            case 120:
               seed = 71;
               break;
            case 121:
               seed = 58;
               break;
            case 122:
               seed = 255;
               break;
            case 123:
               seed = 9;
               break;
            case 124:
               seed = 185;
               break;
            case 125:
               seed = 83;
               break;
            case 126:
               seed = 156;
               break;
            case 127:
               seed = 53;
               break;
            case 128:
               seed = 149;
               break;
            case 129:
               seed = 84;
               break;
            case 130:
               seed = 142;
               break;
            case 131:
               seed = 194;
               break;
            case 132:
               seed = 104;
               break;
            case 133:
               seed = 41;
               break;
            case 134:
               seed = 197;
               break;
            case 135:
               seed = 227;
               break;
            case 136:
               seed = 117;
               break;
            case 137:
               seed = 107;
               break;
            case 138:
               seed = 22;
               break;
            case 139:
               seed = 148;
               break;
            case 140:
               seed = 49;
               break;
            case 141:
               seed = 136;
               break;
            case 142:
               seed = 207;
               break;
            case 143:
               seed = 5;
               break;
            case 144:
               seed = 202;
               break;
            case 145:
               seed = 195;
               break;
            case 146:
               seed = 252;
               break;
            case 147:
               seed = 36;
               break;
            case 148:
               seed = 238;
               break;
            case 149:
               seed = 13;
               break;
            case 150:
               seed = 19;
               break;
            case 151:
               seed = 43;
               break;
            case 152:
               seed = 241;
               break;
            case 153:
               seed = 167;
               break;
            case 154:
               seed = 228;
               break;
            case 155:
               seed = 34;
               break;
            case 156:
               seed = 86;
               break;
            case 157:
               seed = 110;
               break;
            case 158:
               seed = 121;
               break;
            case 159:
               seed = 170;
               break;
            case 160:
               seed = 69;
               break;
            case 161:
               seed = 175;
               break;
            case 162:
               seed = 179;
               break;
            case 163:
               seed = 56;
               break;
            case 164:
               seed = 146;
               break;
            case 165:
               seed = 220;
               break;
            case 166:
               seed = 183;
               break;
            case 167:
               seed = 113;
               break;
            case 168:
               seed = 189;
               break;
            case 169:
               seed = 184;
               break;
            case 170:
               seed = 232;
               break;
            case 171:
               seed = 125;
               break;
            case 172:
               seed = 213;
               break;
            case 173:
               seed = 18;
               break;
            case 174:
               seed = 215;
               break;
            case 175:
               seed = 187;
               break;
            case 176:
               seed = 30;
               break;
            case 177:
               seed = 78;
               break;
            case 178:
               seed = 6;
               break;
            case 179:
               seed = 1;
               break;
            case 180:
               seed = 188;
               break;
            case 181:
               seed = 152;
               break;
            case 182:
               seed = 64;
               break;
            case 183:
               seed = 94;
               break;
            case 184:
               seed = 63;
               break;
            case 185:
               seed = 196;
               break;
            case 186:
               seed = 200;
               break;
            case 187:
               seed = 236;
               break;
            case 188:
               seed = 35;
               break;
            case 189:
               seed = 162;
               break;
            case 190:
               seed = 254;
               break;
            case 191:
               seed = 29;
               break;
            case 192:
               seed = 101;
               break;
            case 193:
               seed = 116;
               break;
            case 194:
               seed = 40;
               break;
            case 195:
               seed = 85;
               break;
            case 196:
               seed = 247;
               break;
            case 197:
               seed = 42;
               break;
            case 198:
               seed = 243;
               break;
            case 199:
               seed = 210;
               break;
            case 200:
               seed = 218;
               break;
            case 201:
               seed = 59;
               break;
            case 202:
               seed = 214;
               break;
            case 203:
               seed = 66;
               break;
            case 204:
               seed = 105;
               break;
            case 205:
               seed = 144;
               break;
            case 206:
               seed = 25;
               break;
            case 207:
               seed = 124;
               break;
            case 208:
               seed = 77;
               break;
            case 209:
               seed = 87;
               break;
            case 210:
               seed = 92;
               break;
            case 211:
               seed = 73;
               break;
            case 212:
               seed = 0;
               break;
            case 213:
               seed = 50;
               break;
            case 214:
               seed = 95;
               break;
            case 215:
               seed = 23;
               break;
            case 216:
               seed = 235;
               break;
            case 217:
               seed = 192;
               break;
            case 218:
               seed = 89;
               break;
            case 219:
               seed = 153;
               break;
            case 220:
               seed = 120;
               break;
            case 221:
               seed = 191;
               break;
            case 222:
               seed = 122;
               break;
            case 223:
               seed = 106;
               break;
            case 224:
               seed = 155;
               break;
            case 225:
               seed = 46;
               break;
            case 226:
               seed = 127;
               break;
            case 227:
               seed = 135;
               break;
            case 228:
               seed = 130;
               break;
            case 229:
               seed = 248;
               break;
            case 230:
               seed = 55;
               break;
            case 231:
               seed = 91;
               break;
            case 232:
               seed = 157;
               break;
            case 233:
               seed = 245;
               break;
            case 234:
               seed = 198;
               break;
            case 235:
               seed = 99;
               break;
            case 236:
               seed = 17;
               break;
            case 237:
               seed = 100;
               break;
            case 238:
               seed = 26;
               break;
            case 239:
               seed = 226;
               break;
            case 240:
               seed = 33;
               break;
            case 241:
               seed = 74;
               break;
            case 242:
               seed = 20;
               break;
            case 243:
               seed = 139;
               break;
            case 244:
               seed = 134;
               break;
            case 245:
               seed = 219;
               break;
            case 246:
               seed = 119;
               break;
            case 247:
               seed = 10;
               break;
            case 248:
               seed = 131;
               break;
            case 249:
               seed = 193;
               break;
            case 250:
               seed = 11;
               break;
            case 251:
               seed = 82;
               break;
            case 252:
               seed = 28;
               break;
            case 253:
               seed = 103;
               break;
            case 254:
               seed = 51;
               break;
            default:
               seed = 204;
               break;
         }

         int evenKey = (keySeed & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((keySeed & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         cache[index] = new String(chars).intern();
      }

      return cache[index];
   }
}
