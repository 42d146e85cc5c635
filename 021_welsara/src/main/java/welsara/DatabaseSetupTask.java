package welsara;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

// Opens the connection for the configured database type and sets up the matching storage tables.
final class DatabaseSetupTask implements Runnable {
    protected final transient ServerSettings settings;
    protected final transient DriverManagerHelper manager;
    protected final transient CommandSender2 sender;
    protected final transient LitePlugin plugin;
    protected final transient DatabaseService filter;
    protected final transient BansCommand database;
    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;
    protected static transient String emptyPrefix = "";
    protected static transient String emptySuffix = "";

    static {
        String[] large = new String[31];
        int index = 0;
        String current = "";
        int i = ""
                .length();
        char c = '\u0003';
        int offset = -1;
        int key = 80;
        boolean secondPart = false;

        while (true) {
            offset++;
            char[] part = current.substring(offset, offset + c).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 105;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 107;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 125;
                        break;
                    default:
                        mask = 51;
                        break;
                }
                part[pos] = (char) (part[pos] ^ (key ^ mask));
                pos++;
            } while (pos < part.length);

            large[index++] = new String(part);
            offset += c;
            if (offset < i) {
                // the next character holds the length of the following entry
                c = current.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            current = "";
            i = ""
                    .length();
            c = '\n';
            offset = -1;
            key = 24;
            secondPart = true;
        }

        encodedStrings = large;
        decodedStrings = new String[31];
    }

    DatabaseSetupTask(BansCommand database, ServerSettings settings,
            DriverManagerHelper manager, CommandSender2 sender,
            LitePlugin plugin, DatabaseService filter) {
        this.database = database;
        this.settings = settings;
        this.manager = manager;
        this.sender = sender;
        this.plugin = plugin;
        this.filter = filter;
    }

    @Override
    public final void run() {
        try {
            String type = this.settings
                    .getDatabaseType()
                    .toLowerCase(Locale.ENGLISH);
            // no connection is opened for these types
            boolean withoutConnection = type.equals(decryptString(-15757, 24622, -265))
                    || type.contains(decryptString(-15636, -4075, -143))
                    || type.contains(decryptString(-15736, -24487, -231));

            final BanManager banManager = this.manager.getBanManager();
            try {
                if (banManager.isInitialized()) {
                    CommandBase.sendMessage(this.sender, Level2.ALREADY_INITIALIZED);
                } else {
                    Connection conn = null;
                    try {
                        if (withoutConnection) {
                            CommandBase.sendMessage(this.sender, (CharSequence) Level2.INFO.format(decryptString(-15653, 29983, -147), decryptString(-15834, -22207, -332)));
                        } else if (this.settings.isLocalDatabase()) {
                            String driverName = decryptString(-15885, 22888, -371);
                            String driverClass = decryptString(-15573, 14390, -75);
                            String path = this.settings.getDatabaseFile();
                            String username = null;
                            String password = null;
                            final boolean inDataFolder = type.equals(decryptString(-15512, -16904, -22));
                            if (inDataFolder) {
                                driverName = decryptString(-15730, 9397, -229);
                                driverClass = decryptString(-15713, 16796, -202);
                                path = new File(this.plugin.getDataFolder(), decryptString(-15776, -17168, -286))
                                        .getAbsolutePath();
                                username = this.settings.getUsername();
                                password = this.settings.getPassword();
                            }

                            File file = new File(path);
                            if (!inDataFolder && !file.exists()) {
                                throw new FileNotFoundException(path);
                            }
                            CommandBase.sendMessage(this.sender, (CharSequence) Level2.INFO.format(decryptString(-15740, 29896, -234), path));

                            final String url = decryptString(-15689, 18028, -182) + driverName + decryptString(-15574, 31516, -83) + file
                                    .getAbsolutePath();

                            // prefer a driver registered with the plugin over loading the class directly
                            Driver drv = null;
                            for (DriverEntry entry : (List<DriverEntry>) this.manager.getDrivers(this.filter)) {
                                if (!entry.getName().equals(driverName)) {
                                    continue;
                                }
                                drv = this.manager.loadDriver(entry, true);
                                break;
                            }
                            if (drv == null) {
                                drv = (Driver) Class.forName(driverClass)
                                        .newInstance();
                            }

                            final Properties other = new Properties();
                            if (username != null && !username.isEmpty()) {
                                other.put(decryptString(-15681, 25982, -165), username);
                            }
                            if (password != null && !password.isEmpty()) {
                                other.put(decryptString(-15658, -15526, -158), password);
                            }
                            other.put(decryptString(-15785, -11989, -265),
                                    decryptString(-15712, 27496, -209));
                            other.put(decryptString(-15795, 24407, -301),
                                    decryptString(-15977, 30837, -458));
                            other.put(decryptString(-15974, 19899, -470),
                                    decryptString(-15852, 19348, -363));
                            other.put(decryptString(-15838, -27078, -343),
                                    decryptString(-15992, 1279, -496));

                            conn = drv.connect(url, other);
                        } else {
                            String username = this.settings.getUsername();
                            String password = this.settings.getPassword();
                            final String url = decryptString(-15578, 28118, -66) + this.settings.getAddress() + '/' + this.settings.getDatabaseName();
                            CommandBase.sendMessage(this.sender, (CharSequence) Level2.INFO.format(decryptString(-15863, 29773, -357), url));

                            Driver drv = (Driver) Class.forName(decryptString(-15741, -20836, -226))
                                    .getConstructor()
                                    .newInstance();
                            decryptString(-15615, -27590, -102);

                            Properties prop = new Properties();
                            prop.put(decryptString(-15798, 2457, -281),
                                    decryptString(-16004, -27979, -491));
                            prop.put(decryptString(-15803, 18763, -304),
                                    decryptString(-15738, -27713, -225));
                            prop.put(decryptString(-15598, -30253, -89),
                                    decryptString(-15744, 27464, -241));
                            prop.put(decryptString(-15896, -12100, -376),
                                    decryptString(-16000, 27208, -497));
                            prop.put(decryptString(-15704, 24498, -210),
                                    decryptString(-15657, 31157, -138));
                            prop.put(decryptString(-15598, 20275, -94),
                                    decryptString(-15527, 19673, -38));
                            prop.put(decryptString(-15831, -27071, -336),
                                    decryptString(-15605, 1666, -109));
                            if (username != null) {
                                prop.put(decryptString(-15760, 25903, -244), username);
                            }
                            if (password != null) {
                                prop.put(decryptString(-15814, -15682, -314), password);
                            }

                            conn = drv.connect(url, prop);
                        }

                        boolean setupEnabled = this.settings.isSetupEnabled();
                        List tables = this.plugin.getSettings()
                                .instantiateSubclasses(SqlTable.class, new Class[]{LitePlugin.class},
                                        this.plugin);

                        // the first table that supports the type and can work with the connection is used
                        boolean found = false;
                        Iterator iterator = tables.iterator();
                        while (iterator.hasNext()) {
                            final SqlTable table = (SqlTable) iterator.next();
                            if (!table.supports(type)) {
                                continue;
                            }
                            if (table.requiresConnection() && conn == null) {
                                continue;
                            }

                            this.database.setStorageType(table.getStorageType());
                            table.initialize(banManager, conn, setupEnabled);
                            found = true;

                            String name = String.valueOf(table.getName());
                            String details = String.valueOf(table.getDetails());
                            String message = Level2.SETUP_COMPLETE.format(decryptString(-15593, -15628, -85), name)
                                    .replace(decryptString(-15857, 23318, -347), details);
                            CommandBase.sendMessage(this.sender, (CharSequence) message);

                            if (table.isReady()) {
                                BansCommand.sendDatabaseSummary(this.manager, this.sender);
                            }
                            break;
                        }

                        if (!found) {
                            CommandBase.sendMessage(this.sender, (CharSequence) Level2.UNSUPPORTED_TYPE.format(decryptString(-15579, 15401, -82), type));
                        }
                    } finally {
                        if (conn != null) {
                            conn.close();
                        }
                    }
                }
            } finally {
                if (banManager != null) {
                    banManager.close();
                }
            }
        } catch (Throwable error) {
            CommandBase.sendMessage(this.sender, Level2.SETUP_FAILED);
            this.manager.handleError(error);
        } finally {
            this.database.pending.clear();
        }
    }

    private static final String decryptString(int encryptedInt, int keyInt, int initializerInt) {
        final int arrEncodedIndex = encryptedInt - initializerInt;
        final int keyEncodedIndex = keyInt - initializerInt;
        final int arrDecodedIndex = (arrEncodedIndex ^ 0xffffc37d) & 0xFFFF;
        if (decodedStrings[arrDecodedIndex] == null) {

            final char[] arr = encodedStrings[arrDecodedIndex].toCharArray();
            final int randomKey1;
            switch (arr[0] & 0xFF) {
                case 0:
                    randomKey1 = 193;
                    break;
                case 1:
                    randomKey1 = 108;
                    break;
                case 2:
                    randomKey1 = 199;
                    break;
                case 3:
                    randomKey1 = 164;
                    break;
                case 4:
                    randomKey1 = 93;
                    break;
                case 5:
                    randomKey1 = 246;
                    break;
                case 6:
                    randomKey1 = 55;
                    break;
                case 7:
                    randomKey1 = 175;
                    break;
                case 8:
                    randomKey1 = 146;
                    break;
                case 9:
                    randomKey1 = 39;
                    break;
                case 10:
                    randomKey1 = 115;
                    break;
                case 11:
                    randomKey1 = 179;
                    break;
                case 12:
                    randomKey1 = 235;
                    break;
                case 13:
                    randomKey1 = 78;
                    break;
                case 14:
                    randomKey1 = 114;
                    break;
                case 15:
                    randomKey1 = 213;
                    break;
                case 16:
                    randomKey1 = 241;
                    break;
                case 17:
                    randomKey1 = 129;
                    break;
                case 18:
                    randomKey1 = 66;
                    break;
                case 19:
                    randomKey1 = 99;
                    break;
                case 20:
                    randomKey1 = 231;
                    break;
                case 21:
                    randomKey1 = 90;
                    break;
                case 22:
                    randomKey1 = 154;
                    break;
                case 23:
                    randomKey1 = 242;
                    break;
                case 24:
                    randomKey1 = 2;
                    break;
                case 25:
                    randomKey1 = 219;
                    break;
                case 26:
                    randomKey1 = 72;
                    break;
                case 27:
                    randomKey1 = 22;
                    break;
                case 28:
                    randomKey1 = 105;
                    break;
                case 29:
                    randomKey1 = 117;
                    break;
                case 30:
                    randomKey1 = 176;
                    break;
                case 31:
                    randomKey1 = 87;
                    break;
                case 32:
                    randomKey1 = 9;
                    break;
                case 33:
                    randomKey1 = 58;
                    break;
                case 34:
                    randomKey1 = 13;
                    break;
                case 35:
                    randomKey1 = 218;
                    break;
                case 36:
                    randomKey1 = 137;
                    break;
                case 37:
                    randomKey1 = 141;
                    break;
                case 38:
                    randomKey1 = 156;
                    break;
                case 39:
                    randomKey1 = 50;
                    break;
                case 40:
                    randomKey1 = 83;
                    break;
                case 41:
                    randomKey1 = 138;
                    break;
                case 42:
                    randomKey1 = 120;
                    break;
                case 43:
                    randomKey1 = 97;
                    break;
                case 44:
                    randomKey1 = 106;
                    break;
                case 45:
                    randomKey1 = 130;
                    break;
                case 46:
                    randomKey1 = 119;
                    break;
                case 47:
                    randomKey1 = 11;
                    break;
                case 48:
                    randomKey1 = 157;
                    break;
                case 49:
                    randomKey1 = 190;
                    break;
                case 50:
                    randomKey1 = 3;
                    break;
                case 51:
                    randomKey1 = 18;
                    break;
                case 52:
                    randomKey1 = 229;
                    break;
                case 53:
                    randomKey1 = 183;
                    break;
                case 54:
                    randomKey1 = 57;
                    break;
                case 55:
                    randomKey1 = 151;
                    break;
                case 56:
                    randomKey1 = 54;
                    break;
                case 57:
                    randomKey1 = 249;
                    break;
                case 58:
                    randomKey1 = 205;
                    break;
                case 59:
                    randomKey1 = 65;
                    break;
                case 60:
                    randomKey1 = 113;
                    break;
                case 61:
                    randomKey1 = 112;
                    break;
                case 62:
                    randomKey1 = 76;
                    break;
                case 63:
                    randomKey1 = 197;
                    break;
                case 64:
                    randomKey1 = 116;
                    break;
                case 65:
                    randomKey1 = 111;
                    break;
                case 66:
                    randomKey1 = 25;
                    break;
                case 67:
                    randomKey1 = 126;
                    break;
                case 68:
                    randomKey1 = 12;
                    break;
                case 69:
                    randomKey1 = 60;
                    break;
                case 70:
                    randomKey1 = 159;
                    break;
                case 71:
                    randomKey1 = 221;
                    break;
                case 72:
                    randomKey1 = 181;
                    break;
                case 73:
                    randomKey1 = 14;
                    break;
                case 74:
                    randomKey1 = 237;
                    break;
                case 75:
                    randomKey1 = 59;
                    break;
                case 76:
                    randomKey1 = 248;
                    break;
                case 77:
                    randomKey1 = 26;
                    break;
                case 78:
                    randomKey1 = 200;
                    break;
                case 79:
                    randomKey1 = 250;
                    break;
                case 80:
                    randomKey1 = 251;
                    break;
                case 81:
                    randomKey1 = 186;
                    break;
                case 82:
                    randomKey1 = 140;
                    break;
                case 83:
                    randomKey1 = 24;
                    break;
                case 84:
                    randomKey1 = 84;
                    break;
                case 85:
                    randomKey1 = 101;
                    break;
                case 86:
                    randomKey1 = 37;
                    break;
                case 87:
                    randomKey1 = 148;
                    break;
                case 88:
                    randomKey1 = 62;
                    break;
                case 89:
                    randomKey1 = 160;
                    break;
                case 90:
                    randomKey1 = 147;
                    break;
                case 91:
                    randomKey1 = 185;
                    break;
                case 92:
                    randomKey1 = 227;
                    break;
                case 93:
                    randomKey1 = 217;
                    break;
                case 94:
                    randomKey1 = 20;
                    break;
                case 95:
                    randomKey1 = 86;
                    break;
                case 96:
                    randomKey1 = 150;
                    break;
                case 97:
                    randomKey1 = 32;
                    break;
                case 98:
                    randomKey1 = 6;
                    break;
                case 99:
                    randomKey1 = 163;
                    break;
                case 100:
                    randomKey1 = 225;
                    break;
                case 101:
                    randomKey1 = 102;
                    break;
                case 102:
                    randomKey1 = 94;
                    break;
                case 103:
                    randomKey1 = 7;
                    break;
                case 104:
                    randomKey1 = 255;
                    break;
                case 105:
                    randomKey1 = 232;
                    break;
                case 106:
                    randomKey1 = 45;
                    break;
                case 107:
                    randomKey1 = 136;
                    break;
                case 108:
                    randomKey1 = 211;
                    break;
                case 109:
                    randomKey1 = 79;
                    break;
                case 110:
                    randomKey1 = 10;
                    break;
                case 111:
                    randomKey1 = 118;
                    break;
                case 112:
                    randomKey1 = 153;
                    break;
                case 113:
                    randomKey1 = 67;
                    break;
                case 114:
                    randomKey1 = 135;
                    break;
                case 115:
                    randomKey1 = 35;
                    break;
                case 116:
                    randomKey1 = 52;
                    break;
                case 117:
                    randomKey1 = 178;
                    break;
                case 118:
                    randomKey1 = 194;
                    break;
                case 119:
                    randomKey1 = 191;
                    break;
                case 120:
                    randomKey1 = 21;
                    break;
                case 121:
                    randomKey1 = 239;
                    break;
                case 122:
                    randomKey1 = 203;
                    break;
                case 123:
                    randomKey1 = 254;
                    break;
                case 124:
                    randomKey1 = 166;
                    break;
                case 125:
                    randomKey1 = 121;
                    break;
                case 126:
                    randomKey1 = 198;
                    break;
                case 127:
                    randomKey1 = 161;
                    break;
                case 128:
                    randomKey1 = 17;
                    break;
                case 129:
                    randomKey1 = 43;
                    break;
                case 130:
                    randomKey1 = 204;
                    break;
                case 131:
                    randomKey1 = 210;
                    break;
                case 132:
                    randomKey1 = 89;
                    break;
                case 133:
                    randomKey1 = 133;
                    break;
                case 134:
                    randomKey1 = 92;
                    break;
                case 135:
                    randomKey1 = 31;
                    break;
                case 136:
                    randomKey1 = 53;
                    break;
                case 137:
                    randomKey1 = 202;
                    break;
                case 138:
                    randomKey1 = 29;
                    break;
                case 139:
                    randomKey1 = 253;
                    break;
                case 140:
                    randomKey1 = 4;
                    break;
                case 141:
                    randomKey1 = 172;
                    break;
                case 142:
                    randomKey1 = 70;
                    break;
                case 143:
                    randomKey1 = 63;
                    break;
                case 144:
                    randomKey1 = 145;
                    break;
                case 145:
                    randomKey1 = 228;
                    break;
                case 146:
                    randomKey1 = 165;
                    break;
                case 147:
                    randomKey1 = 64;
                    break;
                case 148:
                    randomKey1 = 73;
                    break;
                case 149:
                    randomKey1 = 182;
                    break;
                case 150:
                    randomKey1 = 61;
                    break;
                case 151:
                    randomKey1 = 233;
                    break;
                case 152:
                    randomKey1 = 192;
                    break;
                case 153:
                    randomKey1 = 85;
                    break;
                case 154:
                    randomKey1 = 80;
                    break;
                case 155:
                    randomKey1 = 155;
                    break;
                case 156:
                    randomKey1 = 81;
                    break;
                case 157:
                    randomKey1 = 128;
                    break;
                case 158:
                    randomKey1 = 19;
                    break;
                case 159:
                    randomKey1 = 143;
                    break;
                case 160:
                    randomKey1 = 226;
                    break;
                case 161:
                    randomKey1 = 171;
                    break;
                case 162:
                    randomKey1 = 100;
                    break;
                case 163:
                    randomKey1 = 15;
                    break;
                case 164:
                    randomKey1 = 98;
                    break;
                case 165:
                    randomKey1 = 195;
                    break;
                case 166:
                    randomKey1 = 44;
                    break;
                case 167:
                    randomKey1 = 169;
                    break;
                case 168:
                    randomKey1 = 5;
                    break;
                case 169:
                    randomKey1 = 234;
                    break;
                case 170:
                    randomKey1 = 88;
                    break;
                case 171:
                    randomKey1 = 189;
                    break;
                case 172:
                    randomKey1 = 214;
                    break;
                case 173:
                    randomKey1 = 103;
                    break;
                case 174:
                    randomKey1 = 77;
                    break;
                case 175:
                    randomKey1 = 95;
                    break;
                case 176:
                    randomKey1 = 48;
                    break;
                case 177:
                    randomKey1 = 220;
                    break;
                case 178:
                    randomKey1 = 215;
                    break;
                case 179:
                    randomKey1 = 82;
                    break;
                case 180:
                    randomKey1 = 42;
                    break;
                case 181:
                    randomKey1 = 152;
                    break;
                case 182:
                    randomKey1 = 34;
                    break;
                case 183:
                    randomKey1 = 69;
                    break;
                case 184:
                    randomKey1 = 170;
                    break;
                case 185:
                    randomKey1 = 201;
                    break;
                case 186:
                    randomKey1 = 28;
                    break;
                case 187:
                    randomKey1 = 30;
                    break;
                case 188:
                    randomKey1 = 180;
                    break;
                case 189:
                    randomKey1 = 132;
                    break;
                case 190:
                    randomKey1 = 123;
                    break;
                case 191:
                    randomKey1 = 184;
                    break;
                case 192:
                    randomKey1 = 36;
                    break;
                case 193:
                    randomKey1 = 196;
                    break;
                case 194:
                    randomKey1 = 134;
                    break;
                case 195:
                    randomKey1 = 167;
                    break;
                case 196:
                    randomKey1 = 188;
                    break;
                case 197:
                    randomKey1 = 46;
                    break;
                case 198:
                    randomKey1 = 131;
                    break;
                case 199:
                    randomKey1 = 207;
                    break;
                case 200:
                    randomKey1 = 107;
                    break;
                case 201:
                    randomKey1 = 104;
                    break;
                case 202:
                    randomKey1 = 68;
                    break;
                case 203:
                    randomKey1 = 74;
                    break;
                case 204:
                    randomKey1 = 122;
                    break;
                case 205:
                    randomKey1 = 174;
                    break;
                case 206:
                    randomKey1 = 139;
                    break;
                case 207:
                    randomKey1 = 38;
                    break;
                case 208:
                    randomKey1 = 212;
                    break;
                case 209:
                    randomKey1 = 224;
                    break;
                case 210:
                    randomKey1 = 222;
                    break;
                case 211:
                    randomKey1 = 71;
                    break;
                case 212:
                    randomKey1 = 158;
                    break;
                case 213:
                    randomKey1 = 51;
                    break;
                case 214:
                    randomKey1 = 252;
                    break;
                case 215:
                    randomKey1 = 91;
                    break;
                case 216:
                    randomKey1 = 1;
                    break;
                case 217:
                    randomKey1 = 49;
                    break;
                case 218:
                    randomKey1 = 216;
                    break;
                case 219:
                    randomKey1 = 209;
                    break;
                case 220:
                    randomKey1 = 247;
                    break;
                case 221:
                    randomKey1 = 236;
                    break;
                case 222:
                    randomKey1 = 127;
                    break;
                case 223:
                    randomKey1 = 16;
                    break;
                case 224:
                    randomKey1 = 41;
                    break;
                case 225:
                    randomKey1 = 33;
                    break;
                case 226:
                    randomKey1 = 187;
                    break;
                case 227:
                    randomKey1 = 47;
                    break;
                case 228:
                    randomKey1 = 75;
                    break;
                case 229:
                    randomKey1 = 56;
                    break;
                case 230:
                    randomKey1 = 0;
                    break;
                case 231:
                    randomKey1 = 173;
                    break;
                case 232:
                    randomKey1 = 144;
                    break;
                case 233:
                    randomKey1 = 206;
                    break;
                case 234:
                    randomKey1 = 244;
                    break;
                case 235:
                    randomKey1 = 142;
                    break;
                case 236:
                    randomKey1 = 240;
                    break;
                case 237:
                    randomKey1 = 162;
                    break;
                case 238:
                    randomKey1 = 8;
                    break;
                case 239:
                    randomKey1 = 177;
                    break;
                case 240:
                    randomKey1 = 124;
                    break;
                case 241:
                    randomKey1 = 245;
                    break;
                case 242:
                    randomKey1 = 208;
                    break;
                case 243:
                    randomKey1 = 40;
                    break;
                case 244:
                    randomKey1 = 230;
                    break;
                case 245:
                    randomKey1 = 238;
                    break;
                case 246:
                    randomKey1 = 243;
                    break;
                case 247:
                    randomKey1 = 223;
                    break;
                case 248:
                    randomKey1 = 23;
                    break;
                case 249:
                    randomKey1 = 96;
                    break;
                case 250:
                    randomKey1 = 110;
                    break;
                case 251:
                    randomKey1 = 149;
                    break;
                case 252:
                    randomKey1 = 168;
                    break;
                case 253:
                    randomKey1 = 125;
                    break;
                case 254:
                    randomKey1 = 109;
                    break;
                default:
                    randomKey1 = 27;
                    break;
            }

            int encodedCharNum = 0;
            int keyChar1 = (keyEncodedIndex & 0xFF) - randomKey1;
            if (keyChar1 < 0) {
                keyChar1 += 256;
            }
            int keyChar2 = ((keyEncodedIndex & 0xFFFF) >>> 8) - randomKey1;
            if (keyChar2 < 0) {
                keyChar2 += 256;
            }
            for (int cin = 0; cin < arr.length; cin++) {
                encodedCharNum = cin % 2;

                arr[cin] = (char) ((int) arr[cin] ^ ((encodedCharNum == 0) ? keyChar1 : keyChar2));

                if (encodedCharNum == 0) {
                    keyChar1 = ((((keyChar1) << 5) | (keyChar1 >>> 3))) ^ arr[cin];
                    keyChar1 &= 0xFF;
                } else {
                    keyChar2 = ((((keyChar2) << 5) | (keyChar2 >>> 3))) ^ arr[cin];
                    keyChar2 &= 0xFF;
                }
            }
            decodedStrings[arrDecodedIndex] = new String(arr).intern();
        }
        return decodedStrings[arrDecodedIndex];
    }
}
