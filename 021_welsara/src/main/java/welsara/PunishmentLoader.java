/*
 * Loads stored punishments from the database into a BanManager and resolves its own SQL text and
 * column names through a small encoded string table. initialize runs one query, and for each row
 * it gets back it runs a second parameterised query keyed by an integer column. When that second
 * query yields a row, it calls addPunishment with one string from each result, two timestamps read
 * from the first row, and a fresh value from counter(). Every statement and result set is handed
 * to Resources.closeQuietly in a finally block, together with whatever exception the body raised.
 * decryptString decodes an entry of encodedStrings on first use, and the static initializer builds
 * that table when the class loads.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * A SqlTable whose constructor passes the plugin and a decoded name to the superclass, and whose
 * initialize fills the BanManager from query results; tempbanOnly is not read here.
 */
final class PunishmentLoader extends SqlTable {
	/**
	 * Runs the outer query, then one inner query per outer row, and adds at most one punishment
	 * per outer row; rows whose inner query returns nothing are skipped without error.
	 */
	@Override
	public final void initialize(final BanManager manager, Connection con, boolean tempbanOnly) {
		try {
			// The statement takes no parameters; its SQL comes from table slot selected by
			// decryptString's first and third arguments.
			PreparedStatement st = con.prepareStatement(decryptString(-11639, -23784, -343));
			// Holds the exception thrown by the body, if there is one, so the finally block can
			// pass it to closeQuietly; it stays null when the body completes normally.
			Throwable t = null;

			try {
				// Under JDBC, execute returns true only when the first result is a ResultSet, so
				// an update count or empty result means no rows are loaded and the method simply
				// returns.
				if (st.execute()) {
					ResultSet rs = st.getResultSet();
					Throwable t1 = null;

					try {
						while (rs.next()) {
							// A new statement is prepared for every outer row and closed at the
							// end of that iteration, so N outer rows cost N prepares and N round
							// trips.
							PreparedStatement st1 = con.prepareStatement(decryptString(-11492, 28519, -197));
							Throwable t2 = null;

							try {
								// The single parameter is bound to an integer column of the
								// current outer row, which ties each inner lookup to that row.
								st1.setInt(1, rs.getInt(decryptString(-11367, 2961, -76)));
								st1.execute();
								// getResultSet can return null if the inner statement produced no
								// ResultSet, which the null check below handles.
								ResultSet rs1 = st1.getResultSet();
								if (rs1 != null) {
									// Only the first inner row is used, so a lookup matching
									// several rows still adds one punishment and a lookup matching
									// none adds nothing.
									if (rs1.next()) {
										// The first string argument to addPunishment comes from
										// the inner result; the second, on the next line, comes
										// from the outer row.
										String str1 = rs1.getString(decryptString(-11501, -3775, -208));
										String str2 = rs.getString(decryptString(-11504, -7534, -214));
										// Both timestamps are read from the outer row through the
										// shared time reader and turned into long values with
										// getTime() before being passed on.
										long l = this.getTimeReader().getTimestamp(rs, decryptString(-11648, -19074, -359)).getTime();
										long l1 = this.getTimeReader().getTimestamp(rs, decryptString(-11498, 30526, -206)).getTime();
										// counter() is called once for each punishment actually
										// added, and the last argument is always null on this
										// path.
										this.addPunishment(manager, this.counter(), str1, str2, l, l1, (String)null);
									}
								}
							} catch (Throwable e) {
								// Records the failure and then rethrows it unchanged, so the
								// finally block still closes st1 and the caller still sees the
								// error.
								t2 = e;
								throw e;
							} finally {
								// Closing the statement also closes rs1 under JDBC rules, which is
								// why rs1 has no close of its own.
								Resources.closeQuietly(st1, t2);
							}
						}
					} catch (Throwable e) {
						// Same pattern one level out: keep the exception for closeQuietly and let
						// it propagate.
						t1 = e;
						throw e;
					} finally {
						// Runs after the loop finishes or fails, so the outer result set is closed
						// before the outer statement.
						Resources.closeQuietly(rs, t1);
					}
				}
			} catch (Throwable e) {
				// Outermost capture, so that st is closed last, after rs and every st1.
				t = e;
				throw e;
			} finally {
				Resources.closeQuietly(st, t);
			}
		} catch (Throwable undeclared) {
			// Any Throwable, including a checked SQLException, leaves unwrapped, because
			// initialize does not declare checked exceptions.
			throw rethrow$(undeclared);
		}
	}

	/**
	 * The table name given to SqlTable is resolved through decryptString while the object is being
	 * built, so the static table must already be initialized.
	 */
	public PunishmentLoader(LitePlugin plugin) {
		super(plugin, decryptString(-11366, 28360, -72));
	}

	/**
	 * Filled once by the static initializer with up to 8 encoded entries; decryptString reads an
	 * entry only when its cache slot is empty.
	 */
	private static final transient String[] encodedStrings;
    /**
     * Same length as encodedStrings and filled lazily by index; a null slot means that entry has
     * not been decoded yet.
     */
    private static final transient String[] decodedStrings;
    
    /**
     * Decodes one table entry and caches it: keyA minus keyC chooses the slot, keyB minus keyC
     * supplies two key bytes, and the entry's first char chooses a base value that is subtracted
     * from both.
     */
    private static String decryptString(final int keyA, final int keyB, final int keyC) {
        final int first = keyA - keyC;
        final int second = keyB - keyC;
        // Only the low 16 bits after the XOR count, and the result must fall in 0..7, the length
        // of both arrays, or the lookup throws ArrayIndexOutOfBoundsException.
        final int index = (0xFFFF0000 ^ 0x0000D3E2 ^ first) & 0xFFFF;
        // Decoding happens on the first request for a slot; later calls with the same slot return
        // the cached string directly.
        if (PunishmentLoader.decodedStrings[index] == null) {
            char[] array = PunishmentLoader.encodedStrings[index].toCharArray();
            int keyByte;
            // The low byte of the first char selects a base from the fixed table below; 255 is the
            // only value that reaches the default.
            switch (array[0] & 0xFF) {
                case 0: keyByte = 201; break;
                case 1: keyByte = 58; break;
                case 2: keyByte = 94; break;
                case 3: keyByte = 254; break;
                case 4: keyByte = 247; break;
                case 5: keyByte = 189; break;
                case 6: keyByte = 16; break;
                case 7: keyByte = 165; break;
                case 8: keyByte = 106; break;
                case 9: keyByte = 202; break;
                case 10: keyByte = 168; break;
                case 11: keyByte = 158; break;
                case 12: keyByte = 179; break;
                case 13: keyByte = 191; break;
                case 14: keyByte = 199; break;
                case 15: keyByte = 35; break;
                case 16: keyByte = 152; break;
                case 17: keyByte = 4; break;
                case 18: keyByte = 121; break;
                case 19: keyByte = 99; break;
                case 20: keyByte = 240; break;
                case 21: keyByte = 86; break;
                case 22: keyByte = 40; break;
                case 23: keyByte = 95; break;
                case 24: keyByte = 71; break;
                case 25: keyByte = 8; break;
                case 26: keyByte = 22; break;
                case 27: keyByte = 133; break;
                case 28: keyByte = 137; break;
                case 29: keyByte = 90; break;
                case 30: keyByte = 30; break;
                case 31: keyByte = 118; break;
                case 32: keyByte = 67; break;
                case 33: keyByte = 100; break;
                case 34: keyByte = 203; break;
                case 35: keyByte = 128; break;
                case 36: keyByte = 140; break;
                case 37: keyByte = 135; break;
                case 38: keyByte = 119; break;
                case 39: keyByte = 206; break;
                case 40: keyByte = 131; break;
                case 41: keyByte = 79; break;
                case 42: keyByte = 200; break;
                case 43: keyByte = 250; break;
                case 44: keyByte = 73; break;
                case 45: keyByte = 110; break;
                case 46: keyByte = 93; break;
                case 47: keyByte = 17; break;
                case 48: keyByte = 69; break;
                case 49: keyByte = 70; break;
                case 50: keyByte = 143; break;
                case 51: keyByte = 215; break;
                case 52: keyByte = 141; break;
                case 53: keyByte = 9; break;
                case 54: keyByte = 194; break;
                case 55: keyByte = 129; break;
                case 56: keyByte = 159; break;
                case 57: keyByte = 154; break;
                case 58: keyByte = 163; break;
                case 59: keyByte = 38; break;
                case 60: keyByte = 80; break;
                case 61: keyByte = 182; break;
                case 62: keyByte = 87; break;
                case 63: keyByte = 222; break;
                case 64: keyByte = 96; break;
                case 65: keyByte = 172; break;
                case 66: keyByte = 116; break;
                case 67: keyByte = 136; break;
                case 68: keyByte = 101; break;
                case 69: keyByte = 10; break;
                case 70: keyByte = 130; break;
                case 71: keyByte = 195; break;
                case 72: keyByte = 236; break;
                case 73: keyByte = 41; break;
                case 74: keyByte = 147; break;
                case 75: keyByte = 59; break;
                case 76: keyByte = 183; break;
                case 77: keyByte = 62; break;
                case 78: keyByte = 223; break;
                case 79: keyByte = 220; break;
                case 80: keyByte = 155; break;
                case 81: keyByte = 81; break;
                case 82: keyByte = 139; break;
                case 83: keyByte = 122; break;
                case 84: keyByte = 83; break;
                case 85: keyByte = 249; break;
                case 86: keyByte = 6; break;
                case 87: keyByte = 105; break;
                case 88: keyByte = 2; break;
                case 89: keyByte = 232; break;
                case 90: keyByte = 103; break;
                case 91: keyByte = 126; break;
                case 92: keyByte = 213; break;
                case 93: keyByte = 224; break;
                case 94: keyByte = 57; break;
                case 95: keyByte = 97; break;
                case 96: keyByte = 208; break;
                case 97: keyByte = 167; break;
                case 98: keyByte = 153; break;
                case 99: keyByte = 14; break;
                case 100: keyByte = 13; break;
                case 101: keyByte = 230; break;
                case 102: keyByte = 88; break;
                case 103: keyByte = 34; break;
                case 104: keyByte = 169; break;
                case 105: keyByte = 11; break;
                case 106: keyByte = 43; break;
                case 107: keyByte = 113; break;
                case 108: keyByte = 74; break;
                case 109: keyByte = 185; break;
                case 110: keyByte = 149; break;
                case 111: keyByte = 53; break;
                case 112: keyByte = 29; break;
                case 113: keyByte = 138; break;
                case 114: keyByte = 187; break;
                case 115: keyByte = 68; break;
                case 116: keyByte = 144; break;
                case 117: keyByte = 225; break;
                case 118: keyByte = 109; break;
                case 119: keyByte = 123; break;
                case 120: keyByte = 112; break;
                case 121: keyByte = 124; break;
                case 122: keyByte = 255; break;
                case 123: keyByte = 1; break;
                case 124: keyByte = 246; break;
                case 125: keyByte = 5; break;
                case 126: keyByte = 66; break;
                case 127: keyByte = 0; break;
                case 128: keyByte = 33; break;
                case 129: keyByte = 3; break;
                case 130: keyByte = 64; break;
                case 131: keyByte = 204; break;
                case 132: keyByte = 18; break;
                case 133: keyByte = 238; break;
                case 134: keyByte = 170; break;
                case 135: keyByte = 63; break;
                case 136: keyByte = 92; break;
                case 137: keyByte = 192; break;
                case 138: keyByte = 196; break;
                case 139: keyByte = 151; break;
                case 140: keyByte = 47; break;
                case 141: keyByte = 229; break;
                case 142: keyByte = 91; break;
                case 143: keyByte = 245; break;
                case 144: keyByte = 157; break;
                case 145: keyByte = 142; break;
                case 146: keyByte = 226; break;
                case 147: keyByte = 171; break;
                case 148: keyByte = 233; break;
                case 149: keyByte = 120; break;
                case 150: keyByte = 117; break;
                case 151: keyByte = 241; break;
                case 152: keyByte = 102; break;
                case 153: keyByte = 26; break;
                case 154: keyByte = 197; break;
                case 155: keyByte = 174; break;
                case 156: keyByte = 252; break;
                case 157: keyByte = 251; break;
                case 158: keyByte = 89; break;
                case 159: keyByte = 242; break;
                case 160: keyByte = 209; break;
                case 161: keyByte = 72; break;
                case 162: keyByte = 20; break;
                case 163: keyByte = 44; break;
                case 164: keyByte = 75; break;
                case 165: keyByte = 49; break;
                case 166: keyByte = 156; break;
                case 167: keyByte = 108; break;
                case 168: keyByte = 150; break;
                case 169: keyByte = 85; break;
                case 170: keyByte = 186; break;
                case 171: keyByte = 217; break;
                case 172: keyByte = 60; break;
                case 173: keyByte = 243; break;
                case 174: keyByte = 127; break;
                case 175: keyByte = 188; break;
                case 176: keyByte = 175; break;
                case 177: keyByte = 21; break;
                case 178: keyByte = 7; break;
                case 179: keyByte = 15; break;
                case 180: keyByte = 107; break;
                case 181: keyByte = 164; break;
                case 182: keyByte = 221; break;
                case 183: keyByte = 45; break;
                case 184: keyByte = 65; break;
                case 185: keyByte = 219; break;
                case 186: keyByte = 48; break;
                case 187: keyByte = 210; break;
                case 188: keyByte = 148; break;
                case 189: keyByte = 52; break;
                case 190: keyByte = 42; break;
                case 191: keyByte = 24; break;
                case 192: keyByte = 228; break;
                case 193: keyByte = 78; break;
                case 194: keyByte = 231; break;
                case 195: keyByte = 25; break;
                case 196: keyByte = 244; break;
                case 197: keyByte = 51; break;
                case 198: keyByte = 114; break;
                case 199: keyByte = 61; break;
                case 200: keyByte = 134; break;
                case 201: keyByte = 56; break;
                case 202: keyByte = 161; break;
                case 203: keyByte = 82; break;
                case 204: keyByte = 214; break;
                case 205: keyByte = 12; break;
                case 206: keyByte = 39; break;
                case 207: keyByte = 207; break;
                case 208: keyByte = 125; break;
                case 209: keyByte = 176; break;
                case 210: keyByte = 76; break;
                case 211: keyByte = 160; break;
                case 212: keyByte = 253; break;
                case 213: keyByte = 181; break;
                case 214: keyByte = 162; break;
                case 215: keyByte = 237; break;
                case 216: keyByte = 190; break;
                case 217: keyByte = 248; break;
                case 218: keyByte = 55; break;
                case 219: keyByte = 212; break;
                case 220: keyByte = 216; break;
                case 221: keyByte = 23; break;
                case 222: keyByte = 111; break;
                case 223: keyByte = 27; break;
                case 224: keyByte = 235; break;
                case 225: keyByte = 218; break;
                case 226: keyByte = 46; break;
                case 227: keyByte = 166; break;
                case 228: keyByte = 211; break;
                case 229: keyByte = 239; break;
                case 230: keyByte = 28; break;
                case 231: keyByte = 205; break;
                case 232: keyByte = 77; break;
                case 233: keyByte = 227; break;
                case 234: keyByte = 104; break;
                case 235: keyByte = 198; break;
                case 236: keyByte = 146; break;
                case 237: keyByte = 84; break;
                case 238: keyByte = 37; break;
                case 239: keyByte = 173; break;
                case 240: keyByte = 50; break;
                case 241: keyByte = 32; break;
                case 242: keyByte = 98; break;
                case 243: keyByte = 178; break;
                case 244: keyByte = 19; break;
                case 245: keyByte = 31; break;
                case 246: keyByte = 132; break;
                case 247: keyByte = 145; break;
                case 248: keyByte = 54; break;
                case 249: keyByte = 115; break;
                case 250: keyByte = 184; break;
                case 251: keyByte = 36; break;
                case 252: keyByte = 234; break;
                case 253: keyByte = 193; break;
                case 254: keyByte = 177; break;
                default: keyByte = 180; break;
            }
            final int base = keyByte;
            // Wraps into 0..255 instead of going negative; for example, if second is 0x1234 and
            // base is 60, the low byte 52 gives 52 - 60 + 256 = 248.
            int evenKey = (second & 0xFF) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Takes the second byte of second's low 16 bits; in the same example, 0x12 is 18, and
            // 18 - 60 + 256 = 214.
            int oddKey = ((second & 0xFFFF) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys, and each key advances using the
            // char it has just decoded, so any position depends on every earlier char of the same
            // parity.
            for (int i = 0; i < array.length; ++i) {
                if (i % 2 == 0) {
                    array[i] = (char) (array[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the decoded char; for example,
                    // key 248 rotated gives 31 | 7936 = 7967, XOR with a char of 97 gives 8062,
                    // and masking with 0xFF leaves 126.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ array[i]) & 0xFF;
                }
                else {
                    array[i] = (char) (array[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ array[i]) & 0xFF;
                }
            }
            // Interning makes repeated lookups of equal text share one String instance.
            PunishmentLoader.decodedStrings[index] = new String(array).intern();
        }
        return PunishmentLoader.decodedStrings[index];
    }
    
    static {
		// Spins forever unless the fully qualified class name is 11 characters long
		while (PunishmentLoader.class.getName().length() << 15 != 360448) {
		}
		// Can hold at most 8 segments; a ninth would overflow this array.
		String[] decoded = new String[8];
		int count = 0;
		// Segments are stored one after another, and the char that follows each segment gives the
		// length of the next one; the first length is supplied by segmentLength instead.
		String data = "";
		int dataLength = "".length();
		char segmentLength = '\t';
		// Starts at -1 so that the increment at the top of the loop lands on the first segment,
		// and on later passes steps over the length char.
		int pos = -1;
		int key = 87;
		boolean secondBlock = false;
		while (true) {
			pos++;
			// Traced with the first length of 9: pos 0 reads chars 0..8, pos then becomes 9, the
			// length char sits at 9, and the next segment starts at 10.
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int j = 0;
			do {
				int mask;
				// The mask repeats every 7 positions and is combined with the block key; for
				// example, j = 8 gives 8 % 7 = 1, mask 20, and 87 ^ 20 = 67.
				switch (j % 7) {
					case 0: mask = 96; break;
					case 1: mask = 20; break;
					case 2: mask = 65; break;
					case 3: mask = 126; break;
					case 4: mask = 37; break;
					case 5: mask = 90; break;
					default: mask = 86; break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars);
			// If more data remains, the char at the new pos becomes the length of the next segment
			// and the loop continues.
			if ((pos += segmentLength) < dataLength) {
				segmentLength = data.charAt(pos);
				continue;
			}
			// Both blocks write into the same decoded array one after the other, and the loop ends
			// only once the second block is used up.
			if (secondBlock) {
				break;
			}
			// Switches to the second block with its own starting length of 10 and key of 33.
			data = "";
			dataLength = "".length();
			segmentLength = '\n';
			pos = -1;
			key = 33;
			secondBlock = true;
		}
        // Published only after both blocks are decoded; decodedStrings starts empty so that every
        // slot is decoded lazily.
        encodedStrings = decoded;
        decodedStrings = new String[8];
		while (!PunishmentLoader.class.getName().startsWith("")) {
		}
    }

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the original Throwable is thrown
		// as-is, and the method never returns normally; the RuntimeException return type lets a
		// caller write throw rethrow$(e), which tells the compiler that the path ends there.
		throw (T) thrown;
	}
}
