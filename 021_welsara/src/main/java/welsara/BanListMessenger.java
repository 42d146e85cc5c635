/*
 * Formats and sends a listing of punishment records to a command sender, and works out how many
 * entries such a listing should show. sendEntries sends a header carrying the shown and total
 * counts, then walks the list by index, skipping entries with no target, scoped entries that
 * matchesEntry filters out, and targets the ban manager cannot resolve. For each remaining entry
 * it sends a label line and, for a ban or mute with a reason and a known name, a detail line.
 * countLimit chooses the entry count from the second argument or the database settings, capped by
 * the list size. A static flag read through isDebugDisabled switches each method between two
 * branches, and the header tokens and log prefixes come from an eight-slot string table filled by
 * the static initializer and decoded lazily by decodeString.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members: the string table state, a flag, and helpers that take the suggester
 * as an explicit first parameter instead of being instance methods.
 */
final class BanListMessenger {
    /**
     * Starts false because the static initializer calls setDebugEnabled(false); while it stays
     * false, isDebugDisabled returns true and countLimit, sendEntries and matchesEntry all take
     * their live branch.
     */
    private static transient boolean debugEnabled;
    /**
     * Eight entries, one per slot index that decodeString computes; assigned once, at the end of
     * the static initializer.
     */
    private static final transient String[] encodedStrings;
    /**
     * Same length as encodedStrings; a slot stays null until decodeString first decodes it, and
     * then holds the interned result for every later call.
     */
    private static final transient String[] decodedCache;
    protected static transient String scratch = "";

    // Builds the encoded string table from its packed form.
    static {
        // Eight slots, matching the eight distinct indices that the decodeString call sites in
        // this class map to.
        String[] decoded = new String[8];
        int count = 0;
        String data = "";
        // dataLength marks where the current block ends; once position reaches it, the loop either
        // moves on to the second block or stops.
        int dataLength = "".length();
        // Sets the flag before anything can read it, so isDebugDisabled is true from class load
        // on.
        setDebugEnabled(false);
        // Only the first chunk length of each block is fixed in code; every later length is read
        // from the data itself.
        int chunkLength = 8;
        // Starts at -1 because each pass increments before reading, so the first chunk starts at
        // offset 0 and every later chunk starts one past the length character that precedes it.
        int position = -1;
        // Per-block key; it is XORed with a position-dependent mask to form each character's pad.
        int key = 93;
        boolean secondBlock = false;
        // Each pass yields one table entry; the loop ends only after the second block runs out.
        while (true) {
            position++;
            // Copies the next chunk into a char array so it can be altered in place.
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the character's position inside the chunk and
                // restarts at 0 for every chunk; position 6 falls to the default.
                switch (index % 7) {
                    case 0: {
                        mask = 61;
                        break;
                    }
                    case 1: {
                        mask = 127;
                        break;
                    }
                    case 2: {
                        mask = 84;
                        break;
                    }
                    case 3: {
                        mask = 107;
                        break;
                    }
                    case 4: {
                        mask = 78;
                        break;
                    }
                    case 5: {
                        mask = 19;
                        break;
                    }
                    default: {
                        mask = 85;
                    }
                }
                // XOR is its own inverse, so applying the pad key ^ mask once turns each stored
                // character back into the table character.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // count doubles as the slot number, so entries land in order: all of the first block,
            // then the second.
            decoded[count++] = new String(chars);
            // Skips past the chunk; if data remains, the character at the new position gives the
            // next chunk's length, and the increment at the top of the loop steps over that
            // character.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // After the second block is exhausted the loop stops; after the first it switches
            // blocks instead.
            if (secondBlock) {
                break;
            }
            // The second block has its own data, a first chunk length of 3, key 53, and position
            // reset to -1 for the same increment-then-read pattern.
            data = "";
            dataLength = "".length();
            chunkLength = 3;
            position = -1;
            key = 53;
            secondBlock = true;
        }
        // Both arrays are assigned only after the loop finishes, so by the time class
        // initialization completes decodeString sees the whole table.
        encodedStrings = decoded;
        decodedCache = new String[8];
    }

    /**
     * Returns how many entries a listing should show. In live mode a parseable second argument
     * wins over the configured limit from the database settings, and the result is then capped at
     * the number of results; with an empty list the uncapped value is returned. Example: second
     * argument "20" with 5 results gives min(20, 5) = 5; no second argument, configured limit 10
     * and 3 results gives 3. The receiver parameter is not read.
     */
    public static final int countLimit(TabSuggester $this$countLimit, CommandBase command, String[] args, Collection results) {
        // Read once, so the argument check and the cap check below see the same value within a
        // call.
        boolean live = isDebugDisabled();
        LitePlugin plugin = command.plugin();
        DatabaseService databaseService = (DatabaseService) plugin.getModule(DatabaseService.class);
        Integer parsed = null;
        if (live) {
            // Only the live branch looks at the argument; otherwise the configured limit is used.
            // Index 1 is the second argument.
            String argument = (String) ArrayAccess.valueAt(args, 1);
            if (argument != null) {
                // A non-numeric argument leaves parsed null, so the configured limit applies
                // rather than an error.
                parsed = ContextHolder.toIntOrNull(argument);
            }
        }
        int result = parsed != null ? parsed : databaseService.settings().limit();
        // In live mode cap ends up true for a non-empty list; when not live it is true only for an
        // empty list.
        boolean cap = results.isEmpty();
        if (live) {
            cap = !cap;
        }
        if (cap) {
            // Keeps the count within the entries available, e.g. a limit of 10 with 4 results
            // returns 4.
            result = Math.min(result, results.size());
        }
        return result;
    }

    /**
     * Sends a header line and then one or two lines per listable entry in results, up to the count
     * from suggestCount. The modules are fetched from the command's plugin on each call, and the
     * ban manager is taken from the holder in the DriverManagerHelper module.
     */
    public static final void sendEntries(TabSuggester $this$sendEntries, CompletionContext context, String[] args, List results, CommandBase command) {
        LitePlugin plugin = command.plugin();
        boolean live = isDebugDisabled();
        DatabaseService service = (DatabaseService) plugin.getModule(DatabaseService.class);
        LoginHistory loginHistory = (LoginHistory) plugin.getModule(LoginHistory.class);
        DriverManagerHelper uuidResolver = (DriverManagerHelper) plugin.getModule(DriverManagerHelper.class);
        Object manager = uuidResolver.getManagerHolder().get();
        if (manager == null) {
            // A null holder value goes to Checks.failNull before the cast below.
            Checks.failNull();
        }
        BanManager banManager = (BanManager) manager;
        // The count comes from the suggester, not from this method; it is shown in the header and
        // used as the exclusive upper index of the loop, so it has to stay within results.size()
        // for results.get to succeed.
        int limit = $this$sendEntries.suggestCount(command, args, results);
        // The header template comes from describe() with context placeholders filled; the two
        // replacements then insert the shown count and the total count under tokens from the
        // string table.
        CharSequence header = Placeholders.apply($this$sendEntries.describe(), context);
        header = Placeholders.replace(header, decodeString(-12873, 501, -437), Integer.valueOf(limit));
        header = Placeholders.replace(header, decodeString(-12492, 30840, -58), Integer.valueOf(results.size()));
        // The header is sent before the empty check below, so an empty list still gets its header.
        command.send(header);
        // One timestamp for the whole listing, so every entry's active state is judged at the same
        // instant.
        long now = banManager.currentTime();
        // Per-call map from target to resolved context, so a target repeated across entries is
        // resolved once. A null resolution is stored but reads back as null, so such a target is
        // resolved again each time it appears.
        Map resolvedIdentities = new HashMap();
        int end;
        // In live mode an empty list ends the call right after the header; otherwise the loop
        // covers indices 0 to limit - 1.
        if (live) {
            if (results.isEmpty()) {
                return;
            }
            end = limit;
        } else {
            end = results.isEmpty() ? 1 : 0;
        }
        for (int i = 0; i < end; ++i) {
            // Entries are read by index, so the output follows the order of results.
            Punishment punishment = (Punishment) results.get(i);
            String target = punishment.target;
            // An entry whose target is null or fails the text check cannot be resolved or
            // labelled; it is logged when level 100 logging is enabled and skipped.
            if (target == null || ContextHolder.containsText$default(target, "", false, 2, null)) {
                if (service.canLog(100)) {
                    service.log(decodeString(-12819, -28998, -384) + punishment);
                }
                continue;
            }
            // Scoped entries that matchesEntry reports are left out of the listing without a log
            // line.
            if (matchesEntry($this$sendEntries, punishment, context)) {
                continue;
            }
            // Base label for the punishment type; suffixes are appended to it below before
            // placeholders are filled.
            CharSequence prefix = Messages.forType(punishment.type);
            // The map is checked first so the ban manager is asked only for targets not seen
            // earlier in this call.
            Object cached = resolvedIdentities.get(target);
            if (cached == null) {
                cached = banManager.contextFor(target);
                resolvedIdentities.put(target, cached);
            }
            CompletionContext resolved = (CompletionContext) cached;
            // A target the ban manager cannot resolve is logged at level 100 and skipped, so no
            // line is sent for it.
            if (resolved == null) {
                if (service.canLog(100)) {
                    service.log(decodeString(-12512, 13211, -72) + punishment);
                }
                continue;
            }
            // Activity is judged for this entry's target and scope at the shared timestamp.
            boolean active = punishment.isActiveFor(target, punishment.scope, now);
            if (active) {
                // Temporary active entries get activeSuffix and other active entries get
                // inactiveSuffix; inactive entries get neither.
                CharSequence suffix = punishment.isTemporary() ? (CharSequence) Messages.activeSuffix : (CharSequence) Messages.inactiveSuffix;
                prefix = prefix.toString() + String.valueOf(suffix);
            }
            String message = punishment.reason;
            // The separator is appended when the reason equals a fixed table string, or when the
            // entry is not active for its target and scope but isActiveAt still reports it active
            // at this time. An active entry with that reason gets both a suffix and the separator.
            if (Checks.areEqual(decodeString(-12779, -771, -342), message) || (!active && punishment.isActiveAt(now))) {
                prefix = prefix.toString() + String.valueOf((CharSequence) Messages.separator);
            }
            // Fills punishment placeholders first, then those of the resolved context, producing
            // the line sent below.
            CharSequence labelLine = Placeholders.apply(Placeholders.apply(prefix, punishment), resolved);
            CharSequence firstBody = null;
            // A detail line is built only for a reason that is non-null, non-empty and passes the
            // same text check used for targets.
            if (message != null && !ContextHolder.isEmptyText(message) && !ContextHolder.containsText$default(message, "", false, 2, null)) {
                // With no name from the login history, no detail line is built and only the label
                // is sent.
                String name = loginHistory.lookupName(banManager, punishment);
                if (name != null) {
                    PunishmentType type = punishment.type;
                    CharSequence template = null;
                    if (type != null) {
                        // Only BAN and MUTE have detail templates; any other type, or a null type,
                        // leaves firstBody null.
                        switch (type) {
                            case BAN:
                                template = (CharSequence) Messages.banDetail;
                                break;
                            case MUTE:
                                template = (CharSequence) Messages.muteDetail;
                                break;
                            default:
                                break;
                        }
                    }
                    if (template != null) {
                        // The template first gets the name and issuer through
                        // loginHistory.substitute; replaceEach then receives that text together
                        // with a table token and the name, and the result is filled from the
                        // punishment and the resolved context like the label.
                        CharSequence filled = (CharSequence) ArrayHelper.replaceEach(
                                loginHistory.substitute(template.toString(), name, punishment.issuer),
                                new CharSequence[]{decodeString(-12631, 23207, -198), name});
                        firstBody = Placeholders.apply(Placeholders.apply(filled, punishment), resolved);
                    }
                }
            }
            // the label line gets its placeholders applied a second time before sending
            command.send(Placeholders.apply(Placeholders.apply(labelLine, punishment), resolved));
            // The detail line always follows its own label line, so each entry's lines stay
            // together in the output.
            if (firstBody != null) {
                command.send(firstBody);
            }
        }
    }

    /**
     * Entry point for callers that omit arguments: n is a bit mask of omitted parameters, and the
     * trailing Object must be null or UnsupportedOperationException is thrown. After filling
     * defaults it forwards the four values to tabSuggester.suggest.
     */
    public static final void sendEntries$default(TabSuggester tabSuggester, CompletionContext completionContext, String[] stringArray, List list, CommandBase commandBase, int n, Object object) {
        if (object != null) {
            throw new UnsupportedOperationException(decodeString(-12783, -26461, -344));
        }
        // Bit value 8 marks the fourth parameter, commandBase, as omitted; it then defaults to the
        // suggester itself, which must also be a CommandBase or the cast throws
        // ClassCastException.
        if ((n & 8) != 0) {
            // A null receiver is rejected with NullCastException before the cast is attempted.
            if (tabSuggester == null) {
                throw new NullCastException(decodeString(-12468, 13439, -30));
            }
            commandBase = (CommandBase) tabSuggester;
        }
        tabSuggester.suggest(completionContext, stringArray, list, commandBase);
    }

    /**
     * Returns true when a listed entry should be left out. The entry must be scoped; in live mode
     * its target must differ from the context's current target and its scope must be non-null;
     * then the answer is whether the scope contains '#'. Example: a scoped entry for another
     * target with scope "lobby#1" gives true and is skipped, while scope "lobby" gives false and
     * is listed.
     */
    private static final boolean matchesEntry(TabSuggester $this$matchesEntry, Punishment punishment, CompletionContext context) {
        boolean live = isDebugDisabled();
        // Unscoped entries are always listed.
        if (!punishment.scoped) {
            return false;
        }
        // In live mode an entry for the context's own current target is listed whatever its scope.
        if (live && Checks.areEqual(punishment.target, context.currentTarget())) {
            return false;
        }
        CharSequence scope = punishment.scope;
        // In live mode a missing scope counts as no match, so the entry is listed.
        if (live && scope == null) {
            return false;
        }
        // The '#' test is the only check on the scope text itself; any scope containing that
        // character matches.
        return ContextHolder.containsChar$default(scope, '#', false, 2, null);
    }

    /**
     * The flag is static, so setting it switches countLimit, sendEntries and matchesEntry between
     * their branches for every caller at once.
     */
    public static final void setDebugEnabled(boolean bl) {
        debugEnabled = bl;
    }

    public static final boolean getDebugEnabled() {
        return debugEnabled;
    }

    /**
     * XOR with true negates the flag; this returns true while the flag is false, which is its
     * state after class loading until setDebugEnabled(true) is called.
     */
    public static final boolean isDebugDisabled() {
        return getDebugEnabled() ^ true;
    }

    // Decodes and caches an entry of the string table.
    private static final String decodeString(int encKey, int seed, int delta) {
        // Both keys are shifted by delta before use: keyA picks the slot and keyB seeds the two
        // running pads. Example: decodeString(-12873, 501, -437) gives keyA = -12873 + 437 =
        // -12436, which is 0xFFFFCF6C, and keyB = 501 + 437 = 938.
        int keyA = encKey -= delta;
        int keyB = seed -= delta;
        // XOR with 0xFFFFCF6B, then masking to 16 bits, gives the slot. Continuing the example,
        // 0xFFFFCF6C ^ 0xFFFFCF6B = 0x7, slot 7; the eight call sites in this class map to slots 0
        // through 7, one slot each.
        int idx = (keyA ^ 0xFFFFCF6B) & 0xFFFF;
        // Decoding happens once per slot; every later call skips straight to the cached string.
        if (decodedCache[idx] == null) {
            char[] chars = encodedStrings[idx].toCharArray();
            // The low 8 bits of the first stored character select a value from the 256-way table
            // below; 255 is the only value that falls to the default.
            int n2 = chars[0];
            int n = n2 & 0xFF;
            int multiplier;
            switch (n) {
                case 0: {
                    multiplier = 47;
                    break;
                }
                case 1: {
                    multiplier = 211;
                    break;
                }
                case 2: {
                    multiplier = 119;
                    break;
                }
                case 3: {
                    multiplier = 33;
                    break;
                }
                case 4: {
                    multiplier = 158;
                    break;
                }
                case 5: {
                    multiplier = 24;
                    break;
                }
                case 6: {
                    multiplier = 242;
                    break;
                }
                case 7: {
                    multiplier = 56;
                    break;
                }
                case 8: {
                    multiplier = 172;
                    break;
                }
                case 9: {
                    multiplier = 145;
                    break;
                }
                case 10: {
                    multiplier = 159;
                    break;
                }
                case 11: {
                    multiplier = 249;
                    break;
                }
                case 12: {
                    multiplier = 103;
                    break;
                }
                case 13: {
                    multiplier = 54;
                    break;
                }
                case 14: {
                    multiplier = 49;
                    break;
                }
                case 15: {
                    multiplier = 22;
                    break;
                }
                case 16: {
                    multiplier = 62;
                    break;
                }
                case 17: {
                    multiplier = 64;
                    break;
                }
                case 18: {
                    multiplier = 252;
                    break;
                }
                case 19: {
                    multiplier = 52;
                    break;
                }
                case 20: {
                    multiplier = 113;
                    break;
                }
                case 21: {
                    multiplier = 139;
                    break;
                }
                case 22: {
                    multiplier = 41;
                    break;
                }
                case 23: {
                    multiplier = 124;
                    break;
                }
                case 24: {
                    multiplier = 39;
                    break;
                }
                case 25: {
                    multiplier = 203;
                    break;
                }
                case 26: {
                    multiplier = 244;
                    break;
                }
                case 27: {
                    multiplier = 19;
                    break;
                }
                case 28: {
                    multiplier = 29;
                    break;
                }
                case 29: {
                    multiplier = 235;
                    break;
                }
                case 30: {
                    multiplier = 157;
                    break;
                }
                case 31: {
                    multiplier = 63;
                    break;
                }
                case 32: {
                    multiplier = 243;
                    break;
                }
                case 33: {
                    multiplier = 168;
                    break;
                }
                case 34: {
                    multiplier = 165;
                    break;
                }
                case 35: {
                    multiplier = 115;
                    break;
                }
                case 36: {
                    multiplier = 180;
                    break;
                }
                case 37: {
                    multiplier = 97;
                    break;
                }
                case 38: {
                    multiplier = 221;
                    break;
                }
                case 39: {
                    multiplier = 240;
                    break;
                }
                case 40: {
                    multiplier = 236;
                    break;
                }
                case 41: {
                    multiplier = 218;
                    break;
                }
                case 42: {
                    multiplier = 251;
                    break;
                }
                case 43: {
                    multiplier = 85;
                    break;
                }
                case 44: {
                    multiplier = 195;
                    break;
                }
                case 45: {
                    multiplier = 114;
                    break;
                }
                case 46: {
                    multiplier = 11;
                    break;
                }
                case 47: {
                    multiplier = 102;
                    break;
                }
                case 48: {
                    multiplier = 20;
                    break;
                }
                case 49: {
                    multiplier = 207;
                    break;
                }
                case 50: {
                    multiplier = 78;
                    break;
                }
                case 51: {
                    multiplier = 68;
                    break;
                }
                case 52: {
                    multiplier = 197;
                    break;
                }
                case 53: {
                    multiplier = 186;
                    break;
                }
                case 54: {
                    multiplier = 205;
                    break;
                }
                case 55: {
                    multiplier = 209;
                    break;
                }
                case 56: {
                    multiplier = 74;
                    break;
                }
                case 57: {
                    multiplier = 105;
                    break;
                }
                case 58: {
                    multiplier = 94;
                    break;
                }
                case 59: {
                    multiplier = 133;
                    break;
                }
                case 60: {
                    multiplier = 95;
                    break;
                }
                case 61: {
                    multiplier = 51;
                    break;
                }
                case 62: {
                    multiplier = 177;
                    break;
                }
                case 63: {
                    multiplier = 32;
                    break;
                }
                case 64: {
                    multiplier = 215;
                    break;
                }
                case 65: {
                    multiplier = 134;
                    break;
                }
                case 66: {
                    multiplier = 148;
                    break;
                }
                case 67: {
                    multiplier = 66;
                    break;
                }
                case 68: {
                    multiplier = 128;
                    break;
                }
                case 69: {
                    multiplier = 21;
                    break;
                }
                case 70: {
                    multiplier = 199;
                    break;
                }
                case 71: {
                    multiplier = 4;
                    break;
                }
                case 72: {
                    multiplier = 120;
                    break;
                }
                case 73: {
                    multiplier = 230;
                    break;
                }
                case 74: {
                    multiplier = 208;
                    break;
                }
                case 75: {
                    multiplier = 143;
                    break;
                }
                case 76: {
                    multiplier = 184;
                    break;
                }
                case 77: {
                    multiplier = 138;
                    break;
                }
                case 78: {
                    multiplier = 111;
                    break;
                }
                case 79: {
                    multiplier = 213;
                    break;
                }
                case 80: {
                    multiplier = 34;
                    break;
                }
                case 81: {
                    multiplier = 48;
                    break;
                }
                case 82: {
                    multiplier = 183;
                    break;
                }
                case 83: {
                    multiplier = 131;
                    break;
                }
                case 84: {
                    multiplier = 92;
                    break;
                }
                case 85: {
                    multiplier = 45;
                    break;
                }
                case 86: {
                    multiplier = 222;
                    break;
                }
                case 87: {
                    multiplier = 204;
                    break;
                }
                case 88: {
                    multiplier = 132;
                    break;
                }
                case 89: {
                    multiplier = 81;
                    break;
                }
                case 90: {
                    multiplier = 149;
                    break;
                }
                case 91: {
                    multiplier = 137;
                    break;
                }
                case 92: {
                    multiplier = 185;
                    break;
                }
                case 93: {
                    multiplier = 127;
                    break;
                }
                case 94: {
                    multiplier = 179;
                    break;
                }
                case 95: {
                    multiplier = 178;
                    break;
                }
                case 96: {
                    multiplier = 106;
                    break;
                }
                case 97: {
                    multiplier = 162;
                    break;
                }
                case 98: {
                    multiplier = 101;
                    break;
                }
                case 99: {
                    multiplier = 171;
                    break;
                }
                case 100: {
                    multiplier = 166;
                    break;
                }
                case 101: {
                    multiplier = 220;
                    break;
                }
                case 102: {
                    multiplier = 160;
                    break;
                }
                case 103: {
                    multiplier = 110;
                    break;
                }
                case 104: {
                    multiplier = 60;
                    break;
                }
                case 105: {
                    multiplier = 219;
                    break;
                }
                case 106: {
                    multiplier = 173;
                    break;
                }
                case 107: {
                    multiplier = 125;
                    break;
                }
                case 108: {
                    multiplier = 31;
                    break;
                }
                case 109: {
                    multiplier = 239;
                    break;
                }
                case 110: {
                    multiplier = 193;
                    break;
                }
                case 111: {
                    multiplier = 191;
                    break;
                }
                case 112: {
                    multiplier = 167;
                    break;
                }
                case 113: {
                    multiplier = 121;
                    break;
                }
                case 114: {
                    multiplier = 212;
                    break;
                }
                case 115: {
                    multiplier = 55;
                    break;
                }
                case 116: {
                    multiplier = 224;
                    break;
                }
                case 117: {
                    multiplier = 189;
                    break;
                }
                case 118: {
                    multiplier = 100;
                    break;
                }
                case 119: {
                    multiplier = 241;
                    break;
                }
                case 120: {
                    multiplier = 142;
                    break;
                }
                case 121: {
                    multiplier = 214;
                    break;
                }
                case 122: {
                    multiplier = 250;
                    break;
                }
                case 123: {
                    multiplier = 36;
                    break;
                }
                case 124: {
                    multiplier = 15;
                    break;
                }
                case 125: {
                    multiplier = 170;
                    break;
                }
                case 126: {
                    multiplier = 37;
                    break;
                }
                case 127: {
                    multiplier = 12;
                    break;
                }
                case 128: {
                    multiplier = 76;
                    break;
                }
                case 129: {
                    multiplier = 198;
                    break;
                }
                case 130: {
                    multiplier = 233;
                    break;
                }
                case 131: {
                    multiplier = 42;
                    break;
                }
                case 132: {
                    multiplier = 118;
                    break;
                }
                case 133: {
                    multiplier = 130;
                    break;
                }
                case 134: {
                    multiplier = 71;
                    break;
                }
                case 135: {
                    multiplier = 61;
                    break;
                }
                case 136: {
                    multiplier = 79;
                    break;
                }
                case 137: {
                    multiplier = 232;
                    break;
                }
                case 138: {
                    multiplier = 190;
                    break;
                }
                case 139: {
                    multiplier = 116;
                    break;
                }
                case 140: {
                    multiplier = 38;
                    break;
                }
                case 141: {
                    multiplier = 96;
                    break;
                }
                case 142: {
                    multiplier = 140;
                    break;
                }
                case 143: {
                    multiplier = 98;
                    break;
                }
                case 144: {
                    multiplier = 141;
                    break;
                }
                case 145: {
                    multiplier = 70;
                    break;
                }
                case 146: {
                    multiplier = 14;
                    break;
                }
                case 147: {
                    multiplier = 43;
                    break;
                }
                case 148: {
                    multiplier = 5;
                    break;
                }
                case 149: {
                    multiplier = 2;
                    break;
                }
                case 150: {
                    multiplier = 196;
                    break;
                }
                case 151: {
                    multiplier = 65;
                    break;
                }
                case 152: {
                    multiplier = 18;
                    break;
                }
                case 153: {
                    multiplier = 238;
                    break;
                }
                case 154: {
                    multiplier = 192;
                    break;
                }
                case 155: {
                    multiplier = 156;
                    break;
                }
                case 156: {
                    multiplier = 30;
                    break;
                }
                case 157: {
                    multiplier = 245;
                    break;
                }
                case 158: {
                    multiplier = 7;
                    break;
                }
                case 159: {
                    multiplier = 200;
                    break;
                }
                case 160: {
                    multiplier = 246;
                    break;
                }
                case 161: {
                    multiplier = 135;
                    break;
                }
                case 162: {
                    multiplier = 188;
                    break;
                }
                case 163: {
                    multiplier = 254;
                    break;
                }
                case 164: {
                    multiplier = 225;
                    break;
                }
                case 165: {
                    multiplier = 155;
                    break;
                }
                case 166: {
                    multiplier = 58;
                    break;
                }
                case 167: {
                    multiplier = 109;
                    break;
                }
                case 168: {
                    multiplier = 16;
                    break;
                }
                case 169: {
                    multiplier = 73;
                    break;
                }
                case 170: {
                    multiplier = 194;
                    break;
                }
                case 171: {
                    multiplier = 91;
                    break;
                }
                case 172: {
                    multiplier = 237;
                    break;
                }
                case 173: {
                    multiplier = 201;
                    break;
                }
                case 174: {
                    multiplier = 122;
                    break;
                }
                case 175: {
                    multiplier = 104;
                    break;
                }
                case 176: {
                    multiplier = 175;
                    break;
                }
                case 177: {
                    multiplier = 126;
                    break;
                }
                case 178: {
                    multiplier = 86;
                    break;
                }
                case 179: {
                    multiplier = 150;
                    break;
                }
                case 180: {
                    multiplier = 23;
                    break;
                }
                case 181: {
                    multiplier = 27;
                    break;
                }
                case 182: {
                    multiplier = 13;
                    break;
                }
                case 183: {
                    multiplier = 50;
                    break;
                }
                case 184: {
                    multiplier = 83;
                    break;
                }
                case 185: {
                    multiplier = 10;
                    break;
                }
                case 186: {
                    multiplier = 6;
                    break;
                }
                case 187: {
                    multiplier = 46;
                    break;
                }
                case 188: {
                    multiplier = 227;
                    break;
                }
                case 189: {
                    multiplier = 17;
                    break;
                }
                case 190: {
                    multiplier = 87;
                    break;
                }
                case 191: {
                    multiplier = 26;
                    break;
                }
                case 192: {
                    multiplier = 248;
                    break;
                }
                case 193: {
                    multiplier = 117;
                    break;
                }
                case 194: {
                    multiplier = 154;
                    break;
                }
                case 195: {
                    multiplier = 72;
                    break;
                }
                case 196: {
                    multiplier = 217;
                    break;
                }
                case 197: {
                    multiplier = 1;
                    break;
                }
                case 198: {
                    multiplier = 9;
                    break;
                }
                case 199: {
                    multiplier = 255;
                    break;
                }
                case 200: {
                    multiplier = 153;
                    break;
                }
                case 201: {
                    multiplier = 80;
                    break;
                }
                case 202: {
                    multiplier = 206;
                    break;
                }
                case 203: {
                    multiplier = 35;
                    break;
                }
                case 204: {
                    multiplier = 69;
                    break;
                }
                case 205: {
                    multiplier = 181;
                    break;
                }
                case 206: {
                    multiplier = 77;
                    break;
                }
                case 207: {
                    multiplier = 247;
                    break;
                }
                case 208: {
                    multiplier = 82;
                    break;
                }
                case 209: {
                    multiplier = 75;
                    break;
                }
                case 210: {
                    multiplier = 146;
                    break;
                }
                case 211: {
                    multiplier = 228;
                    break;
                }
                case 212: {
                    multiplier = 182;
                    break;
                }
                case 213: {
                    multiplier = 231;
                    break;
                }
                case 214: {
                    multiplier = 187;
                    break;
                }
                case 215: {
                    multiplier = 169;
                    break;
                }
                case 216: {
                    multiplier = 123;
                    break;
                }
                case 217: {
                    multiplier = 88;
                    break;
                }
                case 218: {
                    multiplier = 152;
                    break;
                }
                case 219: {
                    multiplier = 93;
                    break;
                }
                case 220: {
                    multiplier = 164;
                    break;
                }
                case 221: {
                    multiplier = 147;
                    break;
                }
                case 222: {
                    multiplier = 40;
                    break;
                }
                case 223: {
                    multiplier = 108;
                    break;
                }
                case 224: {
                    multiplier = 44;
                    break;
                }
                case 225: {
                    multiplier = 3;
                    break;
                }
                case 226: {
                    multiplier = 59;
                    break;
                }
                case 227: {
                    multiplier = 112;
                    break;
                }
                case 228: {
                    multiplier = 25;
                    break;
                }
                case 229: {
                    multiplier = 176;
                    break;
                }
                case 230: {
                    multiplier = 151;
                    break;
                }
                case 231: {
                    multiplier = 53;
                    break;
                }
                case 232: {
                    multiplier = 161;
                    break;
                }
                case 233: {
                    multiplier = 229;
                    break;
                }
                case 234: {
                    multiplier = 234;
                    break;
                }
                case 235: {
                    multiplier = 216;
                    break;
                }
                case 236: {
                    multiplier = 210;
                    break;
                }
                case 237: {
                    multiplier = 8;
                    break;
                }
                case 238: {
                    multiplier = 28;
                    break;
                }
                case 239: {
                    multiplier = 223;
                    break;
                }
                case 240: {
                    multiplier = 253;
                    break;
                }
                case 241: {
                    multiplier = 89;
                    break;
                }
                case 242: {
                    multiplier = 67;
                    break;
                }
                case 243: {
                    multiplier = 144;
                    break;
                }
                case 244: {
                    multiplier = 99;
                    break;
                }
                case 245: {
                    multiplier = 57;
                    break;
                }
                case 246: {
                    multiplier = 202;
                    break;
                }
                case 247: {
                    multiplier = 136;
                    break;
                }
                case 248: {
                    multiplier = 129;
                    break;
                }
                case 249: {
                    multiplier = 0;
                    break;
                }
                case 250: {
                    multiplier = 163;
                    break;
                }
                case 251: {
                    multiplier = 107;
                    break;
                }
                case 252: {
                    multiplier = 90;
                    break;
                }
                case 253: {
                    multiplier = 84;
                    break;
                }
                case 254: {
                    multiplier = 174;
                    break;
                }
                default: {
                    multiplier = 226;
                }
            }
            // Despite the variable name, the table value is not multiplied but subtracted from
            // each byte of keyB to start the two pads.
            n2 = multiplier;
            int stateHi = n2;
            // Low pad: the low byte of keyB minus the table value, wrapped into 0..255. With keyB
            // 938 (0x3AA) the low byte is 170, so a table value of 200 gives 170 - 200 + 256 =
            // 226.
            int stateLo = ((keyB & 0xFF) - stateHi);
            if (stateLo < 0) {
                stateLo += 256;
            }
            // High pad: bits 8 to 15 of keyB minus the same table value, wrapped the same way; for
            // 938 those bits give 3 before the subtraction.
            if ((stateHi = ((keyB & 0xFFFF) >>> 8) - stateHi) < 0) {
                stateHi += 256;
            }
            // Every character is decoded, including the first one that chose the table value; even
            // positions use the low pad and odd positions the high pad, so the two pads advance
            // independently.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    char c = chars[i];
                    char c2 = (char)(c ^ stateLo);
                    chars[i] = c2;
                    // The pad is rotated right by 3 within 8 bits and then mixed with the
                    // character just decoded, so each output depends on every earlier output at
                    // the same parity. For example, a pad of 1 rotates to 32 before the XOR; the
                    // final mask keeps the pad to one byte.
                    stateLo = ((stateLo >>> 3 | stateLo << 5) ^ chars[i]) & 0xFF;
                    continue;
                }
                char c = chars[i];
                char c3 = (char)(c ^ stateHi);
                chars[i] = c3;
                // Same update as for the low pad, applied to the high pad on odd positions.
                stateHi = ((stateHi >>> 3 | stateHi << 5) ^ chars[i]) & 0xFF;
            }
            // Interning makes equal decoded strings share one instance, and the cache slot keeps
            // it for as long as the class is loaded.
            decodedCache[idx] = new String(chars).intern();
        }
        return decodedCache[idx];
    }
}
