/*
 * Keeps one YAML configuration in memory for a file resource, backed by Bukkit's
 * YamlConfiguration. withFile records the file, can create it and its parent folders when the
 * plugin is running, and then reads it through fromStream. fromStream replaces the configuration
 * and parses the text gathered by loadFromReader. fromFile serializes the current configuration
 * and hands it to writeToFile, and load applies that to the stored file. The getters and the
 * setter forward to the in-memory configuration by path. Read and write failures are recorded with
 * setError, while file-creation failures escape unchecked through sneakyThrow, with message text
 * taken from a table of encoded strings.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@Variant(id = 0)
final class YamlConfig extends FileResource {
   /**
    * The parsed configuration that every path-based method reads or writes; it stays null until
    * fromStream runs, and fromStream swaps in a fresh instance on each load. Being transient, it
    * is left out of Java serialization.
    */
   private transient FileConfiguration config;
   /**
    * Holds two partly decoded entries, built once by the static initializer; decrypt reads an
    * entry only when its cache slot is still empty.
    */
   private static final transient String[] stringTable;
   /**
    * Parallel to stringTable and of the same length: slot i caches the finished, interned form of
    * entry i, so each entry is fully decoded at most once per index.
    */
   private static final transient String[] stringCache;

   // Decodes the encoded string table; decrypt() finishes each entry on first use.
   static {
      while (YamlConfig.class.getSimpleName().length() + 382 != 384) {
      }

      // Sized for exactly two entries, so a third chunk in the encoded data would fail with
      // ArrayIndexOutOfBoundsException at the store below.
      String[] stringRegistry = new String[2];
      int stringIndex = 0;
      String kStr = "";
      int kLength = kStr.length();
      // Only the first chunk's length is fixed here; every later length is read from the data
      // itself, just ahead of its chunk.
      char chunkLength = '\u0017';
      int x = -1;

      while (true) {
         // On the first pass this moves x from -1 to 0; on later passes it steps over the length
         // character that was read at the end of the previous pass, so substring starts at the
         // chunk's first real character.
         x++;
         char[] chunk = kStr.substring(x, x + chunkLength).toCharArray();
         int pos = 0;

         do {
            int keyChar;
            // The key character is picked by pos % 7, so the key pattern repeats every seven
            // characters within a chunk and restarts at zero for each new chunk.
            switch (pos % 7) {
               case 0:
                  keyChar = 98;
                  break;
               case 1:
                  keyChar = 40;
                  break;
               case 2:
                  keyChar = 2;
                  break;
               case 3:
                  keyChar = 104;
                  break;
               case 4:
                  keyChar = 20;
                  break;
               case 5:
                  keyChar = 52;
                  break;
               default:
                  keyChar = 60;
            }

            // XOR with the same value is its own inverse, so applying this mask twice gives back
            // the input; the result still needs the second stage in decrypt.
            chunk[pos] = (char)(chunk[pos] ^ (38 ^ keyChar));
            pos++;
         } while (pos < chunk.length);

         // stringIndex is never reset, so chunks fill registry slots in the order they appear in
         // the data.
         stringRegistry[stringIndex++] = new String(chunk);
         // x now points just past the chunk. Reaching or passing the end stops the loop; otherwise
         // the character at x holds the next chunk's length.
         if ((x += chunkLength) >= kLength) {
            break;
         }

         // the next chunk's length is stored just before it
         chunkLength = kStr.charAt(x);
      }

      stringTable = stringRegistry;
      stringCache = new String[2];

      while (!YamlConfig.class.getName().equals("")) {
      }
   }

   /**
    * Passes the manager to FileResource; the configuration itself stays unset until withFile or
    * fromStream is called.
    */
   public YamlConfig(ConfigManager manager) {
      super(manager);
   }

   @Override
   public final FileResource withFile(File file) {
      try {
         // The running flag decides whether missing folders and files may be created. When it is
         // false, nothing is created, and the existence check below is made on the parent folder
         // instead of on the file.
         boolean running = WelsaRaPlugin.isRunning();
         // The earlier error is cleared first, so after this call getError reflects only this
         // attempt.
         this.setError((Throwable)null);
         // The file is stored before any check, so reset and load use it even if the checks below
         // throw.
         this.setFile(file);
         File parentDir = file.getParentFile();
         File target = parentDir;
         if (running) {
            // mkdirs returning false on a folder that still does not exist is treated as failure;
            // an already existing folder is never passed to mkdirs.
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
               // The message is a stored string followed by the absolute folder path.
               throw new IOException(decrypt(-25154, -23810, -185) + parentDir.getAbsolutePath());
            }

            target = file;
         }

         boolean exists = target.exists();
         if (running && !exists) {
            // createNewFile returns false if the file appeared in the meantime, and that case then
            // fails the check below even though the file exists.
            exists = file.createNewFile();
         }

         if (!exists) {
            // Fails when the checked target is missing and could not be created. When the plugin
            // is not running, this is reached if the parent folder does not exist.
            throw new IOException(decrypt(-25416, 3416, -446) + file.getAbsolutePath());
         }

         try {
            // The FileInputStream is not closed here; on the normal path it is closed when
            // loadFromReader closes the BufferedReader wrapped around it.
            this.fromStream(new FileInputStream(file));
         } catch (Exception e) {
            // a missing file is not reported as an error
            if (!(e instanceof FileNotFoundException)) {
               this.setError(e);
            }
         }

         return this;
      } catch (IOException e) {
         // IOException is checked, but sneakyThrow lets it leave this method, which declares no
         // throws clause, without wrapping it.
         throw sneakyThrow(e);
      }
   }

   @Override
   public final FileResource fromStream(InputStream stream) {
      // Clearing the error first means a successful parse leaves no stale error behind.
      this.setError((Throwable)null);

      try {
         // A new empty configuration replaces the old one before parsing. If parsing fails, the
         // earlier values are gone and the object holds an empty or partly filled configuration
         // together with the recorded error.
         this.config = new YamlConfiguration();
         // The bytes are decoded as UTF-8 whatever the platform default charset is.
         this.loadFromReader(new InputStreamReader(stream, Charsets.UTF_8));
      } catch (Exception e) {
         this.setError(e);
      }

      return this;
   }

   @Override
   public final FileResource reset() {
      // Re-reads the stored file and discards in-memory changes, with the same creation rules as
      // withFile.
      return this.withFile(this.getFile());
   }

   @Override
   public final FileResource load() {
      // Despite its direction, this writes the current in-memory configuration out to the stored
      // file through fromFile.
      return this.fromFile(this.getFile());
   }

   @Override
   public final FileResource fromFile(File file) {
      // The earlier error is cleared so that only a failure from this write is reported.
      this.setError((Throwable)null);

      try {
         // saveToString renders the whole configuration as YAML, and writeToFile writes that text.
         // If config is still null, the resulting NullPointerException is caught below and
         // recorded like any other failure.
         this.writeToFile(file, this.config.saveToString());
      } catch (Exception e) {
         this.setError(e);
      }

      return this;
   }

   @Override
   public final SourceFactory createSource(String path) {
      // getConfigurationSection returns null when the path is missing or holds a plain value
      // rather than a section.
      ConfigurationSection section = this.config.getConfigurationSection(path);
      if (section == null) {
         // Callers must handle null here; no empty view is created for a missing section.
         return null;
      }

      // The view gets both this resource and the live section, so changes through it affect this
      // configuration and not a copy.
      return new BukkitConfigView(this, section);
   }

   @Override
   public final FileResource getValue(String path, Object obj) {
      // Writes into the in-memory configuration only; nothing reaches disk until load or fromFile
      // runs. In Bukkit, setting null removes the path.
      this.config.set(path, obj);
      return this;
   }

   /**
    * Gathers the reader's full text and hands it to YamlConfiguration.loadFromString. It throws on
    * read or parse failure, and fromStream turns that into a recorded error.
    */
   private void loadFromReader(Reader stream) throws Exception {
      // With the primary flag set, the reader is used as passed in, without being wrapped, and
      // reading stops after the first line.
      boolean primary = WelsaRaPlugin.getPrimaryFlag();
      StringBuilder sb = new StringBuilder();
      BufferedReader reader = (BufferedReader)(!primary && !(stream instanceof BufferedReader) ? new BufferedReader(stream) : stream);

      try {
         String line;
         while ((line = reader.readLine()) != null) {
            // Each line gets a trailing '\n', so CRLF and LF inputs both reach the parser with LF
            // endings, and a final line without a newline gets one. For input "a: 1\r\nb: 2", the
            // collected text is "a: 1\nb: 2\n".
            sb.append(line).append('\n');
            if (primary) {
               // Returning here skips both closing the reader and parsing, so the configuration
               // stays as the empty instance created by fromStream.
               return;
            }
         }
      } catch (Throwable t) {
         try {
            reader.close();
         } catch (Throwable closeError) {
            t.addSuppressed(closeError);
         }

         throw t;
      }

      // The reader, and with it the underlying stream, is closed before parsing, so a parse error
      // cannot leave the file open.
      reader.close();
      this.config.loadFromString(sb.toString());
   }

   @Override
   public final Object getObject(String path) {
      // Returns whatever is stored at the path, such as a section, list or scalar, or null when
      // the path has no value and no default.
      return this.config.get(path);
   }

   @Override
   public final boolean isSet(String path) {
      // Reports the boolean stored at the path, not whether the path exists: a missing path or a
      // non-boolean value gives false.
      return this.config.getBoolean(path);
   }

   @Override
   public final boolean getBoolean(String path, boolean defaultVal) {
      // The default is returned when the path is missing or its value is not a boolean.
      return this.config.getBoolean(path, defaultVal);
   }

   @Override
   public final int getInt(String path, int defaultVal) {
      // Numeric values are converted to int; the default is used when the value is missing or not
      // a number.
      return this.config.getInt(path, defaultVal);
   }

   @Override
   public final Collection getEntries(boolean b) {
      // With true, the keys include nested paths such as "a.b"; with false, only top-level keys
      // are returned.
      return this.config.getKeys(b);
   }

   @Override
   public final long getLong(String key, long defaultValue) {
      // Like getInt, but the number is converted to long, so large values are not truncated to 32
      // bits.
      return this.config.getLong(key, defaultValue);
   }

   @Override
   public final String getString(String path, String defaultVal) {
      // The default is returned only when the path is missing; other scalar values are returned in
      // string form.
      return this.config.getString(path, defaultVal);
   }

   @Override
   public final List getList(String path) {
      // Always gives the list as strings; a missing path or a non-list value gives an empty list
      // rather than null.
      return this.config.getStringList(path);
   }

   @Override
   public final boolean isEmpty(String path) {
      // Returns true when the path has a value, so its result is the opposite of what an emptiness
      // check would suggest.
      return this.config.isSet(path);
   }

   /**
    * Finishes decoding one stringTable entry, chosen by the first argument and the offset, using a
    * key from the second argument and the offset. The result is interned and cached, so later
    * calls with the same index skip the work.
    */
   private static final String decrypt(int first, int second, int offset) {
      // Masking to 16 bits keeps the index non-negative, but only 0 and 1 are valid for the
      // two-slot arrays; any other value throws ArrayIndexOutOfBoundsException.
      int index = ((first - offset) ^ 0xffff9e76) & 0xffff;
      int keySeed = second - offset;
      // There is no locking. Two threads decoding the same slot at once would each compute the
      // same string and store it, so the result does not change.
      if (stringCache[index] == null) {
         char[] chars = stringTable[index].toCharArray();
         int seed = 238;
         // Only the low byte of the entry's first character picks the seed. The value 255 has no
         // case, so it keeps the starting seed of 238.
         switch (chars[0] & 0xff) {
            case 0:
               seed = 170;
               break;
            case 1:
               seed = 134;
               break;
            case 2:
               seed = 245;
               break;
            case 3:
               seed = 90;
               break;
            case 4:
               seed = 88;
               break;
            case 5:
               seed = 233;
               break;
            case 6:
               seed = 120;
               break;
            case 7:
               seed = 122;
               break;
            case 8:
               seed = 95;
               break;
            case 9:
               seed = 246;
               break;
            case 10:
               seed = 180;
               break;
            case 11:
               seed = 217;
               break;
            case 12:
               seed = 41;
               break;
            case 13:
               seed = 24;
               break;
            case 14:
               seed = 189;
               break;
            case 15:
               seed = 142;
               break;
            case 16:
               seed = 152;
               break;
            case 17:
               seed = 13;
               break;
            case 18:
               seed = 77;
               break;
            case 19:
               seed = 94;
               break;
            case 20:
               seed = 205;
               break;
            case 21:
               seed = 23;
               break;
            case 22:
               seed = 1;
               break;
            case 23:
               seed = 178;
               break;
            case 24:
               seed = 203;
               break;
            case 25:
               seed = 153;
               break;
            case 26:
               seed = 46;
               break;
            case 27:
               seed = 79;
               break;
            case 28:
               seed = 218;
               break;
            case 29:
               seed = 26;
               break;
            case 30:
               seed = 108;
               break;
            case 31:
               seed = 155;
               break;
            case 32:
               seed = 103;
               break;
            case 33:
               seed = 198;
               break;
            case 34:
               seed = 87;
               break;
            case 35:
               seed = 171;
               break;
            case 36:
               seed = 129;
               break;
            case 37:
               seed = 57;
               break;
            case 38:
               seed = 158;
               break;
            case 39:
               seed = 223;
               break;
            case 40:
               seed = 60;
               break;
            case 41:
               seed = 230;
               break;
            case 42:
               seed = 231;
               break;
            case 43:
               seed = 119;
               break;
            case 44:
               seed = 102;
               break;
            case 45:
               seed = 169;
               break;
            case 46:
               seed = 187;
               break;
            case 47:
               seed = 3;
               break;
            case 48:
               seed = 11;
               break;
            case 49:
               seed = 53;
               break;
            case 50:
               seed = 8;
               break;
            case 51:
               seed = 156;
               break;
            case 52:
               seed = 127;
               break;
            case 53:
               seed = 65;
               break;
            case 54:
               seed = 39;
               break;
            case 55:
               seed = 49;
               break;
            case 56:
               seed = 136;
               break;
            case 57:
               seed = 67;
               break;
            case 58:
               seed = 254;
               break;
            case 59:
               seed = 175;
               break;
            case 60:
               seed = 111;
               break;
            case 61:
               seed = 73;
               break;
            case 62:
               seed = 70;
               break;
            case 63:
               seed = 161;
               break;
            case 64:
               seed = 159;
               break;
            case 65:
               seed = 5;
               break;
            case 66:
               seed = 10;
               break;
            case 67:
               seed = 213;
               break;
            case 68:
               seed = 16;
               break;
            case 69:
               seed = 21;
               break;
            case 70:
               seed = 139;
               break;
            case 71:
               seed = 107;
               break;
            case 72:
               seed = 241;
               break;
            case 73:
               seed = 68;
               break;
            case 74:
               seed = 38;
               break;
            case 75:
               seed = 202;
               break;
            case 76:
               seed = 150;
               break;
            case 77:
               seed = 236;
               break;
            case 78:
               seed = 121;
               break;
            case 79:
               seed = 42;
               break;
            case 80:
               seed = 145;
               break;
            case 81:
               seed = 192;
               break;
            case 82:
               seed = 75;
               break;
            case 83:
               seed = 110;
               break;
            case 84:
               seed = 237;
               break;
            case 85:
               seed = 181;
               break;
            case 86:
               seed = 135;
               break;
            case 87:
               seed = 176;
               break;
            case 88:
               seed = 197;
               break;
            case 89:
               seed = 48;
               break;
            case 90:
               seed = 193;
               break;
            case 91:
               seed = 104;
               break;
            case 92:
               seed = 212;
               break;
            case 93:
               seed = 37;
               break;
            case 94:
               seed = 118;
               break;
            case 95:
               seed = 93;
               break;
            case 96:
               seed = 7;
               break;
            case 97:
               seed = 146;
               break;
            case 98:
               seed = 22;
               break;
            case 99:
               seed = 151;
               break;
            case 100:
               seed = 123;
               break;
            case 101:
               seed = 98;
               break;
            case 102:
               seed = 47;
               break;
            case 103:
               seed = 137;
               break;
            case 104:
               seed = 224;
               break;
            case 105:
               seed = 162;
               break;
            case 106:
               seed = 247;
               break;
            case 107:
               seed = 30;
               break;
            case 108:
               seed = 194;
               break;
            case 109:
               seed = 164;
               break;
            case 110:
               seed = 96;
               break;
            case 111:
               seed = 199;
               break;
            case 112:
               seed = 52;
               break;
            case 113:
               seed = 232;
               break;
            case 114:
               seed = 114;
               break;
            case 115:
               seed = 124;
               break;
            case 116:
               seed = 25;
               break;
            case 117:
               seed = 214;
               break;
            case 118:
               seed = 177;
               break;
            case 119:
               seed = 200;
               break;
            case 120:
               seed = 125;
               break;
            case 121:
               seed = 116;
               break;
            case 122:
               seed = 35;
               break;
            case 123:
               seed = 0;
               break;
            case 124:
               seed = 250;
               break;
            case 125:
               seed = 185;
               break;
            case 126:
               seed = 81;
               break;
            case 127:
               seed = 83;
               break;
            case 128:
               seed = 243;
               break;
            case 129:
               seed = 106;
               break;
            case 130:
               seed = 36;
               break;
            case 131:
               seed = 188;
               break;
            case 132:
               seed = 64;
               break;
            case 133:
               seed = 172;
               break;
            case 134:
               seed = 40;
               break;
            case 135:
               seed = 19;
               break;
            case 136:
               seed = 44;
               break;
            case 137:
               seed = 255;
               break;
            case 138:
               seed = 228;
               break;
            case 139:
               seed = 82;
               break;
            case 140:
               seed = 206;
               break;
            case 141:
               seed = 220;
               break;
            case 142:
               seed = 18;
               break;
            case 143:
               seed = 196;
               break;
            case 144:
               seed = 138;
               break;
            case 145:
               seed = 133;
               break;
            case 146:
               seed = 69;
               break;
            case 147:
               seed = 154;
               break;
            case 148:
               seed = 141;
               break;
            case 149:
               seed = 6;
               break;
            case 150:
               seed = 168;
               break;
            case 151:
               seed = 225;
               break;
            case 152:
               seed = 92;
               break;
            case 153:
               seed = 89;
               break;
            case 154:
               seed = 253;
               break;
            case 155:
               seed = 209;
               break;
            case 156:
               seed = 112;
               break;
            case 157:
               seed = 251;
               break;
            case 158:
               seed = 56;
               break;
            case 159:
               seed = 167;
               break;
            case 160:
               seed = 235;
               break;
            case 161:
               seed = 204;
               break;
            case 162:
               seed = 12;
               break;
            case 163:
               seed = 86;
               break;
            case 164:
               seed = 219;
               break;
            case 165:
               seed = 210;
               break;
            case 166:
               seed = 51;
               break;
            case 167:
               seed = 55;
               break;
            case 168:
               seed = 85;
               break;
            case 169:
               seed = 62;
               break;
            case 170:
               seed = 229;
               break;
            case 171:
               seed = 227;
               break;
            case 172:
               seed = 71;
               break;
            case 173:
               seed = 174;
               break;
            case 174:
               seed = 113;
               break;
            case 175:
               seed = 215;
               break;
            case 176:
               seed = 131;
               break;
            case 177:
               seed = 244;
               break;
            case 178:
               seed = 165;
               break;
            case 179:
               seed = 4;
               break;
            case 180:
               seed = 17;
               break;
            case 181:
               seed = 163;
               break;
            case 182:
               seed = 115;
               break;
            case 183:
               seed = 179;
               break;
            case 184:
               seed = 186;
               break;
            case 185:
               seed = 20;
               break;
            case 186:
               seed = 29;
               break;
            case 187:
               seed = 74;
               break;
            case 188:
               seed = 14;
               break;
            case 189:
               seed = 97;
               break;
            case 190:
               seed = 242;
               break;
            case 191:
               seed = 132;
               break;
            case 192:
               seed = 160;
               break;
            case 193:
               seed = 84;
               break;
            case 194:
               seed = 109;
               break;
            case 195:
               seed = 191;
               break;
            case 196:
               seed = 148;
               break;
            case 197:
               seed = 2;
               break;
            case 198:
               seed = 184;
               break;
            case 199:
               seed = 147;
               break;
            case 200:
               seed = 226;
               break;
            case 201:
               seed = 28;
               break;
            case 202:
               seed = 99;
               break;
            case 203:
               seed = 101;
               break;
            case 204:
               seed = 117;
               break;
            case 205:
               seed = 43;
               break;
            case 206:
               seed = 72;
               break;
            case 207:
               seed = 31;
               break;
            case 208:
               seed = 248;
               break;
            case 209:
               seed = 34;
               break;
            case 210:
               seed = 80;
               break;
            case 211:
               seed = 208;
               break;
            case 212:
               seed = 61;
               break;
            case 213:
               seed = 182;
               break;
            case 214:
               seed = 91;
               break;
            case 215:
               seed = 66;
               break;
            case 216:
               seed = 63;
               break;
            case 217:
               seed = 50;
               break;
            case 218:
               seed = 190;
               break;
            case 219:
               seed = 32;
               break;
            case 220:
               seed = 157;
               break;
            case 221:
               seed = 105;
               break;
            case 222:
               seed = 239;
               break;
            case 223:
               seed = 234;
               break;
            case 224:
               seed = 221;
               break;
            case 225:
               seed = 240;
               break;
            case 226:
               seed = 45;
               break;
            case 227:
               seed = 9;
               break;
            case 228:
               seed = 78;
               break;
            case 229:
               seed = 249;
               break;
            case 230:
               seed = 201;
               break;
            case 231:
               seed = 59;
               break;
            case 232:
               seed = 128;
               break;
            case 233:
               seed = 33;
               break;
            case 234:
               seed = 252;
               break;
            case 235:
               seed = 140;
               break;
            case 236:
               seed = 126;
               break;
            case 237:
               seed = 54;
               break;
            case 238:
               seed = 143;
               break;
            case 239:
               seed = 15;
               break;
            case 240:
               seed = 166;
               break;
            case 241:
               seed = 149;
               break;
            case 242:
               seed = 222;
               break;
            case 243:
               seed = 207;
               break;
            case 244:
               seed = 130;
               break;
            case 245:
               seed = 195;
               break;
            case 246:
               seed = 58;
               break;
            case 247:
               seed = 27;
               break;
            case 248:
               seed = 216;
               break;
            case 249:
               seed = 173;
               break;
            case 250:
               seed = 144;
               break;
            case 251:
               seed = 76;
               break;
            case 252:
               seed = 183;
               break;
            case 253:
               seed = 100;
               break;
            case 254:
               seed = 211;
         }

         // The low byte of keySeed, minus the seed and brought back into 0 to 255, starts the key
         // for even positions. For example, a low byte of 10 with a seed of 30 gives -20 + 256 =
         // 236.
         int evenKey = (keySeed & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }

         // Bits 8 to 15 of keySeed start the key for odd positions, wrapped into 0 to 255 in the
         // same way.
         int oddKey = ((keySeed & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int pos = 0; pos < chars.length; ++pos) {
            if (pos % 2 == 0) {
               chars[pos] = (char)(chars[pos] ^ evenKey);
               // The key is rotated right by three bits within one byte and then mixed with the
               // character just decoded, so every key depends on all earlier output at the same
               // parity. For example, a key of 1 rotates to 32 before the XOR.
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
            } else {
               chars[pos] = (char)(chars[pos] ^ oddKey);
               // Same update as for even positions, applied to the odd-position key, so the two
               // interleaved streams evolve independently.
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
            }
         }

         // Interning lets equal decoded strings share one instance, and storing it in the cache
         // makes every later call for this index return that instance.
         stringCache[index] = new String(chars).intern();
      }

      return stringCache[index];
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
