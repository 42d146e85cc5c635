package welsara;

public final class CipherString implements CharSequence {

    private final transient String text;

    private static transient String key;

    private static final transient String[] encodedTable;

    protected static transient String unusedPrefix = "";

    protected static transient String unusedPrefix2 = "";

    private static final transient String[] decodedCache;

    static {
        while (CipherString.class.getName().length() + 453 != 464 && (CipherString.class.getModifiers() & 0x10) != 0) {
        }
        String[] table = new String[27];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        setKey(null);
        char chunkLength = '\u0004';
        int offset = -1;
        int xorKey = 121;
        boolean lastBlob = false;
        // Each blob is a sequence of chunks; the char after a chunk holds the next chunk's length.
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 56;
                        break;
                    case 1:
                        mask = 106;
                        break;
                    case 2:
                        mask = 15;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 39;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 64;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars);
            if ((offset += chunkLength) < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\b';
            offset = -1;
            xorKey = 92;
            lastBlob = true;
        }
        encodedTable = table;
        decodedCache = new String[27];
        while (!CipherString.class.getName().equals("")) {
        }
    }

    public final int decodedLength() {
        return lengthOf(this.text);
    }

    @Override
    public final int length() {
        return decodedLength();
    }

    public final char charAtIndex(final int n) {
        return charAt2(this.text, n);
    }

    @Override
    public final char charAt(final int n) {
        return charAtIndex(n);
    }

    @Override
    public final CharSequence subSequence(final int n, final int n2) {
        return subSequenceOf(this.text, n, n2);
    }

    @Override
    public final String toString() {
        return decrypt(this.text);
    }

    private CipherString(final String text) {
        this.text = text;
    }

    public static final int lengthOf(final String string) {
        return string.length();
    }

    public static final char charAt2(final String string, final int n) {
        return string.charAt(n);
    }

    public static final CharSequence subSequenceOf(final String s, final int n, final int n2) {
        return s.subSequence(n, n2);
    }

    public static final String decrypt(String s) {
        String result = s;
        String flag = getKey();
        try {
            if (flag != null) {
                return result;
            }
            if (!StringUtil.containsChar(result, '{', false, 2, null)) {
                return result;
            }
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            throw unwrap(cause);
        }
        final DatabaseService databaseService = (DatabaseService) GlobalState.lock.getMode().getModule(DatabaseService.class);
        final LoginHistory loginHistory = (LoginHistory) GlobalState.lock.getMode().getModule(LoginHistory.class);
        final String dialect = databaseService.getSettings().getDialect();
        String firstReplacement = "";
        String secondReplacement = "";
        String replaced;
        if (flag != null) {
            replaced = dialect;
        } else {
            boolean matchesDialect;
            try {
                matchesDialect = Checks.equal(dialect, decodeString(-13411, 23123, -256));
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (matchesDialect) {
                firstReplacement = decodeString(-13485, -11466, -321);
                secondReplacement = decodeString(-13445, 12688, -277);
            }
            String partial = MapCache.defaultStore.replace(result, decodeString(-13194, -2410, -15), firstReplacement);
            replaced = MapCache.defaultStore.replace(partial, decodeString(-13391, -21481, -211), secondReplacement);
        }
        String placeholder;
        String dialectName = dialect;
        boolean matchesAlias = false;
        try {
            placeholder = decodeString(-13556, -28003, -397);
            if (flag == null) {
                matchesAlias = Checks.equal(dialectName, decodeString(-13595, 18872, -417));
            }
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            Diagnostics.recordFailure();
            throw unwrap(unwrap(cause));
        }
        if (flag == null) {
            if (matchesAlias) {
                dialectName = decodeString(-13345, 2851, -188);
            } else {
                try {
                    dialectName = decodeString(-13488, 14037, -305);
                } catch (IllegalArgumentException cause) {
                    Diagnostics.recordFailure();
                    throw unwrap(cause);
                }
            }
        }
        String withDialect = MapCache.defaultStore.replace(replaced, placeholder, dialectName);
        result = MapCache.defaultStore.replace(withDialect, decodeString(-13374, -25761, -211), loginHistory.host + ':' + loginHistory.port);
        return result;
    }

    public static final boolean containsDelimiter(final String s) {
        return StringUtil.contains(s, decodeString(-13194, 845, -25), false, 2, null);
    }

    public static final boolean containsMarker(final String s) {
        String flag = getKey();
        boolean found;
        try {
            found = StringUtil.contains(s, decodeString(-13665, -9641, -488), false, 2, null);
            if (flag != null) {
                return found;
            }
            if (found) {
                return true;
            }
            found = StringUtil.contains(s, decodeString(-13388, 31333, -204), false, 2, null);
            if (flag != null) {
                return found;
            }
            if (found) {
                return true;
            }
            found = StringUtil.contains(s, decodeString(-13189, -24128, -24), false, 2, null);
            if (flag != null) {
                return found;
            }
            if (found) {
                return true;
            }
            found = StringUtil.contains(s, decodeString(-13262, 17853, -91), false, 2, null);
            if (flag != null) {
                return found;
            }
            if (found) {
                return true;
            }
            found = StringUtil.contains(s, decodeString(-13571, -720, -405), false, 2, null);
            if (flag != null) {
                return found;
            }
            if (found) {
                return true;
            }
            return false;
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            throw unwrap(cause);
        }
    }

    public static final String concatPair(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13506, -5024, -346).toString());
            }
        }
        return concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13662, 1462, -481)).append(sequence).toString());
    }

    public static final String concatTagged(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13387, -4905, -227).toString());
            }
        }
        return concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13484, 1640, -303)).append(sequence).toString());
    }

    public static final String concatBracketed(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13332, -4850, -172).toString());
            }
        }
        if (flag == null) {
            checkNoSeparators(s, sequence);
        }
        return concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13228, -12584, -72)).append(sequence)
                .append(decodeString(-13468, -1340, -296)).toString());
    }

    public static final String concatQuoted(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13461, -4979, -301).toString());
            }
        }
        if (flag == null) {
            setEnabledCheck(s, sequence);
        }
        return concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13455, -6924, -302)).append(sequence).toString());
    }

    public static final String concatBoundary(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13479, -4997, -319).toString());
            }
        }
        if (flag == null) {
            checkNoSpace(s, sequence);
        }
        return concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13335, -4250, -177)).append(sequence).toString());
    }

    public static final String concatWrapped(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13329, -4847, -169).toString());
            }
        }
        if (flag == null) {
            checkNoSeparators(s, sequence);
        }
        return concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13238, 29915, -76)).append(sequence).toString());
    }

    public static final String concatEnclosed(final String s, final CharSequence sequence) {
        String flag = getKey();
        final CharSequence[] parts = { s, sequence };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13649, -5167, -489).toString());
            }
        }
        if (flag == null) {
            checkNoSeparators(s, sequence);
        }
        try {
            String result = concatChecked(new StringBuilder().append(decrypt(s)).append(decodeString(-13470, -3022, -309)).append(sequence)
                    .append(decodeString(-13274, -21094, -92)).toString());
            if (RuntimeFlag.get() != null) {
                setKey(decodeString(-13597, -3052, -430));
            }
            return result;
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            throw unwrap(cause);
        }
    }

    public static final String concatNumber(final String s, final Number number) {
        String flag = getKey();
        final CharSequence[] parts = { s };
        for (int i = 0; i < parts.length; i++) {
            int partLength;
            try {
                if (flag != null) {
                    break;
                }
                partLength = parts[i].length();
            } catch (IllegalArgumentException cause) {
                Diagnostics.recordFailure();
                throw unwrap(cause);
            }
            if (partLength <= 0) {
                throw new IllegalArgumentException(decodeString(-13429, -4947, -269).toString());
            }
        }
        return concatChecked(decrypt(s) + decodeString(-13423, -822, -269) + number);
    }

    public static final void checkNoSeparators(final String s, final CharSequence sequence) {
        String flag = getKey();
        boolean valid;
        try {
            valid = StringUtil.containsChar(sequence, ' ', false, 2, null);
            if (flag == null) {
                valid = !(valid
                        || StringUtil.containsChar(sequence, '=', false, 2, null)
                        || StringUtil.containsChar(sequence, '>', false, 2, null)
                        || StringUtil.containsChar(sequence, '<', false, 2, null)
                        || StringUtil.containsChar(sequence, ',', false, 2, null));
            }
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            throw unwrap(cause);
        }
        if (flag == null && valid) {
            return;
        }
        throw new IllegalArgumentException(decodeString(-13436, -4954, -276).toString());
    }

    public static final void checkNoSpace(final String s, final CharSequence sequence) {
        String flag = getKey();
        boolean valid;
        try {
            valid = !StringUtil.containsChar(sequence, ' ', false, 2, null);
        } catch (IllegalArgumentException cause) {
            throw unwrap(cause);
        }
        if (flag == null && valid) {
            return;
        }
        throw new IllegalArgumentException(decodeString(-13379, -4897, -219).toString());
    }

    public static final void setEnabledCheck(final String s, final CharSequence sequence) {
        boolean valid;
        try {
            valid = StringUtil.containsChar(sequence, '=', false, 2, null);
        } catch (IllegalArgumentException cause) {
            throw unwrap(cause);
        }
        String flag = getKey();
        if (flag == null && valid) {
            return;
        }
        throw new IllegalArgumentException(decodeString(-13254, -4772, -94).toString());
    }

    public static final String concatChecked(final String s) {
        return s;
    }

    public static final CipherString wrap(final String s) {
        return new CipherString(s);
    }

    public static final int hashCodeOf(final String s) {
        try {
            return s != null ? s.hashCode() : 0;
        } catch (IllegalArgumentException cause) {
            throw unwrap(cause);
        }
    }

    public static final boolean equalsOf(final String s, final Object o) {
        String flag = getKey();
        boolean same;
        try {
            same = o instanceof CipherString;
            if (flag != null) {
                return same;
            }
            if (!same) {
                return false;
            }
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            throw unwrap(cause);
        }
        final String other = ((CipherString) o).getText();
        try {
            same = Checks.equal(s, other);
            if (flag != null) {
                return same;
            }
            if (!same) {
                return false;
            }
        } catch (IllegalArgumentException cause) {
            Diagnostics.recordFailure();
            Diagnostics.recordFailure();
            throw unwrap(unwrap(cause));
        }
        return true;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final int hashCode() {
        return hashCodeOf(this.text);
    }

    @Override
    public final boolean equals(final Object o) {
        return equalsOf(this.text, o);
    }

    public static final void setKey(final String key) {
        CipherString.key = key;
    }

    public static final String getKey() {
        return CipherString.key;
    }

    private static final IllegalArgumentException unwrap(final IllegalArgumentException cause) {
        return cause;
    }

    private static final String decodeString(final int n, final int n2, final int n3) {
        final int tagged = n - n3;
        final int seedBits = n2 - n3;
        final int index = (tagged ^ 0xffffcc95) & 0xffff;
        if (CipherString.decodedCache[index] == null) {
            final char[] chars = CipherString.encodedTable[index].toCharArray();
            // substitution table keyed by the first char
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 189; break;
                case 1: seed = 204; break;
                case 2: seed = 8; break;
                case 3: seed = 241; break;
                case 4: seed = 194; break;
                case 5: seed = 120; break;
                case 6: seed = 159; break;
                case 7: seed = 46; break;
                case 8: seed = 65; break;
                case 9: seed = 68; break;
                case 10: seed = 35; break;
                case 11: seed = 88; break;
                case 12: seed = 114; break;
                case 13: seed = 2; break;
                case 14: seed = 228; break;
                case 15: seed = 130; break;
                case 16: seed = 132; break;
                case 17: seed = 210; break;
                case 18: seed = 82; break;
                case 19: seed = 59; break;
                case 20: seed = 112; break;
                case 21: seed = 243; break;
                case 22: seed = 215; break;
                case 23: seed = 99; break;
                case 24: seed = 108; break;
                case 25: seed = 30; break;
                case 26: seed = 193; break;
                case 27: seed = 97; break;
                case 28: seed = 245; break;
                case 29: seed = 109; break;
                case 30: seed = 226; break;
                case 31: seed = 70; break;
                case 32: seed = 170; break;
                case 33: seed = 75; break;
                case 34: seed = 73; break;
                case 35: seed = 96; break;
                case 36: seed = 145; break;
                case 37: seed = 236; break;
                case 38: seed = 116; break;
                case 39: seed = 95; break;
                case 40: seed = 156; break;
                case 41: seed = 223; break;
                case 42: seed = 195; break;
                case 43: seed = 31; break;
                case 44: seed = 248; break;
                case 45: seed = 144; break;
                case 46: seed = 225; break;
                case 47: seed = 40; break;
                case 48: seed = 22; break;
                case 49: seed = 219; break;
                case 50: seed = 16; break;
                case 51: seed = 89; break;
                case 52: seed = 60; break;
                case 53: seed = 28; break;
                case 54: seed = 247; break;
                case 55: seed = 192; break;
                case 56: seed = 42; break;
                case 57: seed = 190; break;
                case 58: seed = 4; break;
                case 59: seed = 242; break;
                case 60: seed = 49; break;
                case 61: seed = 3; break;
                case 62: seed = 234; break;
                case 63: seed = 29; break;
                case 64: seed = 181; break;
                case 65: seed = 251; break;
                case 66: seed = 249; break;
                case 67: seed = 191; break;
                case 68: seed = 185; break;
                case 69: seed = 58; break;
                case 70: seed = 72; break;
                case 71: seed = 151; break;
                case 72: seed = 56; break;
                case 73: seed = 152; break;
                case 74: seed = 64; break;
                case 75: seed = 136; break;
                case 76: seed = 18; break;
                case 77: seed = 246; break;
                case 78: seed = 94; break;
                case 79: seed = 43; break;
                case 80: seed = 101; break;
                case 81: seed = 238; break;
                case 82: seed = 104; break;
                case 83: seed = 51; break;
                case 84: seed = 55; break;
                case 85: seed = 239; break;
                case 86: seed = 7; break;
                case 87: seed = 98; break;
                case 88: seed = 199; break;
                case 89: seed = 47; break;
                case 90: seed = 227; break;
                case 91: seed = 179; break;
                case 92: seed = 167; break;
                case 93: seed = 165; break;
                case 94: seed = 24; break;
                case 95: seed = 141; break;
                case 96: seed = 180; break;
                case 97: seed = 177; break;
                case 98: seed = 207; break;
                case 99: seed = 186; break;
                case 100: seed = 253; break;
                case 101: seed = 62; break;
                case 102: seed = 200; break;
                case 103: seed = 83; break;
                case 104: seed = 44; break;
                case 105: seed = 209; break;
                case 106: seed = 123; break;
                case 107: seed = 74; break;
                case 108: seed = 233; break;
                case 109: seed = 119; break;
                case 110: seed = 129; break;
                case 111: seed = 224; break;
                case 112: seed = 12; break;
                case 113: seed = 121; break;
                case 114: seed = 117; break;
                case 115: seed = 178; break;
                case 116: seed = 221; break;
                case 117: seed = 105; break;
                case 118: seed = 183; break;
                case 119: seed = 122; break;
                case 120: seed = 149; break;
                case 121: seed = 90; break;
                case 122: seed = 197; break;
                case 123: seed = 158; break;
                case 124: seed = 14; break;
                case 125: seed = 127; break;
                case 126: seed = 232; break;
                case 127: seed = 27; break;
                case 128: seed = 86; break;
                case 129: seed = 80; break;
                case 130: seed = 48; break;
                case 131: seed = 17; break;
                case 132: seed = 155; break;
                case 133: seed = 169; break;
                case 134: seed = 63; break;
                case 135: seed = 214; break;
                case 136: seed = 250; break;
                case 137: seed = 196; break;
                case 138: seed = 217; break;
                case 139: seed = 124; break;
                case 140: seed = 10; break;
                case 141: seed = 118; break;
                case 142: seed = 53; break;
                case 143: seed = 25; break;
                case 144: seed = 103; break;
                case 145: seed = 182; break;
                case 146: seed = 0; break;
                case 147: seed = 92; break;
                case 148: seed = 110; break;
                case 149: seed = 13; break;
                case 150: seed = 150; break;
                case 151: seed = 240; break;
                case 152: seed = 175; break;
                case 153: seed = 206; break;
                case 154: seed = 202; break;
                case 155: seed = 77; break;
                case 156: seed = 148; break;
                case 157: seed = 142; break;
                case 158: seed = 172; break;
                case 159: seed = 254; break;
                case 160: seed = 174; break;
                case 161: seed = 154; break;
                case 162: seed = 76; break;
                case 163: seed = 85; break;
                case 164: seed = 222; break;
                case 165: seed = 93; break;
                case 166: seed = 128; break;
                case 167: seed = 54; break;
                case 168: seed = 69; break;
                case 169: seed = 34; break;
                case 170: seed = 218; break;
                case 171: seed = 255; break;
                case 172: seed = 106; break;
                case 173: seed = 203; break;
                case 174: seed = 6; break;
                case 175: seed = 188; break;
                case 176: seed = 184; break;
                case 177: seed = 102; break;
                case 178: seed = 15; break;
                case 179: seed = 125; break;
                case 180: seed = 208; break;
                case 181: seed = 212; break;
                case 182: seed = 32; break;
                case 183: seed = 23; break;
                case 184: seed = 252; break;
                case 185: seed = 20; break;
                case 186: seed = 147; break;
                case 187: seed = 11; break;
                case 188: seed = 140; break;
                case 189: seed = 52; break;
                case 190: seed = 5; break;
                case 191: seed = 26; break;
                case 192: seed = 100; break;
                case 193: seed = 38; break;
                case 194: seed = 115; break;
                case 195: seed = 213; break;
                case 196: seed = 198; break;
                case 197: seed = 78; break;
                case 198: seed = 50; break;
                case 199: seed = 33; break;
                case 200: seed = 229; break;
                case 201: seed = 163; break;
                case 202: seed = 187; break;
                case 203: seed = 143; break;
                case 204: seed = 21; break;
                case 205: seed = 231; break;
                case 206: seed = 57; break;
                case 207: seed = 162; break;
                case 208: seed = 153; break;
                case 209: seed = 41; break;
                case 210: seed = 138; break;
                case 211: seed = 79; break;
                case 212: seed = 235; break;
                case 213: seed = 131; break;
                case 214: seed = 66; break;
                case 215: seed = 135; break;
                case 216: seed = 173; break;
                case 217: seed = 39; break;
                case 218: seed = 166; break;
                case 219: seed = 9; break;
                case 220: seed = 139; break;
                case 221: seed = 244; break;
                case 222: seed = 230; break;
                case 223: seed = 146; break;
                case 224: seed = 61; break;
                case 225: seed = 205; break;
                case 226: seed = 168; break;
                case 227: seed = 87; break;
                case 228: seed = 211; break;
                case 229: seed = 220; break;
                case 230: seed = 161; break;
                case 231: seed = 237; break;
                case 232: seed = 164; break;
                case 233: seed = 67; break;
                case 234: seed = 137; break;
                case 235: seed = 201; break;
                case 236: seed = 36; break;
                case 237: seed = 216; break;
                case 238: seed = 37; break;
                case 239: seed = 71; break;
                case 240: seed = 126; break;
                case 241: seed = 157; break;
                case 242: seed = 84; break;
                case 243: seed = 133; break;
                case 244: seed = 111; break;
                case 245: seed = 81; break;
                case 246: seed = 91; break;
                case 247: seed = 1; break;
                case 248: seed = 160; break;
                case 249: seed = 45; break;
                case 250: seed = 113; break;
                case 251: seed = 134; break;
                case 252: seed = 107; break;
                case 253: seed = 19; break;
                case 254: seed = 171; break;
                default: seed = 176; break;
            }
            int evenKey = (seedBits & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seedBits & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded chars
            for (int i = 0; i < chars.length; i++) {
                final char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            CipherString.decodedCache[index] = new String(chars).intern();
        }
        return CipherString.decodedCache[index];
    }
}
