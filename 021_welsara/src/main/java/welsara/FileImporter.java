/*
 * Imports ban records from a file and registers them with a BanManager, and also widens the
 * inherited message filter with two extra substring checks. initialize reads the whole file as
 * UTF-8 and joins its lines with newlines. It parses the text into a list of maps and turns each
 * map into a BAN Punishment, which is added only when no record for that name is found; the
 * entry's IP is then recorded against the name. Every literal passes through decodeString, which
 * decodes entries of the static encodedStrings table on first use and keeps them in
 * decodedStrings. The static initializer must have filled that table before any decodeString call.
 */
package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;

final class FileImporter extends SqlTable {
    /**
     * Static, so a single value is shared by every instance; transient has no effect on a static
     * field. Starts as an empty string.
     */
    protected static transient String pendingText = "";
    protected static transient String pendingTextAlt = "";

    
    /**
     * Reports this table as disabled unconditionally; no field or argument is consulted.
     */
    @Override public final boolean isEnabled() { return false; }


    /**
     * Accepts a message if the inherited filter accepts it, or failing that if it contains either
     * of two decoded fragments. The checks run in that order and stop at the first hit.
     */
    @Override public final boolean matchesFilter(final String message) {
        final String marker = SqlTable.marker();
        boolean matched = super.matchesFilter(message);
        // A non-null marker returns the base result at once, so the two extra substring tests run
        // only when marker is null.
        if (marker != null) return matched;
        if (matched) return true;
        // Second test: a message the base filter rejected still matches if the first decoded
        // fragment occurs anywhere in it.
        matched = StringUtil.contains$default(message, decodeString(22782, -31930, -93), false, 2, null);
        if (marker != null) return matched;
        if (matched) return true;
        // Third test, same rule with a second fragment, tried only after the first fragment
        // missed.
        matched = StringUtil.contains$default(message, decodeString(22864, 17607, -1), false, 2, null);
        if (marker != null) return matched;
        if (matched) return true;
        // Reached only when the base filter and both substring tests all missed.
        return false;
    }

    /**
     * Runs the whole import in one pass. Any Throwable, checked ones such as IOException or
     * ParseException included, is caught at the outer level and rethrown unchanged through
     * sneakyThrow. A failure part-way leaves the entries already added in place, because nothing
     * is rolled back.
     */
    @Override public final void initialize(final BanManager bm, final Connection conn, final boolean dryRun) {
        try {
            final String marker = SqlTable.marker();
            // Opening the FileInputStream throws FileNotFoundException when the decoded path does
            // not name a readable file, and that exception leaves through sneakyThrow.
            final File file = new File(decodeString(22487, 5816, -387));
            final Charset charset = Charsets2.UTF_8;
            // Capacity in chars of the BufferedReader built below; it only affects how much is
            // read per underlying read call.
            final int bufferSize = 8192;
            final BufferedReader reader;
            final Reader in = (Reader)new InputStreamReader((InputStream)new FileInputStream(file), charset);
            // When marker is null, in is the InputStreamReader just created and so is not a
            // BufferedReader, which means it gets wrapped in a new BufferedReader with the
            // 8192-char buffer.
            reader = marker != null || in instanceof BufferedReader ? (BufferedReader)in : new BufferedReader(in, bufferSize);
            // The reader is held as a Closeable and paired with failure so that the finally block
            // can close it whether the body completes or throws.
            final Closeable closeable = (Closeable)reader;
            Throwable failure = null;
            try {
                // readLines yields the file's lines without terminators, and joinToString puts
                // them back together with "\n" between lines. For example, the three lines "[",
                // "{...}" and "]" become "[\n{...}\n]". LineReader.parse then turns that single
                // text into an object tree.
                final Object parsed = LineReader.parse(ListenerBase.joinToString$default((Iterable)FileLines.readLines((Reader)reader), (CharSequence)"\n", null, null, 0, null, null, 62, null));
                // A null parse result, for example from text that parses to nothing, is rejected
                // with a CastException before the cast, so the loop never sees a null list.
                if (parsed == null) throw new CastException(decodeString(22556, -7555, -310));
                // A root value that is not a BracketedList fails here with ClassCastException and
                // aborts the import.
                final BracketedList array = (BracketedList)parsed;
                // One formatter built from a decoded pattern is created per call and used for both
                // the creation date and the expiry date of every entry.
                final DateFormat dateFormat = new SimpleDateFormat(decodeString(22707, -3627, -162));
                final Iterator iterator = array.iterator();
                while (iterator.hasNext()) {
                    final Object o2 = iterator.next();
                    // marker is fixed for the whole call, so a non-null marker ends the loop on
                    // its first pass, after one element has been fetched but before any element is
                    // processed.
                    if (marker != null) break;
                    // A null list element aborts the entire import, not just that entry. Entries
                    // earlier in the list that were already added stay added.
                    if (o2 == null) throw new CastException(decodeString(22608, 20098, -265));
                    final JsonMap jsonMap = (JsonMap)o2;
                    // Each field is read by a decoded key and cast to String. A value of another
                    // type raises ClassCastException and ends the import.
                    final String ip = (String)jsonMap.get(decodeString(22730, -32372, -149));
                    final String name = (String)jsonMap.get(decodeString(22387, 1099, -477));
                    // The creation date is parsed before the uuid check, so an unparsable date
                    // aborts the import even for an entry that would have been skipped.
                    // DateFormat.parse throws ParseException when the start of the text does not
                    // match the pattern, and getTime converts the parsed date to epoch
                    // milliseconds.
                    final long createdAt = dateFormat.parse((String)jsonMap.get(decodeString(22621, -12831, -246))).getTime();
                    final String uuid = (String)jsonMap.get(decodeString(22518, -12720, -358));
                    // Entries without a uuid are skipped entirely. No punishment is created, the
                    // counter does not change, and addIpRecord is not reached for them either.
                    if (uuid == null) {
                        continue;
                    }
                    // The normalized form is used twice: once to resolve the id, and once as the
                    // stored uuid field, so both refer to the same spelling.
                    final String normaliedUuid = Messages.normalize((CharSequence)uuid);
                    final String date = (String)jsonMap.get(decodeString(22865, -25288, -5));
                    final long expiredAt;
                    // An expiry string equal to the decoded sentinel is not parsed at all and is
                    // stored as -1. Any other value goes through the same formatter as the
                    // creation date.
                    if (Checks.areEqual((Object)date, (Object)decodeString(22567, 623, -305))) {
                        expiredAt = -1L;
                    }
                    else {
                        // Produces epoch milliseconds, so expiredAt and createdAt share one unit
                        // and can be compared directly.
                        expiredAt = dateFormat.parse(date).getTime();
                    }
                    final String reason = (String)jsonMap.get(decodeString(22531, 5627, -347));
                    // The punishment is built before the duplicate check, so it is created even
                    // for entries that end up only logged. The reason may be null if the map lacks
                    // that key, and the empty string and three booleans are passed as fixed values
                    // for every imported entry.
                    final Punishment punishment = new Punishment(PunishmentType.BAN, name, null, reason, resolveId(normaliedUuid), normaliedUuid, "", null, createdAt, expiredAt, false, false, true);
                    // Only add the punishment when no matching one is stored yet
                    if (BanManager.findRecord$default(bm, name, (String)null, (PunishmentType)null, (String)null, false, 30, (Object)null) == null) {
                        // The lookup above passes only the name and leaves every other filter at
                        // its default. An entry is therefore treated as already present whenever
                        // findRecord returns a record for that name, whatever its uuid or dates.
                        bm.addPunishment(punishment);
                        // The shared counter grows only on an actual add, so after the loop it
                        // holds the number of new punishments, not the number of entries read.
                        importedCount().incrementAndGet();
                    }
                    else {
                        // A name for which a record was found is reported with the decoded prefix
                        // followed by the punishment target, and is not added again.
                        logger().warning(decodeString(22621, -10200, -250) + punishment.target);
                    }
                    // Runs for every entry that reaches this point, whether its punishment was
                    // added or found already present, so IP records are written even for names
                    // that were skipped as duplicates.
                    bm.addIpRecord(ip, name, null);
                }
            }
            catch (Throwable t) {
                // Remembers the primary failure so the finally block can hand it to closeFinally,
                // then rethrows it unchanged to the outer catch.
                failure = t;
                throw t;
            }
            finally {
                // Closes the reader on both paths. failure is null on success and holds the thrown
                // Throwable otherwise.
                ResourceCloser.closeFinally(closeable, failure);
            }
        }
        catch (Throwable t) {
            // sneakyThrow never returns normally; the throw keyword is there only so the compiler
            // sees the method end on every path.
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the plugin and a decoded string to the SqlTable constructor. Nothing else is set up
     * here, and the file is not touched until initialize runs.
     */
    public FileImporter(final LitePlugin plugin) {
        super(plugin, decodeString(22380, 6831, -497));
    }

    /**
     * Identity function: returns the given Throwable as is, without inspecting causes.
     */
    private static final Throwable unwrap(Throwable t) {
        return t;
    }

    /**
     * Returns the string for a call site, decoding it on the first request and caching it
     * afterwards. The table slot is ((id - offset) XOR 0x595B) masked to 16 bits. For example, id
     * 22782 and offset -93 give 22875, which is 0x595B, so the XOR yields slot 0. Id 22864 and
     * offset -1 give 22865, which is 0x5951, yielding slot 10. The slot must fall below 15, the
     * size of both tables.
     */
    private static final String decodeString(final int id, final int seed, final int offset) {
        final String[] d = (String[])FileImporter.encodedStrings;
        final int n = id - offset;
        // b2 supplies the two starting keys: its low byte feeds the even-position key and its
        // second byte the odd-position key. For example, seed -31930 with offset -93 gives b2 =
        // -31837, whose low 16 bits are 0x83A3, so the two bytes are 0xA3 and 0x83.
        final int b2 = seed - offset;
        final int index = (n ^ 0x595B) & 0xFFFF;
        // Decoding happens only while the cache slot is empty. Because the cache is indexed by
        // slot alone, a later call that reaches the same slot with a different seed still gets the
        // first decoded result.
        if (FileImporter.decodedStrings[index] == null) {
            final char[] charArray = d[index].toCharArray();
            final int n3;
            int off;
            // The low byte of the first encoded char selects one value from this fixed 256-way
            // mapping. Cases 0 to 254 are listed explicitly and 255 falls to the default; the
            // selected value is then subtracted from both key bytes.
            switch (charArray[0] & 0xFF) {
                case 0: {
                    n3 = 71;
                    break;
                }
                case 1: {
                    n3 = 185;
                    break;
                }
                case 2: {
                    n3 = 104;
                    break;
                }
                case 3: {
                    n3 = 128;
                    break;
                }
                case 4: {
                    n3 = 133;
                    break;
                }
                case 5: {
                    n3 = 207;
                    break;
                }
                case 6: {
                    n3 = 41;
                    break;
                }
                case 7: {
                    n3 = 202;
                    break;
                }
                case 8: {
                    n3 = 50;
                    break;
                }
                case 9: {
                    n3 = 106;
                    break;
                }
                case 10: {
                    n3 = 127;
                    break;
                }
                case 11: {
                    n3 = 213;
                    break;
                }
                case 12: {
                    n3 = 95;
                    break;
                }
                case 13: {
                    n3 = 14;
                    break;
                }
                case 14: {
                    n3 = 204;
                    break;
                }
                case 15: {
                    n3 = 122;
                    break;
                }
                case 16: {
                    n3 = 230;
                    break;
                }
                case 17: {
                    n3 = 214;
                    break;
                }
                case 18: {
                    n3 = 203;
                    break;
                }
                case 19: {
                    n3 = 200;
                    break;
                }
                case 20: {
                    n3 = 216;
                    break;
                }
                case 21: {
                    n3 = 118;
                    break;
                }
                case 22: {
                    n3 = 57;
                    break;
                }
                case 23: {
                    n3 = 34;
                    break;
                }
                case 24: {
                    n3 = 178;
                    break;
                }
                case 25: {
                    n3 = 73;
                    break;
                }
                case 26: {
                    n3 = 238;
                    break;
                }
                case 27: {
                    n3 = 206;
                    break;
                }
                case 28: {
                    n3 = 254;
                    break;
                }
                case 29: {
                    n3 = 228;
                    break;
                }
                case 30: {
                    n3 = 23;
                    break;
                }
                case 31: {
                    n3 = 136;
                    break;
                }
                case 32: {
                    n3 = 166;
                    break;
                }
                case 33: {
                    n3 = 60;
                    break;
                }
                case 34: {
                    n3 = 135;
                    break;
                }
                case 35: {
                    n3 = 212;
                    break;
                }
                case 36: {
                    n3 = 215;
                    break;
                }
                case 37: {
                    n3 = 177;
                    break;
                }
                case 38: {
                    n3 = 121;
                    break;
                }
                case 39: {
                    n3 = 32;
                    break;
                }
                case 40: {
                    n3 = 183;
                    break;
                }
                case 41: {
                    n3 = 0;
                    break;
                }
                case 42: {
                    n3 = 167;
                    break;
                }
                case 43: {
                    n3 = 141;
                    break;
                }
                case 44: {
                    n3 = 94;
                    break;
                }
                case 45: {
                    n3 = 144;
                    break;
                }
                case 46: {
                    n3 = 124;
                    break;
                }
                case 47: {
                    n3 = 163;
                    break;
                }
                case 48: {
                    n3 = 170;
                    break;
                }
                case 49: {
                    n3 = 85;
                    break;
                }
                case 50: {
                    n3 = 139;
                    break;
                }
                case 51: {
                    n3 = 126;
                    break;
                }
                case 52: {
                    n3 = 231;
                    break;
                }
                case 53: {
                    n3 = 35;
                    break;
                }
                case 54: {
                    n3 = 181;
                    break;
                }
                case 55: {
                    n3 = 237;
                    break;
                }
                case 56: {
                    n3 = 187;
                    break;
                }
                case 57: {
                    n3 = 3;
                    break;
                }
                case 58: {
                    n3 = 10;
                    break;
                }
                case 59: {
                    n3 = 250;
                    break;
                }
                case 60: {
                    n3 = 219;
                    break;
                }
                case 61: {
                    n3 = 43;
                    break;
                }
                case 62: {
                    n3 = 36;
                    break;
                }
                case 63: {
                    n3 = 239;
                    break;
                }
                case 64: {
                    n3 = 27;
                    break;
                }
                case 65: {
                    n3 = 97;
                    break;
                }
                case 66: {
                    n3 = 6;
                    break;
                }
                case 67: {
                    n3 = 123;
                    break;
                }
                case 68: {
                    n3 = 21;
                    break;
                }
                case 69: {
                    n3 = 58;
                    break;
                }
                case 70: {
                    n3 = 132;
                    break;
                }
                case 71: {
                    n3 = 72;
                    break;
                }
                case 72: {
                    n3 = 110;
                    break;
                }
                case 73: {
                    n3 = 39;
                    break;
                }
                case 74: {
                    n3 = 186;
                    break;
                }
                case 75: {
                    n3 = 63;
                    break;
                }
                case 76: {
                    n3 = 251;
                    break;
                }
                case 77: {
                    n3 = 195;
                    break;
                }
                case 78: {
                    n3 = 151;
                    break;
                }
                case 79: {
                    n3 = 38;
                    break;
                }
                case 80: {
                    n3 = 134;
                    break;
                }
                case 81: {
                    n3 = 208;
                    break;
                }
                case 82: {
                    n3 = 241;
                    break;
                }
                case 83: {
                    n3 = 92;
                    break;
                }
                case 84: {
                    n3 = 205;
                    break;
                }
                case 85: {
                    n3 = 11;
                    break;
                }
                case 86: {
                    n3 = 65;
                    break;
                }
                case 87: {
                    n3 = 74;
                    break;
                }
                case 88: {
                    n3 = 56;
                    break;
                }
                case 89: {
                    n3 = 87;
                    break;
                }
                case 90: {
                    n3 = 161;
                    break;
                }
                case 91: {
                    n3 = 158;
                    break;
                }
                case 92: {
                    n3 = 79;
                    break;
                }
                case 93: {
                    n3 = 99;
                    break;
                }
                case 94: {
                    n3 = 191;
                    break;
                }
                case 95: {
                    n3 = 226;
                    break;
                }
                case 96: {
                    n3 = 49;
                    break;
                }
                case 97: {
                    n3 = 119;
                    break;
                }
                case 98: {
                    n3 = 9;
                    break;
                }
                case 99: {
                    n3 = 98;
                    break;
                }
                case 100: {
                    n3 = 30;
                    break;
                }
                case 101: {
                    n3 = 47;
                    break;
                }
                case 102: {
                    n3 = 175;
                    break;
                }
                case 103: {
                    n3 = 113;
                    break;
                }
                case 104: {
                    n3 = 4;
                    break;
                }
                case 105: {
                    n3 = 67;
                    break;
                }
                case 106: {
                    n3 = 17;
                    break;
                }
                case 107: {
                    n3 = 70;
                    break;
                }
                case 108: {
                    n3 = 159;
                    break;
                }
                case 109: {
                    n3 = 179;
                    break;
                }
                case 110: {
                    n3 = 222;
                    break;
                }
                case 111: {
                    n3 = 44;
                    break;
                }
                case 112: {
                    n3 = 233;
                    break;
                }
                case 113: {
                    n3 = 252;
                    break;
                }
                case 114: {
                    n3 = 102;
                    break;
                }
                case 115: {
                    n3 = 227;
                    break;
                }
                case 116: {
                    n3 = 42;
                    break;
                }
                case 117: {
                    n3 = 171;
                    break;
                }
                case 118: {
                    n3 = 140;
                    break;
                }
                case 119: {
                    n3 = 86;
                    break;
                }
                case 120: {
                    n3 = 107;
                    break;
                }
                case 121: {
                    n3 = 5;
                    break;
                }
                case 122: {
                    n3 = 76;
                    break;
                }
                case 123: {
                    n3 = 31;
                    break;
                }
                case 124: {
                    n3 = 138;
                    break;
                }
                case 125: {
                    n3 = 190;
                    break;
                }
                case 126: {
                    n3 = 78;
                    break;
                }
                case 127: {
                    n3 = 146;
                    break;
                }
                case 128: {
                    n3 = 15;
                    break;
                }
                case 129: {
                    n3 = 68;
                    break;
                }
                case 130: {
                    n3 = 197;
                    break;
                }
                case 131: {
                    n3 = 192;
                    break;
                }
                case 132: {
                    n3 = 201;
                    break;
                }
                case 133: {
                    n3 = 84;
                    break;
                }
                case 134: {
                    n3 = 160;
                    break;
                }
                case 135: {
                    n3 = 8;
                    break;
                }
                case 136: {
                    n3 = 145;
                    break;
                }
                case 137: {
                    n3 = 114;
                    break;
                }
                case 138: {
                    n3 = 245;
                    break;
                }
                case 139: {
                    n3 = 235;
                    break;
                }
                case 140: {
                    n3 = 129;
                    break;
                }
                case 141: {
                    n3 = 55;
                    break;
                }
                case 142: {
                    n3 = 115;
                    break;
                }
                case 143: {
                    n3 = 90;
                    break;
                }
                case 144: {
                    n3 = 156;
                    break;
                }
                case 145: {
                    n3 = 66;
                    break;
                }
                case 146: {
                    n3 = 82;
                    break;
                }
                case 147: {
                    n3 = 246;
                    break;
                }
                case 148: {
                    n3 = 69;
                    break;
                }
                case 149: {
                    n3 = 116;
                    break;
                }
                case 150: {
                    n3 = 125;
                    break;
                }
                case 151: {
                    n3 = 89;
                    break;
                }
                case 152: {
                    n3 = 253;
                    break;
                }
                case 153: {
                    n3 = 221;
                    break;
                }
                case 154: {
                    n3 = 130;
                    break;
                }
                case 155: {
                    n3 = 33;
                    break;
                }
                case 156: {
                    n3 = 240;
                    break;
                }
                case 157: {
                    n3 = 217;
                    break;
                }
                case 158: {
                    n3 = 48;
                    break;
                }
                case 159: {
                    n3 = 109;
                    break;
                }
                case 160: {
                    n3 = 53;
                    break;
                }
                case 161: {
                    n3 = 29;
                    break;
                }
                case 162: {
                    n3 = 249;
                    break;
                }
                case 163: {
                    n3 = 194;
                    break;
                }
                case 164: {
                    n3 = 168;
                    break;
                }
                case 165: {
                    n3 = 234;
                    break;
                }
                case 166: {
                    n3 = 75;
                    break;
                }
                case 167: {
                    n3 = 108;
                    break;
                }
                case 168: {
                    n3 = 120;
                    break;
                }
                case 169: {
                    n3 = 2;
                    break;
                }
                case 170: {
                    n3 = 188;
                    break;
                }
                case 171: {
                    n3 = 148;
                    break;
                }
                case 172: {
                    n3 = 19;
                    break;
                }
                case 173: {
                    n3 = 131;
                    break;
                }
                case 174: {
                    n3 = 62;
                    break;
                }
                case 175: {
                    n3 = 45;
                    break;
                }
                case 176: {
                    n3 = 209;
                    break;
                }
                case 177: {
                    n3 = 40;
                    break;
                }
                case 178: {
                    n3 = 26;
                    break;
                }
                case 179: {
                    n3 = 93;
                    break;
                }
                case 180: {
                    n3 = 199;
                    break;
                }
                case 181: {
                    n3 = 101;
                    break;
                }
                case 182: {
                    n3 = 22;
                    break;
                }
                case 183: {
                    n3 = 46;
                    break;
                }
                case 184: {
                    n3 = 165;
                    break;
                }
                case 185: {
                    n3 = 28;
                    break;
                }
                case 186: {
                    n3 = 172;
                    break;
                }
                case 187: {
                    n3 = 223;
                    break;
                }
                case 188: {
                    n3 = 16;
                    break;
                }
                case 189: {
                    n3 = 162;
                    break;
                }
                case 190: {
                    n3 = 81;
                    break;
                }
                case 191: {
                    n3 = 52;
                    break;
                }
                case 192: {
                    n3 = 198;
                    break;
                }
                case 193: {
                    n3 = 24;
                    break;
                }
                case 194: {
                    n3 = 236;
                    break;
                }
                case 195: {
                    n3 = 247;
                    break;
                }
                case 196: {
                    n3 = 154;
                    break;
                }
                case 197: {
                    n3 = 155;
                    break;
                }
                case 198: {
                    n3 = 182;
                    break;
                }
                case 199: {
                    n3 = 244;
                    break;
                }
                case 200: {
                    n3 = 153;
                    break;
                }
                case 201: {
                    n3 = 248;
                    break;
                }
                case 202: {
                    n3 = 193;
                    break;
                }
                case 203: {
                    n3 = 100;
                    break;
                }
                case 204: {
                    n3 = 1;
                    break;
                }
                case 205: {
                    n3 = 152;
                    break;
                }
                case 206: {
                    n3 = 61;
                    break;
                }
                case 207: {
                    n3 = 143;
                    break;
                }
                case 208: {
                    n3 = 54;
                    break;
                }
                case 209: {
                    n3 = 20;
                    break;
                }
                case 210: {
                    n3 = 210;
                    break;
                }
                case 211: {
                    n3 = 211;
                    break;
                }
                case 212: {
                    n3 = 150;
                    break;
                }
                case 213: {
                    n3 = 12;
                    break;
                }
                case 214: {
                    n3 = 37;
                    break;
                }
                case 215: {
                    n3 = 83;
                    break;
                }
                case 216: {
                    n3 = 164;
                    break;
                }
                case 217: {
                    n3 = 64;
                    break;
                }
                case 218: {
                    n3 = 255;
                    break;
                }
                case 219: {
                    n3 = 147;
                    break;
                }
                case 220: {
                    n3 = 224;
                    break;
                }
                case 221: {
                    n3 = 103;
                    break;
                }
                case 222: {
                    n3 = 196;
                    break;
                }
                case 223: {
                    n3 = 169;
                    break;
                }
                case 224: {
                    n3 = 173;
                    break;
                }
                case 225: {
                    n3 = 180;
                    break;
                }
                case 226: {
                    n3 = 243;
                    break;
                }
                case 227: {
                    n3 = 7;
                    break;
                }
                case 228: {
                    n3 = 91;
                    break;
                }
                case 229: {
                    n3 = 88;
                    break;
                }
                case 230: {
                    n3 = 220;
                    break;
                }
                case 231: {
                    n3 = 189;
                    break;
                }
                case 232: {
                    n3 = 184;
                    break;
                }
                case 233: {
                    n3 = 137;
                    break;
                }
                case 234: {
                    n3 = 176;
                    break;
                }
                case 235: {
                    n3 = 80;
                    break;
                }
                case 236: {
                    n3 = 242;
                    break;
                }
                case 237: {
                    n3 = 225;
                    break;
                }
                case 238: {
                    n3 = 218;
                    break;
                }
                case 239: {
                    n3 = 77;
                    break;
                }
                case 240: {
                    n3 = 111;
                    break;
                }
                case 241: {
                    n3 = 13;
                    break;
                }
                case 242: {
                    n3 = 96;
                    break;
                }
                case 243: {
                    n3 = 25;
                    break;
                }
                case 244: {
                    n3 = 18;
                    break;
                }
                case 245: {
                    n3 = 112;
                    break;
                }
                case 246: {
                    n3 = 142;
                    break;
                }
                case 247: {
                    n3 = 59;
                    break;
                }
                case 248: {
                    n3 = 174;
                    break;
                }
                case 249: {
                    n3 = 229;
                    break;
                }
                case 250: {
                    n3 = 232;
                    break;
                }
                case 251: {
                    n3 = 105;
                    break;
                }
                case 252: {
                    n3 = 157;
                    break;
                }
                case 253: {
                    n3 = 117;
                    break;
                }
                case 254: {
                    n3 = 51;
                    break;
                }
                default: {
                    n3 = 149;
                    break;
                }
            }
            off = n3;
            // Subtraction modulo 256: a negative difference is brought back into 0 to 255 by
            // adding 256. For example, 0x10 minus 0x20 gives -16, which becomes 240.
            int n4 = (b2 & 0xFF) - off;
            if (n4 < 0) {
                n4 += 256;
            }
            // Same adjustment for the second byte of b2, giving the independent key used for odd
            // positions.
            int n5 = ((b2 & 0xFFFF) >>> 8) - off;
            if (n5 < 0) {
                n5 += 256;
            }
            off = 0;
            // Walks every char, including the first one that chose the table value. Even positions
            // use key n4 and odd positions key n5, so the two interleaved streams evolve
            // separately.
            while (off < charArray.length) {
                if (off % 2 == 0) {
                    final char[] array = charArray;
                    final int n6 = off;
                    // The XOR is applied before the key update, so the update below mixes in the
                    // already-decoded char. Each key therefore depends on every earlier char of
                    // its stream, and the loop has to run front to back.
                    array[n6] ^= (char)n4;
                    // Rotates the 8-bit key right by 3 (n >>> 3 combined with n << 5), XORs in the
                    // decoded char, then masks back to 8 bits so the key stays in 0 to 255.
                    n4 = ((n4 >>> 3 | n4 << 5) ^ charArray[off]);
                    n4 &= 0xFF;
                }
                else {
                    final char[] array2 = charArray;
                    final int n7 = off;
                    array2[n7] ^= (char)n5;
                    n5 = ((n5 >>> 3 | n5 << 5) ^ charArray[off]);
                    n5 &= 0xFF;
                }
                ++off;
            }
            // Interning makes every caller of the same slot receive the one canonical String
            // instance, which is then stored for reuse.
            FileImporter.decodedStrings[index] = new String(charArray).intern();
        }
        return FileImporter.decodedStrings[index];
    }

    /**
     * Because of generic erasure the cast to T is not checked at run time, so the original
     * Throwable is thrown as is while the method declares no checked exception. The
     * RuntimeException return type exists only so callers can write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds 15 encoded entries built by the static initializer; decodeString reads one slot per
     * call and never modifies this array.
     */
    private static final String[] encodedStrings;
    /**
     * A cache parallel to encodedStrings, with the same 15 slots. A slot stays null until its
     * string is first decoded.
     */
    private static final String[] decodedStrings;
    // Builds the encoded string table from two blocks of length-prefixed chunks
    static {
        while (FileImporter.class.getName().length() << 13 != 90112) {
        }
        // Fifteen slots, filled in order across both blocks. encodeIndex only moves forward, so
        // the two blocks together must produce at most 15 chunks.
        final String[] eS = new String[15];
        int encodeIndex = 0;
        String s = "";
        int length = s.length();
        // The first chunk's length is given here. Each later chunk's length is read from the char
        // that precedes that chunk in the source string.
        int chunkLen = 14;
        int pos = -1;
        // Key for the first block. It is combined with the per-position mask, so the first block
        // and the second (key 8) transform the same char differently.
        int key = 24;
        boolean secondBlock = false;
        while (true) {
            // Moves pos past the length char, or from -1 to 0 at the start of a block, so that
            // substring begins at the first char of the chunk.
            pos++;
            final char[] chars = s.substring(pos, pos + chunkLen).toCharArray();
            int j = 0;
            do {
                int mask;
                // Each char's mask cycles through seven fixed values by position within its chunk,
                // so position 7 reuses the mask of position 0.
                switch (j % 7) {
                    case 0:
                        mask = 80;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 113;
                        break;
                    case 3:
                        mask = 45;
                        break;
                    case 4:
                        mask = 67;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 74;
                        break;
                }
                // XORing with key ^ mask is its own inverse, so applying the same step to an
                // already transformed char restores it.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            eS[encodeIndex++] = new String(chars);
            // After this step pos sits on the length char of the next chunk, if one remains. The
            // pos++ at the top of the loop then steps over it.
            pos += chunkLen;
            if (pos < length) {
                chunkLen = s.charAt(pos);
                continue;
            }
            // Finishing the second block ends the loop. Finishing the first switches to the second
            // block's source, chunk length and key below.
            if (secondBlock) {
                break;
            }
            s = "";
            length = s.length();
            // The second block starts with a first chunk of 7 chars and key 8. pos returns to -1
            // so that the next pos++ lands on index 0.
            chunkLen = 7;
            pos = -1;
            key = 8;
            secondBlock = true;
        }
        encodedStrings = eS;
        decodedStrings = new String[15];
        while (FileImporter.class.getName().charAt(6) != 'n') {
        }
    }
}
