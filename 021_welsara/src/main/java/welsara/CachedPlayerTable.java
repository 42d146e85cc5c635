/*
 * Loads ban records from another plugin's SQL tables into a BanManager, and adds an extra check to
 * SqlTable's isListed. Every SQL text, column name and log text comes from decryptString, which
 * turns a slot number into a cached string from a 14-entry table built once in the static
 * initializer. initialize runs a player-ban query first. If importIps is set, it then runs an
 * IP-ban query, turning each row into a Punishment. The static marker from SqlTable decides
 * whether rows are read and whether the extra lookup in isListed runs. Every checked exception is
 * rethrown unchecked through sneakyThrow.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.UUID;

/**
 * Declared final with no instance fields of its own. Each instance method leans on state inherited
 * from SqlTable: the logger, the shared import counter, the table name and insertPunishment.
 */
final class CachedPlayerTable extends SqlTable {
   /**
    * Holds the 14 encoded entries the static initializer produces. decryptString only reads it and
    * never writes it.
    */
   private static final transient String[] encryptedStrings;
   /**
    * A cache indexed by the same slot as encryptedStrings. An entry stays null until decryptString
    * first decodes that slot, and after that the stored interned string is returned as is.
    */
   private static final transient String[] classDecryptStrings;
   protected static transient String emptyText = "";
   protected static transient String emptyLabel = "";
   protected static transient String emptyValue = "";

   // Fills the encoded string table that decryptString reads from.
   static {
      while(CachedPlayerTable.class.getName().length() + 326 != 337) {
      }

      // Has a fixed capacity of 14 while count grows by one per chunk, so the two segments
      // together must never yield more than 14 chunks or the store throws
      // ArrayIndexOutOfBoundsException.
      String[] decoded = new String[14];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      // The first chunk's length is given here (form feed, 12). Each later chunk takes its length
      // from the single character stored just before it in data.
      char chunkLength = '\f';
      // Starts at -1 because the loop increments position before each slice. For the first chunk
      // this lands on index 0, and for later chunks it steps past the length character.
      int position = -1;
      // The first segment uses key 25 and the second uses 56. Each is mixed with a per-position
      // salt before the XOR.
      int key = 25;
      boolean secondPart = false;

      while(true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int salt;
            // The salt repeats every seven characters, following index modulo 7. So index 0 and
            // index 7 both use 7, and index 6 uses 82 through the default branch.
            switch(index % 7) {
            case 0:
               salt = 7;
               break;
            case 1:
               salt = 76;
               break;
            case 2:
               salt = 40;
               break;
            case 3:
               salt = 120;
               break;
            case 4:
               salt = 63;
               break;
            case 5:
               salt = 45;
               break;
            default:
               salt = 82;
               break;
            }
            // With key 25, index 0 XORs the character with 25 ^ 7 = 30, and index 1 XORs it with
            // 25 ^ 76 = 85. The same character can therefore change differently depending on where
            // it sits in the chunk.
            chars[index] = (char)(chars[index] ^ (key ^ salt));
            index++;
         } while(index < chars.length);

         decoded[count++] = new String(chars);
         // Moves to the length character of the next chunk. If that index is still inside data,
         // its value becomes the next chunk length, and the increment at the top of the loop skips
         // past it.
         position += chunkLength;
         if(position < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }

         // The loop ends only after the second segment is used up. The first time the data runs
         // out, it falls through to the reset below instead.
         if(secondPart) {
            break;
         }

         // Resets every piece of cursor state for the second segment: new data, a first chunk
         // length of '\\' (92), a fresh position and key 56. Chunks from this segment keep filling
         // decoded after the first segment's entries.
         data = "";
         dataLength = "".length();
         chunkLength = '\\';
         position = -1;
         key = 56;
         secondPart = true;
      }

      // Publishing happens only after both segments are fully decoded, so decryptString never sees
      // a half-filled table.
      encryptedStrings = decoded;
      // Sized to match encryptedStrings, so any slot that decryptString computes must be between 0
      // and 13.
      classDecryptStrings = new String[14];
      while(!CachedPlayerTable.class.getName().equals("")) {
      }
   }

   public CachedPlayerTable(LitePlugin plugin) {
      // Hands the plugin and the string in slot 0 to the SqlTable constructor. Here (25012 + 280)
      // ^ 0x62cc is 25292 ^ 25292, which is 0.
      super(plugin, decryptString(25012, -16044, -280));
   }

   @Override
   public final boolean isListed(String value) {
      try {
         // Read once, before either lookup, so both checks in this call see the same marker value.
         String marker = SqlTable.getMarker();
         boolean listed;
         try {
            listed = super.isListed(value);
         } catch (LookupException e) {
            ThrowHook.beforeThrow();
            // wrapThrowable returns its argument unchanged, so the original LookupException is
            // what leaves the method.
            throw wrapThrowable(e);
         }
         // When a marker is present, the base result is final even if it is false, and the
         // ContextHolder lookup is skipped.
         if(marker != null) {
            return listed;
         }
         if(listed) {
            return true;
         }

         try {
            // Slot 2 comes from (24975 + 319) ^ 0x62cc = 25294 ^ 25292.
            listed = ContextHolder.contains(value, decryptString(24975, 16133, -319), true);
         } catch (LookupException e) {
            ThrowHook.beforeThrow();
            throw wrapThrowable(e);
         }
         if(marker != null) {
            return listed;
         }
         if(listed) {
            return true;
         }
         return false;
      } catch (Throwable thrown) {
         // Sends any Throwable, checked or not, out of the method without wrapping it. The method
         // therefore needs no throws clause for what the lookups raise.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void initialize(BanManager manager, Connection connection, boolean importIps) {
      try {
         String marker = SqlTable.getMarker();
         // The SQL text sits in slot 12: (25078 + 202) ^ 0x62cc = 25280 ^ 25292 = 12.
         PreparedStatement statement = connection.prepareStatement(decryptString(25078, -29420, -202));
         Throwable statementCause = null;

         try {
            // PreparedStatement.execute returns true only when the statement produced a ResultSet.
            // The same variable later decides whether the IP step runs.
            boolean runSecondQuery = statement.execute();
            // When a marker is set, no rows are read. runSecondQuery then keeps the value from
            // execute instead of being replaced by importIps.
            if(marker == null) {
               if(runSecondQuery) {
                  ResultSet resultSet = statement.getResultSet();
                  Throwable resultCause = null;

                  try {
                     while(resultSet.next()) {
                        String name = resultSet.getString(decryptString(24983, 7962, -308));
                        byte[] targetBytes = resultSet.getBytes(decryptString(24801, 31374, -487));
                        // Both UUID columns must be non-null. A null byte array throws at .length
                        // before conversion, and that ends the whole import through the catch
                        // chain.
                        UUID targetUuid = BansCommand.uuidFromBytes(Arrays.copyOf(targetBytes, targetBytes.length));
                        String actorName = resultSet.getString(decryptString(25021, 13187, -260));
                        byte[] actorBytes = resultSet.getBytes(decryptString(25006, -7148, -289));
                        UUID actorUuid = BansCommand.uuidFromBytes(Arrays.copyOf(actorBytes, actorBytes.length));
                        // The stored times are in seconds and are scaled to milliseconds. A value
                        // of 90 becomes 90000, and a plain long multiply would overflow only far
                        // beyond realistic epoch values.
                        long startMillis = resultSet.getLong(decryptString(25176, 13031, -109)) * 1000L;
                        long endMillis = resultSet.getLong(decryptString(25074, -4156, -215)) * 1000L;
                        String targetId = targetUuid.toString();
                        String actorDisplayName = nameFor(actorUuid);
                        // The ban is keyed by the target's UUID string with no IP. The boolean
                        // arguments here differ from the IP-ban case only in the
                        // second-to-last-but-one position (false here, true for IP bans).
                        Punishment punishment = new Punishment(PunishmentType.BAN, targetId, (String)null, actorName, actorUuid.toString(), actorDisplayName, "", (String)null, startMillis, endMillis, false, false, true);
                        // The findRecord$default call passes only manager and targetId plus a
                        // bitmask of 30, so the remaining arguments take their defaults. A
                        // non-null result means the target already has a record, and the row is
                        // only logged, not added.
                        if(BanManager.findRecord$default(manager, targetId, (String)null, (PunishmentType)null, (String)null, false, 30, (Object)null) != null) {
                           this.getLogger().warning(decryptString(25125, -15897, -165) + targetId);
                        } else {
                           manager.add(punishment);
                           // The shared counter grows only for rows actually added, so skipped
                           // duplicates are not counted.
                           this.counter().incrementAndGet();
                        }

                        // Runs for duplicates as well as new rows, so the name-to-UUID mapping is
                        // recorded for every row read.
                        manager.recordName(name, targetId, decryptString(24865, -2948, -422));
                     }

                     Unit done = Unit.INSTANCE;
                  } catch (Throwable thrown) {
                     ThrowHook.beforeThrow();
                     // Saving the failure before rethrowing lets closeQuietly in the finally block
                     // receive the primary exception, much like try-with-resources does.
                     resultCause = thrown;
                     throw thrown;
                  } finally {
                     ResourceUtil.closeQuietly(resultSet, resultCause);
                  }
               }

               // After a marker-free pass, the IP step depends only on the caller's importIps
               // flag. Its value is no longer tied to whether the first query returned rows.
               runSecondQuery = importIps;
            }

            // This log line and the preparing of the IP statement happen whenever runSecondQuery
            // is true, even in the marker case, where the statement is then closed without being
            // executed.
            if(runSecondQuery) {
               this.getLogger().info(decryptString(25122, -2907, -162));
               PreparedStatement ipStatement = connection.prepareStatement(decryptString(25137, 32348, -156));
               Throwable ipStatementCause = null;

               try {
                  // The marker check comes first, so execute is never called on the IP statement
                  // while a marker is set.
                  if(marker == null && ipStatement.execute()) {
                     ResultSet ipResults = ipStatement.getResultSet();
                     Throwable ipResultCause = null;

                     try {
                        while(ipResults.next()) {
                           // The address column is read as a long and formatted as dotted IPv4 by
                           // BansCommand.formatIpv4.
                           String ip = BansCommand.formatIpv4(ipResults.getLong(decryptString(25157, -21970, -129)));
                           String actorName = ipResults.getString(decryptString(24946, 13112, -335));
                           byte[] actorBytes = ipResults.getBytes(decryptString(24873, -7281, -422));
                           UUID actorUuid = BansCommand.uuidFromBytes(Arrays.copyOf(actorBytes, actorBytes.length));
                           long startMillis = ipResults.getLong(decryptString(25141, 12996, -144)) * 1000L;
                           long endMillis = ipResults.getLong(decryptString(24898, -4332, -391)) * 1000L;
                           String actorDisplayName = nameFor(actorUuid);
                           // The target id is null and the formatted IP is given instead, which
                           // marks this as an address ban rather than a player ban.
                           Punishment punishment = new Punishment(PunishmentType.BAN, (String)null, ip, actorName, actorUuid.toString(), actorDisplayName, "", (String)null, startMillis, endMillis, false, true, true);
                           // Unlike the player-ban loop, no duplicate check happens here. Adding
                           // the ban and counting it are left to insertPunishment, which gets the
                           // shared counter and this table's name.
                           this.insertPunishment(manager, punishment, this.counter(), this.getTableName());
                        }

                        Unit done = Unit.INSTANCE;
                     } catch (Throwable thrown) {
                        ThrowHook.beforeThrow();
                        ipResultCause = thrown;
                        throw thrown;
                     } finally {
                        ResourceUtil.closeQuietly(ipResults, ipResultCause);
                     }
                  }

                  Unit done = Unit.INSTANCE;
               } catch (Throwable thrown) {
                  ThrowHook.beforeThrow();
                  ipStatementCause = thrown;
                  throw thrown;
               } finally {
                  ResourceUtil.closeQuietly(ipStatement, ipStatementCause);
               }
            }

            Unit done = Unit.INSTANCE;
         } catch (Throwable thrown) {
            ThrowHook.beforeThrow();
            statementCause = thrown;
            throw thrown;
         } finally {
            // Runs last, after the IP statement and all result sets are already closed, so the
            // first statement outlives everything opened while it was active.
            ResourceUtil.closeQuietly(statement, statementCause);
         }
      } catch (Throwable thrown) {
         // Any SQL or row-parsing failure leaves initialize unchecked, without a throws clause.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * An identity hook: the thrown object is returned as is, with no wrapping and no changed stack
    * trace.
    */
   private static final Throwable wrapThrowable(Throwable thrown) {
      return thrown;
   }

   /**
    * Maps the three numbers to a slot and decodes that slot's entry on first use. Later calls with
    * numbers that resolve to the same slot get the cached interned string. Only the difference
    * between each argument and salt matters, so different triples can name the same slot and key.
    */
   private static final String decryptString(int index, int key, int salt) {
      int slotValue = index - salt;
      int keyValue = key - salt;
      // The slot is (index - salt) XOR 0x62cc, kept to 16 bits. For the constructor's call, 25012
      // + 280 = 25292 = 0x62cc, so the slot is 0.
      int slot = (slotValue ^ 0x62cc) & 0xffff;
      // Decoding happens at most once per slot unless two threads race past this null check
      // together, in which case both produce the same interned value.
      if(classDecryptStrings[slot] == null) {
         char[] chars = encryptedStrings[slot].toCharArray();
         int offset;
         // The low byte of the first encoded character picks a shift from a fixed 256-entry table.
         // The first character is read here before the loop below overwrites it.
         switch(chars[0] & 255) {
         case 0:
            offset = 131;
            break;
         case 1:
            offset = 99;
            break;
         case 2:
            offset = 16;
            break;
         case 3:
            offset = 48;
            break;
         case 4:
            offset = 31;
            break;
         case 5:
            offset = 219;
            break;
         case 6:
            offset = 58;
            break;
         case 7:
            offset = 56;
            break;
         case 8:
            offset = 245;
            break;
         case 9:
            offset = 205;
            break;
         case 10:
            offset = 4;
            break;
         case 11:
            offset = 187;
            break;
         case 12:
            offset = 54;
            break;
         case 13:
            offset = 230;
            break;
         case 14:
            offset = 97;
            break;
         case 15:
            offset = 214;
            break;
         case 16:
            offset = 169;
            break;
         case 17:
            offset = 127;
            break;
         case 18:
            offset = 11;
            break;
         case 19:
            offset = 206;
            break;
         case 20:
            offset = 137;
            break;
         case 21:
            offset = 101;
            break;
         case 22:
            offset = 204;
            break;
         case 23:
            offset = 183;
            break;
         case 24:
            offset = 162;
            break;
         case 25:
            offset = 207;
            break;
         case 26:
            offset = 145;
            break;
         case 27:
            offset = 13;
            break;
         case 28:
            offset = 202;
            break;
         case 29:
            offset = 181;
            break;
         case 30:
            offset = 32;
            break;
         case 31:
            offset = 248;
            break;
         case 32:
            offset = 249;
            break;
         case 33:
            offset = 117;
            break;
         case 34:
            offset = 24;
            break;
         case 35:
            offset = 239;
            break;
         case 36:
            offset = 185;
            break;
         case 37:
            offset = 112;
            break;
         case 38:
            offset = 236;
            break;
         case 39:
            offset = 5;
            break;
         case 40:
            offset = 250;
            break;
         case 41:
            offset = 3;
            break;
         case 42:
            offset = 240;
            break;
         case 43:
            offset = 110;
            break;
         case 44:
            offset = 217;
            break;
         case 45:
            offset = 154;
            break;
         case 46:
            offset = 153;
            break;
         case 47:
            offset = 212;
            break;
         case 48:
            offset = 57;
            break;
         case 49:
            offset = 148;
            break;
         case 50:
            offset = 51;
            break;
         case 51:
            offset = 103;
            break;
         case 52:
            offset = 135;
            break;
         case 53:
            offset = 197;
            break;
         case 54:
            offset = 100;
            break;
         case 55:
            offset = 21;
            break;
         case 56:
            offset = 72;
            break;
         case 57:
            offset = 46;
            break;
         case 58:
            offset = 119;
            break;
         case 59:
            offset = 105;
            break;
         case 60:
            offset = 253;
            break;
         case 61:
            offset = 67;
            break;
         case 62:
            offset = 241;
            break;
         case 63:
            offset = 146;
            break;
         case 64:
            offset = 94;
            break;
         case 65:
            offset = 126;
            break;
         case 66:
            offset = 20;
            break;
         case 67:
            offset = 178;
            break;
         case 68:
            offset = 225;
            break;
         case 69:
            offset = 85;
            break;
         case 70:
            offset = 90;
            break;
         case 71:
            offset = 123;
            break;
         case 72:
            offset = 201;
            break;
         case 73:
            offset = 66;
            break;
         case 74:
            offset = 237;
            break;
         case 75:
            offset = 222;
            break;
         case 76:
            offset = 136;
            break;
         case 77:
            offset = 95;
            break;
         case 78:
            offset = 196;
            break;
         case 79:
            offset = 64;
            break;
         case 80:
            offset = 134;
            break;
         case 81:
            offset = 84;
            break;
         case 82:
            offset = 116;
            break;
         case 83:
            offset = 52;
            break;
         case 84:
            offset = 111;
            break;
         case 85:
            offset = 215;
            break;
         case 86:
            offset = 234;
            break;
         case 87:
            offset = 124;
            break;
         case 88:
            offset = 25;
            break;
         case 89:
            offset = 89;
            break;
         case 90:
            offset = 142;
            break;
         case 91:
            offset = 232;
            break;
         case 92:
            offset = 179;
            break;
         case 93:
            offset = 194;
            break;
         case 94:
            offset = 130;
            break;
         case 95:
            offset = 150;
            break;
         case 96:
            offset = 220;
            break;
         case 97:
            offset = 14;
            break;
         case 98:
            offset = 91;
            break;
         case 99:
            offset = 227;
            break;
         case 100:
            offset = 182;
            break;
         case 101:
            offset = 8;
            break;
         case 102:
            offset = 68;
            break;
         case 103:
            offset = 62;
            break;
         case 104:
            offset = 44;
            break;
         case 105:
            offset = 231;
            break;
         case 106:
            offset = 128;
            break;
         case 107:
            offset = 27;
            break;
         case 108:
            offset = 61;
            break;
         case 109:
            offset = 221;
            break;
         case 110:
            offset = 23;
            break;
         case 111:
            offset = 199;
            break;
         case 112:
            offset = 255;
            break;
         case 113:
            offset = 73;
            break;
         case 114:
            offset = 69;
            break;
         case 115:
            offset = 210;
            break;
         case 116:
            offset = 226;
            break;
         case 117:
            offset = 109;
            break;
         case 118:
            offset = 211;
            break;
         case 119:
            offset = 39;
            break;
         case 120:
            offset = 244;
            break;
         case 121:
            offset = 140;
            break;
         case 122:
            offset = 6;
            break;
         case 123:
            offset = 47;
            break;
         case 124:
            offset = 102;
            break;
         case 125:
            offset = 42;
            break;
         case 126:
            offset = 2;
            break;
         case 127:
            offset = 224;
            break;
         case 128:
            offset = 184;
            break;
         case 129:
            offset = 92;
            break;
         case 130:
            offset = 34;
            break;
         case 131:
            offset = 254;
            break;
         case 132:
            offset = 166;
            break;
         case 133:
            offset = 98;
            break;
         case 134:
            offset = 141;
            break;
         case 135:
            offset = 63;
            break;
         case 136:
            offset = 74;
            break;
         case 137:
            offset = 19;
            break;
         case 138:
            offset = 125;
            break;
         case 139:
            offset = 189;
            break;
         case 140:
            offset = 188;
            break;
         case 141:
            offset = 36;
            break;
         case 142:
            offset = 41;
            break;
         case 143:
            offset = 0;
            break;
         case 144:
            offset = 190;
            break;
         case 145:
            offset = 155;
            break;
         case 146:
            offset = 120;
            break;
         case 147:
            offset = 86;
            break;
         case 148:
            offset = 88;
            break;
         case 149:
            offset = 87;
            break;
         case 150:
            offset = 175;
            break;
         case 151:
            offset = 177;
            break;
         case 152:
            offset = 242;
            break;
         case 153:
            offset = 174;
            break;
         case 154:
            offset = 122;
            break;
         case 155:
            offset = 186;
            break;
         case 156:
            offset = 22;
            break;
         case 157:
            offset = 209;
            break;
         case 158:
            offset = 161;
            break;
         case 159:
            offset = 165;
            break;
         case 160:
            offset = 203;
            break;
         case 161:
            offset = 218;
            break;
         case 162:
            offset = 170;
            break;
         case 163:
            offset = 144;
            break;
         case 164:
            offset = 104;
            break;
         case 165:
            offset = 160;
            break;
         case 166:
            offset = 15;
            break;
         case 167:
            offset = 12;
            break;
         case 168:
            offset = 252;
            break;
         case 169:
            offset = 213;
            break;
         case 170:
            offset = 9;
            break;
         case 171:
            offset = 223;
            break;
         case 172:
            offset = 143;
            break;
         case 173:
            offset = 10;
            break;
         case 174:
            offset = 167;
            break;
         case 175:
            offset = 159;
            break;
         case 176:
            offset = 176;
            break;
         case 177:
            offset = 163;
            break;
         case 178:
            offset = 30;
            break;
         case 179:
            offset = 198;
            break;
         case 180:
            offset = 173;
            break;
         case 181:
            offset = 43;
            break;
         case 182:
            offset = 7;
            break;
         case 183:
            offset = 156;
            break;
         case 184:
            offset = 132;
            break;
         case 185:
            offset = 28;
            break;
         case 186:
            offset = 53;
            break;
         case 187:
            offset = 147;
            break;
         case 188:
            offset = 238;
            break;
         case 189:
            offset = 33;
            break;
         case 190:
            offset = 251;
            break;
         case 191:
            offset = 129;
            break;
         case 192:
            offset = 83;
            break;
         case 193:
            offset = 158;
            break;
         case 194:
            offset = 1;
            break;
         case 195:
            offset = 195;
            break;
         case 196:
            offset = 107;
            break;
         case 197:
            offset = 29;
            break;
         case 198:
            offset = 157;
            break;
         case 199:
            offset = 235;
            break;
         case 200:
            offset = 208;
            break;
         case 201:
            offset = 49;
            break;
         case 202:
            offset = 233;
            break;
         case 203:
            offset = 82;
            break;
         case 204:
            offset = 75;
            break;
         case 205:
            offset = 108;
            break;
         case 206:
            offset = 50;
            break;
         case 207:
            offset = 113;
            break;
         case 208:
            offset = 139;
            break;
         case 209:
            offset = 38;
            break;
         case 210:
            offset = 76;
            break;
         case 211:
            offset = 78;
            break;
         case 212:
            offset = 192;
            break;
         case 213:
            offset = 65;
            break;
         case 214:
            offset = 40;
            break;
         case 215:
            offset = 200;
            break;
         case 216:
            offset = 45;
            break;
         case 217:
            offset = 118;
            break;
         case 218:
            offset = 114;
            break;
         case 219:
            offset = 35;
            break;
         case 220:
            offset = 121;
            break;
         case 221:
            offset = 216;
            break;
         case 222:
            offset = 246;
            break;
         case 223:
            offset = 138;
            break;
         case 224:
            offset = 59;
            break;
         case 225:
            offset = 80;
            break;
         case 226:
            offset = 60;
            break;
         case 227:
            offset = 193;
            break;
         case 228:
            offset = 26;
            break;
         case 229:
            offset = 171;
            break;
         case 230:
            offset = 164;
            break;
         case 231:
            offset = 70;
            break;
         case 232:
            offset = 93;
            break;
         case 233:
            offset = 77;
            break;
         case 234:
            offset = 79;
            break;
         case 235:
            offset = 228;
            break;
         case 236:
            offset = 172;
            break;
         case 237:
            offset = 191;
            break;
         case 238:
            offset = 81;
            break;
         case 239:
            offset = 180;
            break;
         case 240:
            offset = 151;
            break;
         case 241:
            offset = 152;
            break;
         case 242:
            offset = 17;
            break;
         case 243:
            offset = 133;
            break;
         case 244:
            offset = 55;
            break;
         case 245:
            offset = 71;
            break;
         case 246:
            offset = 149;
            break;
         case 247:
            offset = 247;
            break;
         case 248:
            offset = 106;
            break;
         case 249:
            offset = 168;
            break;
         case 250:
            offset = 18;
            break;
         case 251:
            offset = 115;
            break;
         case 252:
            offset = 243;
            break;
         case 253:
            offset = 229;
            break;
         case 254:
            offset = 37;
            break;
         default:
            offset = 96;
         }

         int shift = offset;
         // For the constructor's call, keyValue is -16044 + 280 = -15764, which is 0xC26C in 16
         // bits. The even key therefore starts from 0x6C (108) minus the shift, wrapped into 0 to
         // 255.
         int evenKey = (keyValue & 255) - shift;
         if(evenKey < 0) {
            evenKey += 256;
         }

         // This uses the high byte of the same 16-bit key, 0xC2 (194) in the constructor's case,
         // with the same shift and the same wrap into 0 to 255.
         int oddKey = ((keyValue & '\uffff') >>> 8) - shift;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even and odd positions use separate key streams. Each stream's next key depends on the
         // character it just decoded, so characters must be processed strictly in order, and one
         // wrong byte corrupts every later character in that stream.
         for(int position = 0; position < chars.length; ++position) {
            char current = chars[position];
            if(position % 2 == 0) {
               chars[position] = (char)(current ^ evenKey);
               // Rotates the 8-bit key right by three (the upper bits of << 5 are dropped by &
               // 255) and mixes in the decoded character. For example, 108 rotates to 141 before
               // the XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
            } else {
               chars[position] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
            }
         }

         // The string is interned before caching, so repeated calls for a slot return the same
         // instance.
         classDecryptStrings[slot] = (new String(chars)).intern();
      }

      return classDecryptStrings[slot];
   }

   /**
    * The cast to T is erased at run time, so any Throwable, including checked ones, is thrown
    * without wrapping. Declaring a RuntimeException return type lets callers write throw
    * sneakyThrow(x) so the compiler treats that path as ending, although the method itself never
    * returns.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
