/*
 * Imports ban records from a JDBC connection into a BanManager, and accepts one extra entry key
 * beyond those the parent table accepts. Every literal the class uses, including query text,
 * column names and log text, comes from decryptString. decryptString decodes one of twelve packed
 * strings on first use and caches it. initialize runs a player-ban query first and, only when
 * realDate is set, an address-ban query second. A SQLException from either query leaves through
 * sneakyThrow without being wrapped.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

final class SqlDatabase extends SqlTable {
    /**
     * Masked chunks unpacked once by the static block; a slot here and the slot at the same index
     * in DECRYPTED describe the same string.
     */
    private static final String[] ENCRYPTED;
    /**
     * Decoded results cached by index; a null slot means that string has not been decoded yet.
     */
    private static final String[] DECRYPTED;

    static {
        // Twelve slots in total, so the chunks of both blocks together must fit in twelve, or
        // storing the next one throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[12];
        int count = 0;
        // Two packed blocks; every chunk after the first is preceded by a char holding its length
        String data = "";
        int dataLength = data.length();
        // The first chunk of each block has a fixed length (8 here, 10 in the second block), and
        // each block has its own unmask key (80 here, 97 later).
        char chunkLength = 8;
        int key = 80;
        boolean secondBlock = false;
        // Starting at -1 lets the pre-increment land on 0 for the first chunk. For later chunks
        // the same increment steps past the length char, so a chunk of 8 reads [0,8), its length
        // char sits at 8, and the next chunk starts at 9.
        int offset = -1;
        while (true) {
            offset++;
            strings[count++] = unmask(data.substring(offset, offset + chunkLength), key);
            offset += chunkLength;
            // While data remains, the char at offset is read as the next chunk's length, not as
            // chunk content.
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            // Reaching the end of the second block stops the walk; reaching the end of the first
            // one switches blocks instead.
            if (secondBlock) {
                break;
            }
            // Reset for the second block, with offset back at -1 so it again starts at 0.
            data = "";
            dataLength = data.length();
            chunkLength = 10;
            key = 97;
            secondBlock = true;
            offset = -1;
        }
        ENCRYPTED = strings;
        DECRYPTED = new String[12];
    }

    @Override
    public final boolean hasEntry(String key) {
        // Either the parent accepts the key, or ContextHolder.matches accepts it against one
        // decoded string with the flag set to true.
        return super.hasEntry(key) || ContextHolder.matches(key, decryptString(-17711, 3269, -278), true);
    }

    @Override
    public final void initialize(BanManager bm, Connection c, boolean realDate) {
        try {
            try (PreparedStatement st = c.prepareStatement(decryptString(-17785, -11296, -353))) {
                // execute() returns true only when the first result is a ResultSet; otherwise the
                // row loop is skipped and control goes straight to the realDate step.
                if (st.execute()) {
                    try (ResultSet rs = st.getResultSet()) {
                        while (rs.next()) {
                            String uuid = rs.getString(decryptString(-17923, -4902, -495));
                            String banner = rs.getString(decryptString(-17707, -11100, -280));
                            String reason = rs.getString(decryptString(-17800, -13844, -364));
                            // Both timestamps are multiplied by 1000, so stored values are read as
                            // seconds and passed on as milliseconds; for example, 1500 becomes
                            // 1500000.
                            long time = (rs.getLong(decryptString(-17468, -4941, -42)) * 1000L);
                            long until = (rs.getLong(decryptString(-17717, 15735, -288)) * 1000L);
                            // The converted id serves both the duplicate lookup below and the
                            // Punishment's id slot, while the raw uuid is kept for logging and
                            // record.
                            String id = convert(uuid);

                            // Player ban: the id is set and the address is null. The last three
                            // flags match the address ban further down except the second, which is
                            // false here and true there.
                            Punishment p = new Punishment(PunishmentType.BAN, id, null, reason, convert(banner), banner, "", null, time, until, false, false, true);

                            // Only a ban whose id BanManager does not already find is added and
                            // counted. A duplicate is logged with its raw uuid and not added.
                            if (BanManager.find$default(bm, id, null, null, null, false, 30, null) == null) {
                                bm.add(p);
                                counter().incrementAndGet();
                            } else {
                                logger().warning(decryptString(-17873, 14157, -438) + uuid);
                            }

                            // record runs for every row, whether the ban was added or skipped as a
                            // duplicate.
                            bm.record(uuid, id, decryptString(-17645, -19527, -215));
                        }
                    }
                }

                // realDate alone decides whether the second, address-based query runs at all.
                if (realDate) {
                    logger().info(decryptString(-17707, -897, -282));

                    // Runs on the same connection after the first statement and its result set are
                    // closed by their try-with-resources blocks.
                    try (PreparedStatement historySt = c.prepareStatement(decryptString(-17925, 10851, -494))) {
                        if (historySt.execute()) {
                            try (ResultSet rs = historySt.getResultSet()) {
                                while (rs.next()) {
                                    String ip = rs.getString(decryptString(-17849, -4828, -421));
                                    String max = rs.getString(decryptString(-17902, -11295, -475));
                                    String reason = rs.getString(decryptString(-17898, -13942, -462));
                                    long time = (rs.getLong(decryptString(-17741, -5214, -315)) * 1000L);
                                    long until = (rs.getLong(decryptString(-17823, 15629, -394)) * 1000L);

                                    // Address ban: the id is null and the ip is set, mirroring the
                                    // player-ban construction with those two slots swapped.
                                    Punishment p = new Punishment(PunishmentType.BAN, null, ip, reason, convert(max), max, "", null, time, until, false, true, true);
                                    // Unlike player bans, these rows go through insertPunishment
                                    // with the shared counter and getTable(), not through the
                                    // find-then-add path above.
                                    insertPunishment(bm, p, counter(), getTable());
                                }
                            }
                        }
                    }
                }
            }
        } catch (SQLException e) {
            // sneakyThrow never returns, so the throw only satisfies the compiler; the original
            // SQLException propagates unchanged even though initialize declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * The parent receives the plugin and one decoded string.
     */
    public SqlDatabase(LitePlugin r1) {
        super(r1, decryptString(-17788, 22815, -354));
    }

    /**
     * Reversible mask: applying it again with the same key restores the chunk. The loop body runs
     * before the length test, so the chunk must hold at least one char.
     */
    private static String unmask(String chunk, int key) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            int salt;
            // The salt depends only on the position modulo 7, so positions 0 and 7 share salt 64.
            switch (index % 7) {
                case 0:
                    salt = 64;
                    break;
                case 1:
                    salt = 70;
                    break;
                case 2:
                    salt = 121;
                    break;
                case 3:
                    salt = 47;
                    break;
                case 4:
                    salt = 71;
                    break;
                case 5:
                    salt = 48;
                    break;
                default:
                    salt = 90;
                    break;
            }
            // Each char is XORed with key ^ salt; for example, key 80 at position 0 gives 80 ^ 64
            // = 16.
            chars[index] = (char) (chars[index] ^ (key ^ salt));
            index++;
        } while (index < chars.length);
        return new String(chars);
    }

    /**
     * The three ints are combined into a table index and a 16-bit seed. For example, (-17711,
     * 3269, -278) gives -17433 ^ 0xffffbbee = 9 after masking, and seed 3269 + 278 = 3547 =
     * 0x0DDB.
     */
    private static String decryptString(int first, int second, int third) {
        int seed = second - third;
        // The & 0xffff keeps the index non-negative; callers must pass values that land within the
        // twelve slots.
        int index = ((first - third) ^ 0xffffbbee) & 0xffff;
        if (DECRYPTED[index] == null) {
            char[] chars = ENCRYPTED[index].toCharArray();
            // The low byte of the first char, mapped through substitute, is subtracted from both
            // starting keys.
            int shift = substitute(chars[0] & 0xff);
            // Even positions start from the seed's low byte, for example 0xDB = 219 in the example
            // above. Adding 256 on a negative result keeps the key in 0..255.
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Odd positions start from bits 8 to 15 of the seed, for example 0x0D = 13, adjusted
            // the same way.
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each key is rotated and mixed with the char it just decoded
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xff rotates the 8-bit key right by 3, so 1 becomes 32,
                    // before it is XORed with the char just decoded. A wrong char therefore
                    // corrupts every later char at the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached, so later calls with the same index return the same instance
            // without decoding again.
            DECRYPTED[index] = new String(chars).intern();
        }
        return DECRYPTED[index];
    }

    /**
     * Fixed lookup used only for the shift in decryptString, whose caller masks the input to
     * 0..255.
     */
    private static int substitute(int value) {
        switch (value) {
            case 0: return 10;
            case 1: return 122;
            case 2: return 161;
            case 3: return 40;
            case 4: return 123;
            case 5: return 200;
            case 6: return 89;
            case 7: return 54;
            case 8: return 25;
            case 9: return 174;
            case 10: return 4;
            case 11: return 251;
            case 12: return 68;
            case 13: return 60;
            case 14: return 66;
            case 15: return 241;
            case 16: return 211;
            case 17: return 59;
            case 18: return 189;
            case 19: return 92;
            case 20: return 127;
            case 21: return 128;
            case 22: return 35;
            case 23: return 203;
            case 24: return 204;
            case 25: return 11;
            case 26: return 0;
            case 27: return 117;
            case 28: return 126;
            case 29: return 227;
            case 30: return 57;
            case 31: return 45;
            case 32: return 24;
            case 33: return 63;
            case 34: return 231;
            case 35: return 134;
            case 36: return 70;
            case 37: return 153;
            case 38: return 195;
            case 39: return 137;
            case 40: return 185;
            case 41: return 2;
            case 42: return 182;
            case 43: return 145;
            case 44: return 98;
            case 45: return 226;
            case 46: return 255;
            case 47: return 32;
            case 48: return 43;
            case 49: return 187;
            case 50: return 8;
            case 51: return 143;
            case 52: return 219;
            case 53: return 55;
            case 54: return 209;
            case 55: return 87;
            case 56: return 30;
            case 57: return 230;
            case 58: return 216;
            case 59: return 223;
            case 60: return 164;
            case 61: return 51;
            case 62: return 232;
            case 63: return 158;
            case 64: return 199;
            case 65: return 96;
            case 66: return 64;
            case 67: return 88;
            case 68: return 173;
            case 69: return 94;
            case 70: return 244;
            case 71: return 26;
            case 72: return 97;
            case 73: return 111;
            case 74: return 90;
            case 75: return 23;
            case 76: return 169;
            case 77: return 252;
            case 78: return 197;
            case 79: return 56;
            case 80: return 75;
            case 81: return 74;
            case 82: return 95;
            case 83: return 157;
            case 84: return 163;
            case 85: return 86;
            case 86: return 193;
            case 87: return 81;
            case 88: return 50;
            case 89: return 9;
            case 90: return 149;
            case 91: return 112;
            case 92: return 115;
            case 93: return 238;
            case 94: return 28;
            case 95: return 155;
            case 96: return 250;
            case 97: return 42;
            case 98: return 82;
            case 99: return 205;
            case 100: return 233;
            case 101: return 180;
            case 102: return 91;
            case 103: return 213;
            case 104: return 136;
            case 105: return 99;
            case 106: return 76;
            case 107: return 34;
            case 108: return 172;
            case 109: return 1;
            case 110: return 253;
            case 111: return 5;
            case 112: return 178;
            case 113: return 142;
            case 114: return 78;
            case 115: return 240;
            case 116: return 217;
            case 117: return 214;
            case 118: return 38;
            case 119: return 73;
            case 120: return 201;
            case 121: return 41;
            case 122: return 37;
            case 123: return 176;
            case 124: return 222;
            case 125: return 17;
            case 126: return 140;
            case 127: return 58;
            case 128: return 207;
            case 129: return 171;
            case 130: return 184;
            case 131: return 206;
            case 132: return 39;
            case 133: return 150;
            case 134: return 12;
            case 135: return 93;
            case 136: return 29;
            case 137: return 139;
            case 138: return 21;
            case 139: return 229;
            case 140: return 107;
            case 141: return 198;
            case 142: return 210;
            case 143: return 101;
            case 144: return 221;
            case 145: return 120;
            case 146: return 247;
            case 147: return 80;
            case 148: return 237;
            case 149: return 71;
            case 150: return 218;
            case 151: return 246;
            case 152: return 103;
            case 153: return 162;
            case 154: return 15;
            case 155: return 175;
            case 156: return 132;
            case 157: return 3;
            case 158: return 194;
            case 159: return 235;
            case 160: return 106;
            case 161: return 234;
            case 162: return 121;
            case 163: return 53;
            case 164: return 61;
            case 165: return 208;
            case 166: return 220;
            case 167: return 170;
            case 168: return 159;
            case 169: return 156;
            case 170: return 113;
            case 171: return 44;
            case 172: return 33;
            case 173: return 77;
            case 174: return 152;
            case 175: return 83;
            case 176: return 27;
            case 177: return 14;
            case 178: return 188;
            case 179: return 19;
            case 180: return 228;
            case 181: return 16;
            case 182: return 141;
            case 183: return 124;
            case 184: return 186;
            case 185: return 65;
            case 186: return 118;
            case 187: return 133;
            case 188: return 224;
            case 189: return 108;
            case 190: return 13;
            case 191: return 114;
            case 192: return 190;
            case 193: return 146;
            case 194: return 22;
            case 195: return 168;
            case 196: return 254;
            case 197: return 147;
            case 198: return 166;
            case 199: return 249;
            case 200: return 52;
            case 201: return 119;
            case 202: return 177;
            case 203: return 196;
            case 204: return 46;
            case 205: return 131;
            case 206: return 239;
            case 207: return 202;
            case 208: return 102;
            case 209: return 62;
            case 210: return 85;
            case 211: return 130;
            case 212: return 248;
            case 213: return 36;
            case 214: return 104;
            case 215: return 7;
            case 216: return 110;
            case 217: return 242;
            case 218: return 183;
            case 219: return 138;
            case 220: return 47;
            case 221: return 72;
            case 222: return 31;
            case 223: return 215;
            case 224: return 100;
            case 225: return 49;
            case 226: return 69;
            case 227: return 129;
            case 228: return 144;
            case 229: return 167;
            case 230: return 225;
            case 231: return 18;
            case 232: return 154;
            case 233: return 105;
            case 234: return 48;
            case 235: return 192;
            case 236: return 165;
            case 237: return 125;
            case 238: return 67;
            case 239: return 151;
            case 240: return 243;
            case 241: return 236;
            case 242: return 160;
            case 243: return 84;
            case 244: return 116;
            case 245: return 79;
            case 246: return 212;
            case 247: return 179;
            case 248: return 6;
            case 249: return 20;
            case 250: return 191;
            case 251: return 148;
            case 252: return 109;
            case 253: return 181;
            case 254: return 135;
            // Covers 255 as well as any value outside the listed cases.
            default: return 245;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
