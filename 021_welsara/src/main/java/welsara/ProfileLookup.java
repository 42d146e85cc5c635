package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

final class ProfileLookup {

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Splits the packed string tables into parts and XOR-decodes each part.
    static {
        String[] strings = new String[8];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = ';';
        int position = -1;
        int key = 8;
        boolean lastTable = false;
        while (true) {
            position++;
            String part = data.substring(position, position + partLength);
            char[] chars = part.toCharArray();
            int charIndex = 0;
            // Parts of at most one character are decoded once before the length is checked
            boolean checkEnd = chars.length > 1;
            while (!checkEnd || charIndex < chars.length) {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 20;
                        break;
                    case 2:
                        mask = 54;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 64;
                        break;
                    case 5:
                        mask = 14;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
                checkEnd = true;
            }
            strings[count++] = new String(chars);
            if ((position += partLength) < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastTable) {
                break;
            }
            data = "";
            dataLength = "".length();
            partLength = '\u0002';
            position = -1;
            key = 76;
            lastTable = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[8];
    }

    private final void setTimeouts(HttpsURLConnection $this$setTimeouts, int ms) {
        $this$setTimeouts.setConnectTimeout(ms);
        $this$setTimeouts.setReadTimeout(ms);
    }

    static final void setTimeouts$default(ProfileLookup profileLookup, HttpsURLConnection httpsURLConnection, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 10000;
        }
        profileLookup.setTimeouts(httpsURLConnection, i);
    }

    public final String fetchName(String id) {
        if (isUuid(id)) {
            return null;
        }
        String compactId = stripDashes(id);
        try {
            URLConnection openConnection = new URL(obscureString(-28582, -21922, -421) + compactId).openConnection();
            HttpsURLConnection connection = (HttpsURLConnection) openConnection;
            setTimeouts$default(this, connection, 0, 2, null);
            InputStream inputStream = connection.getInputStream();
            Reader inputStreamReader = new InputStreamReader(inputStream, TextCharsets.DEFAULT);
            Closeable closeable = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 512);
            Throwable failure = null;
            try {
                BufferedReader reader = (BufferedReader) closeable;
                Object objB = JsonParsing.parser().parse(reader);
                JsonMap root = (JsonMap) objB;
                Object obj = root.get(obscureString(-28652, -26318, -487));
                String name = obj instanceof String ? (String) obj : null;
                if (name != null) {
                    this.validateProfile(root);
                    return name;
                }
                return null;
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                ResourceCloser.closeFinally(closeable, failure);
            }
        } catch (Exception e) {
            ((ChatSender) ServiceRegistry.instance.services().get(ChatSender.class)).report(1, e);
            return null;
        }
    }

    public final PlayerProfile resolvePlayer(String identifier) {
        PlayerProfile it = fetchPlayer(identifier);
        return !it.isEmpty() ? it : null;
    }

    public final PlayerProfile fetchPlayer(String identifier) {
        try {
            URLConnection openConnection = new URL(obscureString(-28460, -22816, -297) + identifier).openConnection();
            HttpsURLConnection connection = (HttpsURLConnection) openConnection;
            setTimeouts$default(this, connection, 0, 2, null);
            InputStream inputStream = connection.getInputStream();
            Reader inputStreamReader = new InputStreamReader(inputStream, TextCharsets.DEFAULT);
            Closeable closeable = inputStreamReader instanceof BufferedReader ? (BufferedReader) inputStreamReader : new BufferedReader(inputStreamReader, 512);
            Throwable failure = null;
            try {
                BufferedReader reader = (BufferedReader) closeable;
                Object objB = JsonParsing.parser().parse(reader);
                JsonMap root = (JsonMap) objB;
                Object obj = root.get(obscureString(-28409, -26075, -244));
                String name = obj instanceof String ? (String) obj : null;
                Object obj2 = root.get(obscureString(-28287, -1401, -120));
                String idStr = obj2 instanceof String ? (String) obj2 : null;
                if (name != null && idStr != null) {
                    this.validateProfile(root);
                    return new PlayerProfile(name, UUID.fromString(this.addDashes(idStr)));
                }
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                ResourceCloser.closeFinally(closeable, failure);
            }
        } catch (Exception e) {
            ((ChatSender) ServiceRegistry.instance.services().get(ChatSender.class)).report(1, e);
        }
        return Fallbacks.emptyProfile();
    }

    public final boolean isUuid(String rawUuid) {
        String candidate = addDashes(rawUuid);
        // Index 14 holds the UUID version digit
        return candidate.length() == 36 && candidate.charAt(14) == '3';
    }

    public final String stripDashes(String $this$stripDashes) {
        return $this$stripDashes.length() == 36 ? StringReplacer.instance.replace($this$stripDashes, "", "") : $this$stripDashes;
    }

    public final String addDashes(String rawUuid) {
        if (rawUuid.length() != 32) {
            return rawUuid;
        }
        StringBuilder sb = new StringBuilder(36);
        int index = 0;
        int counter = 0;
        int groups = 0;
        int groupLength = 8;
        for (int i = 0; i < rawUuid.length(); i++) {
            char it = rawUuid.charAt(i);
            index++;
            sb.append(it);
            counter++;
            if (counter >= groupLength) {
                counter = 0;
                if (index < 32) {
                    sb.append('-');
                }
                groups++;
                // Groups are 8-4-4-4-12 characters long
                if (groups == 1) {
                    groupLength = 4;
                } else if (groups >= 4) {
                    groupLength = 12;
                }
            }
        }
        return sb.toString();
    }

    private final void validateProfile(JsonMap json) {
        Object obj = json.get(obscureString(-28272, -30056, -104));
        String checked = obj instanceof String ? (String) obj : null;
        Object obj2 = json.get(obscureString(-28333, 828, -167));
        String message = obj2 instanceof String ? (String) obj2 : null;
        if (checked != null) {
            CharSequence $this$isEmpty$iv = checked;
            if ($this$isEmpty$iv.length() != 0) {
                throw new RuntimeException(message);
            }
        }
    }

    private ProfileLookup() {
    }

    public ProfileLookup(Context context) {
        this();
    }

    // Decodes and caches one entry of the string table.
    private static final String obscureString(int first, int second, int index) {
        int key1 = first - index;
        int key2 = second - index;
        int slot = (key1 ^ 0xffff91ff) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0: base = 227; break;
                case 1: base = 23; break;
                case 2: base = 200; break;
                case 3: base = 46; break;
                case 4: base = 131; break;
                case 5: base = 198; break;
                case 6: base = 35; break;
                case 7: base = 211; break;
                case 8: base = 60; break;
                case 9: base = 7; break;
                case 10: base = 186; break;
                case 11: base = 62; break;
                case 12: base = 76; break;
                case 13: base = 193; break;
                case 14: base = 147; break;
                case 15: base = 25; break;
                case 16: base = 159; break;
                case 17: base = 5; break;
                case 18: base = 230; break;
                case 19: base = 106; break;
                case 20: base = 4; break;
                case 21: base = 183; break;
                case 22: base = 28; break;
                case 23: base = 108; break;
                case 24: base = 148; break;
                case 25: base = 235; break;
                case 26: base = 29; break;
                case 27: base = 63; break;
                case 28: base = 11; break;
                case 29: base = 146; break;
                case 30: base = 170; break;
                case 31: base = 180; break;
                case 32: base = 219; break;
                case 33: base = 237; break;
                case 34: base = 137; break;
                case 35: base = 65; break;
                case 36: base = 45; break;
                case 37: base = 111; break;
                case 38: base = 182; break;
                case 39: base = 164; break;
                case 40: base = 47; break;
                case 41: base = 1; break;
                case 42: base = 197; break;
                case 43: base = 95; break;
                case 44: base = 0; break;
                case 45: base = 255; break;
                case 46: base = 228; break;
                case 47: base = 124; break;
                case 48: base = 54; break;
                case 49: base = 17; break;
                case 50: base = 174; break;
                case 51: base = 27; break;
                case 52: base = 119; break;
                case 53: base = 233; break;
                case 54: base = 24; break;
                case 55: base = 21; break;
                case 56: base = 66; break;
                case 57: base = 217; break;
                case 58: base = 192; break;
                case 59: base = 90; break;
                case 60: base = 2; break;
                case 61: base = 12; break;
                case 62: base = 145; break;
                case 63: base = 239; break;
                case 64: base = 190; break;
                case 65: base = 244; break;
                case 66: base = 88; break;
                case 67: base = 209; break;
                case 68: base = 83; break;
                case 69: base = 87; break;
                case 70: base = 52; break;
                case 71: base = 184; break;
                case 72: base = 32; break;
                case 73: base = 31; break;
                case 74: base = 213; break;
                case 75: base = 130; break;
                case 76: base = 74; break;
                case 77: base = 92; break;
                case 78: base = 8; break;
                case 79: base = 110; break;
                case 80: base = 37; break;
                case 81: base = 50; break;
                case 82: base = 117; break;
                case 83: base = 41; break;
                case 84: base = 202; break;
                case 85: base = 55; break;
                case 86: base = 135; break;
                case 87: base = 96; break;
                case 88: base = 84; break;
                case 89: base = 102; break;
                case 90: base = 178; break;
                case 91: base = 70; break;
                case 92: base = 38; break;
                case 93: base = 79; break;
                case 94: base = 109; break;
                case 95: base = 51; break;
                case 96: base = 56; break;
                case 97: base = 75; break;
                case 98: base = 208; break;
                case 99: base = 177; break;
                case 100: base = 18; break;
                case 101: base = 140; break;
                case 102: base = 73; break;
                case 103: base = 189; break;
                case 104: base = 33; break;
                case 105: base = 57; break;
                case 106: base = 43; break;
                case 107: base = 94; break;
                case 108: base = 199; break;
                case 109: base = 34; break;
                case 110: base = 253; break;
                case 111: base = 252; break;
                case 112: base = 195; break;
                case 113: base = 171; break;
                case 114: base = 203; break;
                case 115: base = 61; break;
                case 116: base = 126; break;
                case 117: base = 134; break;
                case 118: base = 48; break;
                case 119: base = 67; break;
                case 120: base = 72; break;
                case 121: base = 161; break;
                case 122: base = 214; break;
                case 123: base = 156; break;
                case 124: base = 59; break;
                case 125: base = 240; break;
                case 126: base = 121; break;
                case 127: base = 141; break;
                case 128: base = 250; break;
                case 129: base = 9; break;
                case 130: base = 69; break;
                case 131: base = 241; break;
                case 132: base = 120; break;
                case 133: base = 36; break;
                case 134: base = 15; break;
                case 135: base = 206; break;
                case 136: base = 152; break;
                case 137: base = 243; break;
                case 138: base = 160; break;
                case 139: base = 6; break;
                case 140: base = 26; break;
                case 141: base = 201; break;
                case 142: base = 207; break;
                case 143: base = 246; break;
                case 144: base = 16; break;
                case 145: base = 44; break;
                case 146: base = 231; break;
                case 147: base = 139; break;
                case 148: base = 205; break;
                case 149: base = 136; break;
                case 150: base = 13; break;
                case 151: base = 172; break;
                case 152: base = 212; break;
                case 153: base = 220; break;
                case 154: base = 165; break;
                case 155: base = 64; break;
                case 156: base = 166; break;
                case 157: base = 107; break;
                case 158: base = 222; break;
                case 159: base = 154; break;
                case 160: base = 218; break;
                case 161: base = 123; break;
                case 162: base = 144; break;
                case 163: base = 173; break;
                case 164: base = 98; break;
                case 165: base = 194; break;
                case 166: base = 204; break;
                case 167: base = 245; break;
                case 168: base = 163; break;
                case 169: base = 103; break;
                case 170: base = 114; break;
                case 171: base = 116; break;
                case 172: base = 133; break;
                case 173: base = 40; break;
                case 174: base = 162; break;
                case 175: base = 68; break;
                case 176: base = 179; break;
                case 177: base = 225; break;
                case 178: base = 247; break;
                case 179: base = 82; break;
                case 180: base = 151; break;
                case 181: base = 19; break;
                case 182: base = 99; break;
                case 183: base = 242; break;
                case 184: base = 77; break;
                case 185: base = 223; break;
                case 186: base = 122; break;
                case 187: base = 224; break;
                case 188: base = 216; break;
                case 189: base = 226; break;
                case 190: base = 10; break;
                case 191: base = 132; break;
                case 192: base = 188; break;
                case 193: base = 49; break;
                case 194: base = 248; break;
                case 195: base = 81; break;
                case 196: base = 30; break;
                case 197: base = 115; break;
                case 198: base = 91; break;
                case 199: base = 112; break;
                case 200: base = 238; break;
                case 201: base = 89; break;
                case 202: base = 138; break;
                case 203: base = 53; break;
                case 204: base = 97; break;
                case 205: base = 105; break;
                case 206: base = 158; break;
                case 207: base = 129; break;
                case 208: base = 150; break;
                case 209: base = 118; break;
                case 210: base = 167; break;
                case 211: base = 254; break;
                case 212: base = 100; break;
                case 213: base = 221; break;
                case 214: base = 86; break;
                case 215: base = 215; break;
                case 216: base = 143; break;
                case 217: base = 157; break;
                case 218: base = 113; break;
                case 219: base = 22; break;
                case 220: base = 236; break;
                case 221: base = 101; break;
                case 222: base = 234; break;
                case 223: base = 3; break;
                case 224: base = 232; break;
                case 225: base = 149; break;
                case 226: base = 58; break;
                case 227: base = 14; break;
                case 228: base = 125; break;
                case 229: base = 251; break;
                case 230: base = 181; break;
                case 231: base = 169; break;
                case 232: base = 104; break;
                case 233: base = 175; break;
                case 234: base = 93; break;
                case 235: base = 153; break;
                case 236: base = 191; break;
                case 237: base = 85; break;
                case 238: base = 78; break;
                case 239: base = 80; break;
                case 240: base = 39; break;
                case 241: base = 229; break;
                case 242: base = 210; break;
                case 243: base = 127; break;
                case 244: base = 249; break;
                case 245: base = 155; break;
                case 246: base = 142; break;
                case 247: base = 168; break;
                case 248: base = 187; break;
                case 249: base = 196; break;
                case 250: base = 42; break;
                case 251: base = 71; break;
                case 252: base = 176; break;
                case 253: base = 20; break;
                case 254: base = 128; break;
                default: base = 185; break;
            }
            int evenKey = (key2 & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((key2 & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
