/*
 * Runs a one-off database start-up task and reports its outcome to a command sender. When
 * FlowState.get() returns null, run() may rebuild and apply server settings and a query, then
 * prepares and initialises the task runner, opens a manager, and either reports that it is ready
 * or runs the loader and reports success or failure. When FlowState.get() returns a value, only
 * the manager is opened and closed. The manager is closed in a finally block, and any Exception
 * from these steps goes to CatchHook and then to the task runner's error handler. Log text comes
 * from a two-entry string table that the static initialiser fills and decodeString decodes on
 * first use.
 */
package welsara;

/**
 * Every instance field is final, so the collaborators given to the constructor stay fixed for the
 * life of the task.
 */
final class DatabaseTask3 implements Runnable {

   protected final transient BansCommand plugin;
   /**
    * run() compares this with dbHandle by reference, not with equals, to decide whether settings
    * are rebuilt.
    */
   protected final  transient ServerSettings dbHandle;
   protected final  transient ServerSettings dbHandleAlt;
   protected final  transient DatabaseService sender;
   protected final  transient LitePlugin config;
   protected final  transient DriverManagerHelper taskRunner;
   /**
    * Receives every status message that run() sends: ready, success or formatted failure.
    */
   protected final  transient CommandSender2 reporter;
   /**
    * Raw table entries from the static initialiser; decodeString reads the entry at the same slot
    * it caches into.
    */
   private static final transient String[] values;
   /**
    * Decoded cache with the same length and indexing as values; a null slot means that entry has
    * not been decoded yet.
    */
   private static final transient String[] extractedValues;
   protected static transient String marker = "";

   // Unpacks the encoded string table; entries are decoded on demand by decodeString
   static {
      while(!DatabaseTask3.class.getName().endsWith("") && (DatabaseTask3.class.getModifiers() & 16) != 0) {
         ;
      }

      // Room for exactly two chunks, matching extractedValues; a third chunk would overflow this
      // array at the count++ store.
      String[] decoded = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // The first chunk length is fixed at 4, and each later length is read from the char that
      // follows the previous chunk. With offset starting at -1, the pre-increment makes the first
      // chunk span 0..3, then offset becomes 4, the length is read at 4, and the next chunk starts
      // at 5.
      char chunkLength = 4;
      int offset = -1;

      while(true) {
         ++offset;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int pos = 0;

         do {
            int key;
            // The key is chosen by pos % 7, so the mask repeats every seven chars; for example
            // positions 0 and 7 both use 23 ^ 11 = 28.
            switch(pos % 7) {
            case 0:
               key = 11;
               break;
            case 1:
               key = 24;
               break;
            case 2:
               key = 33;
               break;
            case 3:
               key = 111;
               break;
            case 4:
               key = 112;
               break;
            case 5:
               key = 36;
               break;
            default:
               key = 34;
            }

            chars[pos] = (char)(chars[pos] ^ (23 ^ key));
            ++pos;
         } while(chars.length > pos);

         decoded[count++] = new String(chars);
         // Ends the loop once the offset passes the packed length, which is fixed before the loop
         // starts; otherwise the char at the new offset gives the next chunk's length.
         if((offset += chunkLength) >= packedLength) {
            break;
         }

         chunkLength = packed.charAt(offset);
      }

      values = decoded;
      // Starts with every slot null, so each entry is decoded only when decodeString first asks
      // for it.
      extractedValues = new String[2];

      while(DatabaseTask3.class.getName().charAt(7) != 's' && (DatabaseTask3.class.getModifiers() & 16) != 0) {
         ;
      }
   }


   /**
    * Stores the references without checks; a null collaborator surfaces only when run() uses it.
    */
   DatabaseTask3(BansCommand plugin, ServerSettings dbHandle, ServerSettings dbHandleAlt, DatabaseService sender, LitePlugin config, DriverManagerHelper taskRunner, CommandSender2 reporter) {
      this.plugin = plugin;
      this.dbHandle = dbHandle;
      this.dbHandleAlt = dbHandleAlt;
      this.sender = sender;
      this.config = config;
      this.taskRunner = taskRunner;
      this.reporter = reporter;
   }

   @Override
   public final void run() {
      // A null result selects the full start-up sequence; any other result skips preparation and
      // reporting, and the manager is only opened and closed.
      int[] flow = FlowState.get();

      try {
         if(flow == null) {
            // Settings, query and log line are applied only when both handles are the very same
            // object.
            if(this.dbHandle == this.dbHandleAlt) {
               // Settings are applied before the query built from the same config, and both come
               // before the log line.
               this.sender.applySettings(new ServerSettings(this.config, this.config.getConfigStore()));
               this.sender.applyQuery((new QueryBuilder(this.config)).build());
               this.sender.log((Object)decodeString(-5097, 5885, -68));
            }

            // prepare then init run on every null-flow call, whatever the handle check decided,
            // and always before openManager.
            this.taskRunner.prepare();
            this.taskRunner.init();
         }

         // Opened outside the inner try, so if openManager throws no close is attempted and the
         // exception goes straight to the outer catch.
         BanManager manager = this.taskRunner.openManager();

         try {
            if(flow == null) {
               // A ready manager only produces the ready message; the loader is not run in that
               // case.
               if(manager.isReady()) {
                  CommandBase.sendMessage(this.reporter, Level2.readyMessage);
               } else {
                  // The result may be null; both checks below need a non-null result, so null
                  // falls through to the failure message.
                  FileResource result = this.sender.getLoader().load();
                  if(this.sender.isDebugEnabled()) {
                     // The message is concatenated only when debug is enabled, so the result's
                     // string form is not built otherwise.
                     this.sender.debug((Object)(decodeString(-5137, 13948, -107) + result));
                  }

                  // The stack trace is printed but execution continues, and this case also ends
                  // with the failure message.
                  if(result != null && result.getError() != null) {
                     result.getError().printStackTrace();
                  }

                  // Success needs a non-null result with no error; the return still runs the
                  // finally block, so the manager is closed.
                  if(result != null && result.getError() == null) {
                     CommandBase.sendMessage(this.reporter, Level2.successMessage);
                     return;
                  }

                  // Reached when the result is null or carries an error; the failure template is
                  // formatted with failureReason and sent as text rather than through sendMessage.
                  CommandBase.sendText(this.reporter, (CharSequence)Level2.failureMessage.format(Level2.failureReason));
               }
            }
         } finally {
            // with a flow token present the manager is closed without a null check
            if(flow != null || manager != null) {
               // An exception thrown by close is also caught by the outer catch below.
               manager.close();
            }

         }
      } catch (Exception ex) {
         // CatchHook is notified before the task runner handles the error; only Exception is
         // caught, so an Error still propagates out of run.
         CatchHook.caught();
         this.taskRunner.handleError(ex);
      }

   }

   /**
    * Returns the same exception object it receives, with no wrapping or change.
    */
   private static final Exception passThrough(Exception exception) {
      return exception;
   }

   // Lazily decodes and caches one entry of the string table
   private static final String decodeString(int id, int length, int offset) {
      int start = id - offset;
      int size = length - offset;
      int elementIndex = (start ^ 0xffffec5a) & '\uffff';
      // Decoding happens once per slot; later calls return the cached string. Nothing synchronises
      // this, so two threads could both decode the same slot.
      if(extractedValues[elementIndex] == null) {
         char[] chars = values[elementIndex].toCharArray();
         int magic;
         // The low byte of the first stored char selects magic from a fixed table, with 255
         // falling to the default of 23. That char is read here before the loop below decodes it
         // too.
         switch(chars[0] & 255) {
         case 0:
            magic = 67;
            break;
         case 1:
            magic = 233;
            break;
         case 2:
            magic = 193;
            break;
         case 3:
            magic = 0;
            break;
         case 4:
            magic = 83;
            break;
         case 5:
            magic = 13;
            break;
         case 6:
            magic = 175;
            break;
         case 7:
            magic = 184;
            break;
         case 8:
            magic = 94;
            break;
         case 9:
            magic = 250;
            break;
         case 10:
            magic = 208;
            break;
         case 11:
            magic = 6;
            break;
         case 12:
            magic = 236;
            break;
         case 13:
            magic = 137;
            break;
         case 14:
            magic = 46;
            break;
         case 15:
            magic = 207;
            break;
         case 16:
            magic = 87;
            break;
         case 17:
            magic = 240;
            break;
         case 18:
            magic = 16;
            break;
         case 19:
            magic = 235;
            break;
         case 20:
            magic = 64;
            break;
         case 21:
            magic = 131;
            break;
         case 22:
            magic = 219;
            break;
         case 23:
            magic = 28;
            break;
         case 24:
            magic = 134;
            break;
         case 25:
            magic = 100;
            break;
         case 26:
            magic = 97;
            break;
         case 27:
            magic = 81;
            break;
         case 28:
            magic = 69;
            break;
         case 29:
            magic = 80;
            break;
         case 30:
            magic = 40;
            break;
         case 31:
            magic = 30;
            break;
         case 32:
            magic = 151;
            break;
         case 33:
            magic = 249;
            break;
         case 34:
            magic = 227;
            break;
         case 35:
            magic = 239;
            break;
         case 36:
            magic = 73;
            break;
         case 37:
            magic = 214;
            break;
         case 38:
            magic = 12;
            break;
         case 39:
            magic = 111;
            break;
         case 40:
            magic = 124;
            break;
         case 41:
            magic = 14;
            break;
         case 42:
            magic = 71;
            break;
         case 43:
            magic = 209;
            break;
         case 44:
            magic = 49;
            break;
         case 45:
            magic = 29;
            break;
         case 46:
            magic = 98;
            break;
         case 47:
            magic = 15;
            break;
         case 48:
            magic = 253;
            break;
         case 49:
            magic = 38;
            break;
         case 50:
            magic = 180;
            break;
         case 51:
            magic = 79;
            break;
         case 52:
            magic = 247;
            break;
         case 53:
            magic = 60;
            break;
         case 54:
            magic = 139;
            break;
         case 55:
            magic = 222;
            break;
         case 56:
            magic = 90;
            break;
         case 57:
            magic = 123;
            break;
         case 58:
            magic = 201;
            break;
         case 59:
            magic = 42;
            break;
         case 60:
            magic = 254;
            break;
         case 61:
            magic = 34;
            break;
         case 62:
            magic = 115;
            break;
         case 63:
            magic = 246;
            break;
         case 64:
            magic = 237;
            break;
         case 65:
            magic = 114;
            break;
         case 66:
            magic = 88;
            break;
         case 67:
            magic = 48;
            break;
         case 68:
            magic = 18;
            break;
         case 69:
            magic = 157;
            break;
         case 70:
            magic = 25;
            break;
         case 71:
            magic = 230;
            break;
         case 72:
            magic = 112;
            break;
         case 73:
            magic = 192;
            break;
         case 74:
            magic = 132;
            break;
         case 75:
            magic = 127;
            break;
         case 76:
            magic = 224;
            break;
         case 77:
            magic = 17;
            break;
         case 78:
            magic = 238;
            break;
         case 79:
            magic = 56;
            break;
         case 80:
            magic = 243;
            break;
         case 81:
            magic = 57;
            break;
         case 82:
            magic = 178;
            break;
         case 83:
            magic = 61;
            break;
         case 84:
            magic = 177;
            break;
         case 85:
            magic = 203;
            break;
         case 86:
            magic = 152;
            break;
         case 87:
            magic = 78;
            break;
         case 88:
            magic = 146;
            break;
         case 89:
            magic = 101;
            break;
         case 90:
            magic = 211;
            break;
         case 91:
            magic = 154;
            break;
         case 92:
            magic = 84;
            break;
         case 93:
            magic = 5;
            break;
         case 94:
            magic = 183;
            break;
         case 95:
            magic = 174;
            break;
         case 96:
            magic = 52;
            break;
         case 97:
            magic = 187;
            break;
         case 98:
            magic = 129;
            break;
         case 99:
            magic = 128;
            break;
         case 100:
            magic = 37;
            break;
         case 101:
            magic = 55;
            break;
         case 102:
            magic = 39;
            break;
         case 103:
            magic = 163;
            break;
         case 104:
            magic = 160;
            break;
         case 105:
            magic = 4;
            break;
         case 106:
            magic = 121;
            break;
         case 107:
            magic = 205;
            break;
         case 108:
            magic = 248;
            break;
         case 109:
            magic = 223;
            break;
         case 110:
            magic = 76;
            break;
         case 111:
            magic = 99;
            break;
         case 112:
            magic = 204;
            break;
         case 113:
            magic = 62;
            break;
         case 114:
            magic = 155;
            break;
         case 115:
            magic = 82;
            break;
         case 116:
            magic = 229;
            break;
         case 117:
            magic = 31;
            break;
         case 118:
            magic = 189;
            break;
         case 119:
            magic = 3;
            break;
         case 120:
            magic = 181;
            break;
         case 121:
            magic = 19;
            break;
         case 122:
            magic = 10;
            break;
         case 123:
            magic = 149;
            break;
         case 124:
            magic = 68;
            break;
         case 125:
            magic = 53;
            break;
         case 126:
            magic = 148;
            break;
         case 127:
            magic = 118;
            break;
         case 128:
            magic = 33;
            break;
         case 129:
            magic = 245;
            break;
         case 130:
            magic = 221;
            break;
         case 131:
            magic = 190;
            break;
         case 132:
            magic = 244;
            break;
         case 133:
            magic = 142;
            break;
         case 134:
            magic = 72;
            break;
         case 135:
            magic = 168;
            break;
         case 136:
            magic = 226;
            break;
         case 137:
            magic = 50;
            break;
         case 138:
            magic = 108;
            break;
         case 139:
            magic = 130;
            break;
         case 140:
            magic = 120;
            break;
         case 141:
            magic = 145;
            break;
         case 142:
            magic = 150;
            break;
         case 143:
            magic = 217;
            break;
         case 144:
            magic = 77;
            break;
         case 145:
            magic = 51;
            break;
         case 146:
            magic = 65;
            break;
         case 147:
            magic = 85;
            break;
         case 148:
            magic = 172;
            break;
         case 149:
            magic = 206;
            break;
         case 150:
            magic = 144;
            break;
         case 151:
            magic = 164;
            break;
         case 152:
            magic = 36;
            break;
         case 153:
            magic = 141;
            break;
         case 154:
            magic = 47;
            break;
         case 155:
            magic = 75;
            break;
         case 156:
            magic = 213;
            break;
         case 157:
            magic = 27;
            break;
         case 158:
            magic = 251;
            break;
         case 159:
            magic = 210;
            break;
         case 160:
            magic = 92;
            break;
         case 161:
            magic = 196;
            break;
         case 162:
            magic = 202;
            break;
         case 163:
            magic = 170;
            break;
         case 164:
            magic = 22;
            break;
         case 165:
            magic = 86;
            break;
         case 166:
            magic = 161;
            break;
         case 167:
            magic = 166;
            break;
         case 168:
            magic = 135;
            break;
         case 169:
            magic = 218;
            break;
         case 170:
            magic = 74;
            break;
         case 171:
            magic = 194;
            break;
         case 172:
            magic = 7;
            break;
         case 173:
            magic = 188;
            break;
         case 174:
            magic = 43;
            break;
         case 175:
            magic = 197;
            break;
         case 176:
            magic = 242;
            break;
         case 177:
            magic = 11;
            break;
         case 178:
            magic = 110;
            break;
         case 179:
            magic = 1;
            break;
         case 180:
            magic = 191;
            break;
         case 181:
            magic = 59;
            break;
         case 182:
            magic = 20;
            break;
         case 183:
            magic = 26;
            break;
         case 184:
            magic = 156;
            break;
         case 185:
            magic = 117;
            break;
         case 186:
            magic = 143;
            break;
         case 187:
            magic = 231;
            break;
         case 188:
            magic = 138;
            break;
         case 189:
            magic = 140;
            break;
         case 190:
            magic = 102;
            break;
         case 191:
            magic = 255;
            break;
         case 192:
            magic = 195;
            break;
         case 193:
            magic = 241;
            break;
         case 194:
            magic = 133;
            break;
         case 195:
            magic = 153;
            break;
         case 196:
            magic = 212;
            break;
         case 197:
            magic = 95;
            break;
         case 198:
            magic = 91;
            break;
         case 199:
            magic = 45;
            break;
         case 200:
            magic = 8;
            break;
         case 201:
            magic = 225;
            break;
         case 202:
            magic = 136;
            break;
         case 203:
            magic = 167;
            break;
         case 204:
            magic = 215;
            break;
         case 205:
            magic = 21;
            break;
         case 206:
            magic = 113;
            break;
         case 207:
            magic = 200;
            break;
         case 208:
            magic = 173;
            break;
         case 209:
            magic = 104;
            break;
         case 210:
            magic = 116;
            break;
         case 211:
            magic = 171;
            break;
         case 212:
            magic = 125;
            break;
         case 213:
            magic = 24;
            break;
         case 214:
            magic = 126;
            break;
         case 215:
            magic = 147;
            break;
         case 216:
            magic = 162;
            break;
         case 217:
            magic = 252;
            break;
         case 218:
            magic = 70;
            break;
         case 219:
            magic = 106;
            break;
         case 220:
            magic = 9;
            break;
         case 221:
            magic = 176;
            break;
         case 222:
            magic = 169;
            break;
         case 223:
            magic = 158;
            break;
         case 224:
            magic = 220;
            break;
         case 225:
            magic = 2;
            break;
         case 226:
            magic = 228;
            break;
         case 227:
            magic = 216;
            break;
         case 228:
            magic = 66;
            break;
         case 229:
            magic = 54;
            break;
         case 230:
            magic = 165;
            break;
         case 231:
            magic = 159;
            break;
         case 232:
            magic = 58;
            break;
         case 233:
            magic = 32;
            break;
         case 234:
            magic = 185;
            break;
         case 235:
            magic = 199;
            break;
         case 236:
            magic = 41;
            break;
         case 237:
            magic = 103;
            break;
         case 238:
            magic = 96;
            break;
         case 239:
            magic = 35;
            break;
         case 240:
            magic = 93;
            break;
         case 241:
            magic = 232;
            break;
         case 242:
            magic = 119;
            break;
         case 243:
            magic = 198;
            break;
         case 244:
            magic = 182;
            break;
         case 245:
            magic = 89;
            break;
         case 246:
            magic = 179;
            break;
         case 247:
            magic = 109;
            break;
         case 248:
            magic = 63;
            break;
         case 249:
            magic = 107;
            break;
         case 250:
            magic = 234;
            break;
         case 251:
            magic = 122;
            break;
         case 252:
            magic = 44;
            break;
         case 253:
            magic = 105;
            break;
         case 254:
            magic = 186;
            break;
         default:
            magic = 23;
         }

         // The low byte of size minus magic, wrapped into 0..255. For size 5953 (0x1741) this is
         // 65 - magic; with magic 80 it is -15 + 256 = 241.
         int evenKey = (size & 255) - magic;
         if(evenKey < 0) {
            evenKey += 256;
         }

         // The high byte of size minus magic, wrapped the same way; for size 5953 the high byte is
         // 0x17, that is 23.
         int oddKey = ((size & '\uffff') >>> 8) - magic;
         if(oddKey < 0) {
            oddKey += 256;
         }

         // Even positions use evenKey and odd positions use oddKey, so the entry is decoded as two
         // interleaved streams.
         for(int i1 = 0; i1 < chars.length; ++i1) {
            if(i1 % 2 == 0) {
               chars[i1] = (char)(chars[i1] ^ evenKey);
               // The key is rotated right by 3 within 8 bits, then XORed with the char just
               // decoded; for example key 1 rotates to 32. Each later key therefore depends on
               // every earlier decoded char of the same parity.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i1]) & 255;
            } else {
               chars[i1] = (char)(chars[i1] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i1]) & 255;
            }
         }

         // Interned, so the cached entry is the same instance as any other interned string with
         // equal content.
         extractedValues[elementIndex] = (new String(chars)).intern();
      }

      // Returns the cached entry, whether it was just decoded or filled by an earlier call.
      return extractedValues[elementIndex];
   }

}
