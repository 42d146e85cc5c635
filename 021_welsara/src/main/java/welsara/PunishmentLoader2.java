/*
 * Loads stored punishment records from a database connection into a BanManager when the table is
 * initialized. initialize runs one decoded SQL statement and, when no default table is configured,
 * turns each returned row into an addPunishment call, logging and skipping rows that fail. It may
 * then run a second decoded statement whose rows become QueryParams entries. Every SQL text,
 * column label and log fragment comes from decrypt, which lazily decodes slots of a static table
 * that the class initializer fills when the class is first initialized. Failures are reported
 * through Diagnostics and leave unchecked via rethrow.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Table handler that declares no instance fields; the table name, schema, logger and error handler
 * it uses come from inherited methods.
 */
final class PunishmentLoader2 extends SqlTable {

    @Override
    public final void initialize(BanManager r, Connection conn, boolean console) {
        try {
            // Read once up front; null selects the row-loading path in both phases.
            String table = SqlTable.defaultTable();
            String sql = decrypt(12470, 3092, -151);
            // The statement stays open until this block ends, after both phases, because the
            // second phase is nested inside it.
            try (PreparedStatement st = conn.prepareStatement(sql)) {
                boolean c;
                try {
                    // True means the statement produced a ResultSet; false means an update count
                    // or nothing, in which case no rows are read.
                    c = st.execute();
                } catch (Exception e) {
                    // Diagnostics are recorded before the same exception object propagates to the
                    // outer catch.
                    Diagnostics.reportDiagnostics();
                    throw passThrough(e);
                }
                if (table == null) {
                    if (c) {
                        try (ResultSet rs = st.getResultSet()) {
                            while (rs.next()) {
                                // The uuid is read outside the inner try so the warning for a
                                // broken row can still name it; a failure while reading it is not
                                // caught per row and ends the whole load.
                                String uuid = rs.getString(decrypt(12262, 3864, -355));
                                try {
                                    String ip = rs.getString(decrypt(12342, 16759, -278));
                                    // Start and end are read with getLong, so an SQL NULL arrives
                                    // as 0, as JDBC specifies.
                                    long start = rs.getLong(decrypt(12599, -9852, -24));
                                    long end = rs.getLong(decrypt(12269, -654, -346));
                                    String server_origin = rs.getString(decrypt(12308, -19997, -310));
                                    // Each row is handed over on its own with the name from
                                    // getTableName, so a failure here only costs this row.
                                    addPunishment(r, getTableName(), uuid, ip, start, end, server_origin);
                                } catch (Exception e) {
                                    // a broken row is logged and skipped
                                    Diagnostics.reportDiagnostics();
                                    // The warning is prefix, uuid, suffix; for uuid "abc" it reads
                                    // prefix + "abc" + suffix, and a null uuid appends the text
                                    // null.
                                    LogUtil logger = getLogger();
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(decrypt(12577, -11198, -36));
                                    sb.append(uuid);
                                    sb.append(decrypt(12372, -24245, -247));
                                    String msg = sb.toString();
                                    logger.warning(msg);
                                    // The full exception goes to the error handler apart from the
                                    // one-line warning, and the loop then moves on to the next
                                    // row.
                                    getErrorHandler().report(e);
                                }
                            }
                        }
                    }
                    // On this path the first result is no longer needed, so the console flag
                    // becomes the switch for the second phase.
                    c = console;
                }
                if (c) {
                    String sql2 = decrypt(12159, 9277, -453);
                    // Prepared whenever c is true, even when table is set and the statement will
                    // not be executed.
                    try (PreparedStatement st2 = conn.prepareStatement(sql2)) {
                        boolean hasResults;
                        try {
                            // The && short-circuits: with a default table set, st2.execute is
                            // skipped and hasResults is false, so nothing from the second query is
                            // loaded.
                            hasResults = table == null && st2.execute();
                        } catch (Exception e) {
                            Diagnostics.reportDiagnostics();
                            throw passThrough(e);
                        }
                        if (hasResults) {
                            // try-with-resources closes this ResultSet before st2 is closed.
                            try (ResultSet rs = st2.getResultSet()) {
                                while (rs.next()) {
                                    // The ip is read first because it is both passed to typeOf and
                                    // stored in the entry.
                                    String ip = rs.getString(decrypt(12383, -19922, -235));
                                    // The entry combines the default mode, two string columns, the
                                    // ip and its typeOf result, an empty string, two long columns
                                    // and three fixed flags; what each position means is defined
                                    // by QueryParams.
                                    QueryParams entry = new QueryParams(SqlMode.defaultMode, null, rs.getString(decrypt(12190, 25180, -432)), rs.getString(decrypt(12280, 16697, -340)), typeOf(ip), ip, "", null, rs.getLong(decrypt(12377, -10074, -246)), rs.getLong(decrypt(12130, -793, -485)), false, true, true);
                                    try {
                                        // Unlike the first loop, a failure here is not skipped: it
                                        // is reported and rethrown, ending the rest of the load.
                                        addPunishment(r, entry, getTableName(), getSchema());
                                    } catch (Exception e) {
                                        Diagnostics.reportDiagnostics();
                                        throw passThrough(e);
                                    }
                                    if (table != null) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves unchanged through rethrow, so initialize needs
            // no throws clause.
            throw rethrow(undeclared);
        }
    }

    protected static transient String pendingSuffix = "";
    private static final transient String[] encodedStrings;
    private static final transient String[] decodedStrings;

    /**
     * Returns its argument unchanged so call sites can write throw passThrough(e) and keep the
     * original exception and its stack trace.
     */
    private static final Exception passThrough(Exception ex) {
        return ex;
    }

    // Decodes the string with the given id once and caches it.
    private static final String decrypt(int id, int seed, int shift) {
        // keyBits carries the per-call key; only its low two bytes are used below.
        int keyBits = seed - shift;
        // The slot is recovered from id and shift; for decrypt(12470, 3092, -151) this gives
        // (12470 + 151) ^ 12621 = 0, so slot 0.
        int i = (id - shift) ^ 12621;
        // Masking to 16 bits keeps the index non-negative; callers must still land inside the
        // eleven slots of both arrays.
        i &= 0xffff;

        
        // Each slot is decoded on its first request and served from the cache afterwards.
        if (decodedStrings[i] == null) {
            String encodedString = encodedStrings[i];
            char[] buf = encodedString.toCharArray();

            int xor;
            // The low byte of the first encoded char selects a value from a fixed 256-entry table;
            // the default branch covers 255.
            switch (buf[0] & 0xff) {
                case 0  :  xor = 74;  break;
                case 1  :  xor = 162; break;
                case 2  :  xor = 73;  break;
                case 3  :  xor = 174; break;
                case 4  :  xor = 138; break;
                case 5  :  xor = 85;  break;
                case 6  :  xor = 0;   break;
                case 7  :  xor = 68;  break;
                case 8  :  xor = 233; break;
                case 9  :  xor = 108; break;
                case 10 :  xor = 202; break;
                case 11 :  xor = 87;  break;
                case 12 :  xor = 252; break;
                case 13 :  xor = 130; break;
                case 14 :  xor = 105; break;
                case 15 :  xor = 166; break;
                case 16 :  xor = 170; break;
                case 17 :  xor = 106; break;
                case 18 :  xor = 30;  break;
                case 19 :  xor = 127; break;
                case 20 :  xor = 88;  break;
                case 21 :  xor = 245; break;
                case 22 :  xor = 16;  break;
                case 23 :  xor = 38;  break;
                case 24 :  xor = 12;  break;
                case 25 :  xor = 148; break;
                case 26 :  xor = 237; break;
                case 27 :  xor = 20;  break;
                case 28 :  xor = 28;  break;
                case 29 :  xor = 187; break;
                case 30 :  xor = 222; break;
                case 31 :  xor = 24;  break;
                case 32 :  xor = 212; break;
                case 33 :  xor = 179; break;
                case 34 :  xor = 142; break;
                case 35 :  xor = 81;  break;
                case 36 :  xor = 71;  break;
                case 37 :  xor = 193; break;
                case 38 :  xor = 175; break;
                case 39 :  xor = 159; break;
                case 40 :  xor = 211; break;
                case 41 :  xor = 104; break;
                case 42 :  xor = 225; break;
                case 43 :  xor = 161; break;
                case 44 :  xor = 97;  break;
                case 45 :  xor = 189; break;
                case 46 :  xor = 224; break;
                case 47 :  xor = 152; break;
                case 48 :  xor = 164; break;
                case 49 :  xor = 80;  break;
                case 50 :  xor = 220; break;
                case 51 :  xor = 216; break;
                case 52 :  xor = 221; break;
                case 53 :  xor = 64;  break;
                case 54 :  xor = 95;  break;
                case 55 :  xor = 236; break;
                case 56 :  xor = 146; break;
                case 57 :  xor = 200; break;
                case 58 :  xor = 238; break;
                case 59 :  xor = 55;  break;
                case 60 :  xor = 7;   break;
                case 61 :  xor = 197; break;
                case 62 :  xor = 50;  break;
                case 63 :  xor = 141; break;
                case 64 :  xor = 53;  break;
                case 65 :  xor = 1;   break;
                case 66 :  xor = 249; break;
                case 67 :  xor = 168; break;
                case 68 :  xor = 60;  break;
                case 69 :  xor = 151; break;
                case 70 :  xor = 11;  break;
                case 71 :  xor = 41;  break;
                case 72 :  xor = 100; break;
                case 73 :  xor = 163; break;
                case 74 :  xor = 196; break;
                case 75 :  xor = 44;  break;
                case 76 :  xor = 111; break;
                case 77 :  xor = 39;  break;
                case 78 :  xor = 117; break;
                case 79 :  xor = 90;  break;
                case 80 :  xor = 250; break;
                case 81 :  xor = 29;  break;
                case 82 :  xor = 185; break;
                case 83 :  xor = 45;  break;
                case 84 :  xor = 33;  break;
                case 85 :  xor = 31;  break;
                case 86 :  xor = 204; break;
                case 87 :  xor = 116; break;
                case 88 :  xor = 51;  break;
                case 89 :  xor = 103; break;
                case 90 :  xor = 132; break;
                case 91 :  xor = 254; break;
                case 92 :  xor = 67;  break;
                case 93 :  xor = 92;  break;
                case 94 :  xor = 57;  break;
                case 95 :  xor = 17;  break;
                case 96 :  xor = 182; break;
                case 97 :  xor = 110; break;
                case 98 :  xor = 244; break;
                case 99 :  xor = 229; break;
                case 100 :  xor = 180; break;
                case 101 :  xor = 34;  break;
                case 102 :  xor = 32;  break;
                case 103 :  xor = 56;  break;
                case 104 :  xor = 18;  break;
                case 105 :  xor = 121; break;
                case 106 :  xor = 219; break;
                case 107 :  xor = 234; break;
                case 108 :  xor = 178; break;
                case 109 :  xor = 115; break;
                case 110 :  xor = 83;  break;
                case 111 :  xor = 176; break;
                case 112 :  xor = 66;  break;
                case 113 :  xor = 227; break;
                case 114 :  xor = 192; break;
                case 115 :  xor = 131; break;
                case 116 :  xor = 86;  break;
                case 117 :  xor = 191; break;
                case 118 :  xor = 10;  break;
                case 119 :  xor = 112; break;
                case 120 :  xor = 149; break;
                case 121 :  xor = 207; break;
                case 122 :  xor = 230; break;
                case 123 :  xor = 126; break;
                case 124 :  xor = 153; break;
                case 125 :  xor = 156; break;
                case 126 :  xor = 25;  break;
                case 127 :  xor = 228; break;
                case 128 :  xor = 62;  break;
                case 129 :  xor = 72;  break;
                case 130 :  xor = 9;   break;
                case 131 :  xor = 120; break;
                case 132 :  xor = 70;  break;
                case 133 :  xor = 124; break;
                case 134 :  xor = 160; break;
                case 135 :  xor = 35;  break;
                case 136 :  xor = 61;  break;
                case 137 :  xor = 78;  break;
                case 138 :  xor = 42;  break;
                case 139 :  xor = 239; break;
                case 140 :  xor = 235; break;
                case 141 :  xor = 109; break;
                case 142 :  xor = 243; break;
                case 143 :  xor = 173; break;
                case 144 :  xor = 206; break;
                case 145 :  xor = 27;  break;
                case 146 :  xor = 144; break;
                case 147 :  xor = 40;  break;
                case 148 :  xor = 205; break;
                case 149 :  xor = 99;  break;
                case 150 :  xor = 2;   break;
                case 151 :  xor = 107; break;
                case 152 :  xor = 246; break;
                case 153 :  xor = 241; break;
                case 154 :  xor = 209; break;
                case 155 :  xor = 93;  break;
                case 156 :  xor = 52;  break;
                case 157 :  xor = 119; break;
                case 158 :  xor = 145; break;
                case 159 :  xor = 240; break;
                case 160 :  xor = 188; break;
                case 161 :  xor = 143; break;
                case 162 :  xor = 181; break;
                case 163 :  xor = 155; break;
                case 164 :  xor = 8;   break;
                case 165 :  xor = 137; break;
                case 166 :  xor = 134; break;
                case 167 :  xor = 251; break;
                case 168 :  xor = 210; break;
                case 169 :  xor = 217; break;
                case 170 :  xor = 172; break;
                case 171 :  xor = 89;  break;
                case 172 :  xor = 136; break;
                case 173 :  xor = 46;  break;
                case 174 :  xor = 47;  break;
                case 175 :  xor = 184; break;
                case 176 :  xor = 49;  break;
                case 177 :  xor = 140; break;
                case 178 :  xor = 94;  break;
                case 179 :  xor = 75;  break;
                case 180 :  xor = 3;   break;
                case 181 :  xor = 208; break;
                case 182 :  xor = 139; break;
                case 183 :  xor = 203; break;
                case 184 :  xor = 123; break;
                case 185 :  xor = 195; break;
                case 186 :  xor = 118; break;
                case 187 :  xor = 22;  break;
                case 188 :  xor = 247; break;
                case 189 :  xor = 255; break;
                case 190 :  xor = 129; break;
                case 191 :  xor = 102; break;
                case 192 :  xor = 177; break;
                case 193 :  xor = 218; break;
                case 194 :  xor = 59;  break;
                case 195 :  xor = 223; break;
                case 196 :  xor = 15;  break;
                case 197 :  xor = 214; break;
                case 198 :  xor = 13;  break;
                case 199 :  xor = 242; break;
                case 200 :  xor = 198; break;
                case 201 :  xor = 84;  break;
                case 202 :  xor = 158; break;
                case 203 :  xor = 54;  break;
                case 204 :  xor = 201; break;
                case 205 :  xor = 37;  break;
                case 206 :  xor = 226; break;
                case 207 :  xor = 248; break;
                case 208 :  xor = 76;  break;
                case 209 :  xor = 213; break;
                case 210 :  xor = 21;  break;
                case 211 :  xor = 14;  break;
                case 212 :  xor = 4;   break;
                case 213 :  xor = 199; break;
                case 214 :  xor = 48;  break;
                case 215 :  xor = 194; break;
                case 216 :  xor = 26;  break;
                case 217 :  xor = 63;  break;
                case 218 :  xor = 157; break;
                case 219 :  xor = 186; break;
                case 220 :  xor = 101; break;
                case 221 :  xor = 113; break;
                case 222 :  xor = 231; break;
                case 223 :  xor = 253; break;
                case 224 :  xor = 128; break;
                case 225 :  xor = 98;  break;
                case 226 :  xor = 171; break;
                case 227 :  xor = 150; break;
                case 228 :  xor = 114; break;
                case 229 :  xor = 82;  break;
                case 230 :  xor = 133; break;
                case 231 :  xor = 183; break;
                case 232 :  xor = 96;  break;
                case 233 :  xor = 23;  break;
                case 234 :  xor = 165; break;
                case 235 :  xor = 6;   break;
                case 236 :  xor = 154; break;
                case 237 :  xor = 5;   break;
                case 238 :  xor = 91;  break;
                case 239 :  xor = 19;  break;
                case 240 :  xor = 215; break;
                case 241 :  xor = 190; break;
                case 242 :  xor = 167; break;
                case 243 :  xor = 43;  break;
                case 244 :  xor = 65;  break;
                case 245 :  xor = 169; break;
                case 246 :  xor = 232; break;
                case 247 :  xor = 77;  break;
                case 248 :  xor = 147; break;
                case 249 :  xor = 125; break;
                case 250 :  xor = 58;  break;
                case 251 :  xor = 135; break;
                case 252 :  xor = 36;  break;
                case 253 :  xor = 122; break;
                case 254 :  xor = 79;  break;
                default :  xor = 69;  break;
            }

            // k1 is the low byte of keyBits minus that value, wrapped into 0..255; with seed 3092
            // and shift -151, keyBits is 3243, whose low byte is 171.
            int k1 = (keyBits & 0xff) - xor;
            // Adding 256 once is enough, since both operands lie in 0..255 and the difference is
            // at least -255.
            if (k1 < 0) k1 += 256;
            // k2 comes the same way from the second byte; for keyBits 3243 that byte is 3243 >>> 8
            // = 12.
            int k2 = ((keyBits & 0xffff) >>> 8) - xor;
            if (k2 < 0) k2 += 256;
            
            // Even positions use k1 and odd positions use k2, so the two keys advance
            // independently.
            for (int j = 0; j < buf.length; j++) {
                if (j % 2 == 0) {
                    buf[j] ^= k1;
                    // After each char the key is rotated right by three bits within a byte and
                    // mixed with the char just produced, so each later key depends on all earlier
                    // chars in its lane, and decoding must run front to back.
                    k1 = (((k1 >>> 3) | (k1 << 5)) ^ ((int) buf[j])) & 0xff;
                } else {
                    buf[j] ^= k2;
                    k2 = (((k2 >>> 3) | (k2 << 5)) ^ ((int) buf[j])) & 0xff;
                }
            }

            // Interning makes every lookup of equal text share one String instance.
            decodedStrings[i] = new String(buf).intern();
        }

        return decodedStrings[i];
    }

    // Unpacks the encoded string table from its length-prefixed chunks.
    static {
        while (!PunishmentLoader2.class.getName().endsWith("")) {}
        // Eleven slots, matching decodedStrings; count is the next free slot.
        String[] strings = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is given here; each later length is the char stored right after
        // the previous chunk, which the offset++ at the top of the loop then skips.
        char chunkLength = '\u0012';
        int offset = -1;
        outer:
        while (true) {
            // The first pass unmasks with key 92; the second pass switches to key 11.
            int key = 92;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            // stage -1 marks the first packed string and 0 the second; it decides what happens
            // once a packed string runs out.
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                // chunks of at most one char are masked before the length check
                boolean checkDone = chars.length > 1;
                while (true) {
                    if (checkDone) {
                        if (chars.length <= index) {
                            String value = new String(chars);
                            switch (stage) {
                                case 0:
                                    // In the second stage the unmasked chunk is stored and either
                                    // the next length is read, or at the end both arrays are
                                    // published and the whole loop exits.
                                    strings[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    encodedStrings = strings;
                                    decodedStrings = new String[11];
                                    while (PunishmentLoader2.class.getName().length() != 11) {}
                                    break outer;
                                default:
                                    // In the first stage the chunk is stored and the next chunk
                                    // starts at once; only when the packed string is used up does
                                    // the state reset to a second packed string with its own first
                                    // length.
                                    strings[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0014';
                                    offset = -1;
                                    break;
                            }
                            // The first chunk of the second packed string is cut here and unmasked
                            // under stage 0 with the new key.
                            key = 11;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int target = index;
                    while (true) {
                        int mask;
                        // The mask repeats every seven positions, so index 7 uses 44 again, like
                        // index 0.
                        switch (index % 7) {
                            case 0:
                                mask = 44;
                                break;
                            case 1:
                                mask = 54;
                                break;
                            case 2:
                                mask = 2;
                                break;
                            case 3:
                                mask = 125;
                                break;
                            case 4:
                                mask = 26;
                                break;
                            case 5:
                                mask = 28;
                                break;
                            default:
                                mask = 33;
                                break;
                        }
                        // Each char is XORed with key ^ mask; with key 11 at index 0 that is 11 ^
                        // 44 = 39.
                        chars[target] = (char) (chars[target] ^ (key ^ mask));
                        index++;
                        if (key != 0) {
                            checkDone = true;
                            break;
                        }
                        target = 0;
                    }
                }
            }
        }
    }

    // Lets checked exceptions leave a method that declares none.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the throwable is thrown as is while the compiler treats
        // T as unchecked at the call site; the method never returns normally, and its
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public PunishmentLoader2(LitePlugin plugin) {
        // The second argument is decoded through decrypt, which can run here because the static
        // initializer has completed before any constructor executes.
        super(plugin, decrypt(12584, 20907, -32));
    }
}
