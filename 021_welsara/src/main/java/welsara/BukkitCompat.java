/*
 * Connects the plugin's own types to the Bukkit server API through one shared instance. Most
 * instance methods take the current implementation from DefaultImpls.lock, turn it into a Bukkit
 * Plugin with toPlugin, and query its server. Text constants such as channel names, log fragments
 * and error messages sit as encoded entries in a static table, and decryptString decodes each one
 * on first use and caches it. Several methods read FlowKeys.get() first and branch on whether it
 * is null. The event helpers read chat or command text and cancel or rewrite chat, command and
 * pre-login events, with cancelEvent$default filling omitted arguments from a bit mask.
 */
package welsara;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent.Result;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

@ClassFlag(0)
final class BukkitCompat {
    /**
     * Shared instance, assigned only after both string tables exist, so any decryptString call
     * made from an instance method finds its tables ready.
     */
    protected static final transient BukkitCompat instance;
    /**
     * Static value written through setPluginName: cleared during class initialization and set by
     * getDependentPlugins on its non-null FlowKeys path. sendPluginMessage checks it for non-null
     * after each send.
     */
    private static transient String pluginName;
    /**
     * Encoded entries produced by the static initializer, in the order their chunks were read;
     * decryptString addresses them by the index it derives from its arguments.
     */
    private static final transient String[] encryptedStrings;
    /**
     * Decode cache parallel to encryptedStrings; a null slot means that entry has not been decoded
     * yet.
     */
    private static final transient String[] decryptedStrings;

    // Builds the encrypted string table; the loops spin while the class name or modifiers do not match
    static {
        while (BukkitCompat.class.getName().charAt(9) != 'i' && (BukkitCompat.class.getModifiers() & 0x10) != 0
                && (BukkitCompat.class.getModifiers() & 1) == 0) {}
        // Thirteen slots, with decryptedStrings sized to match, so any index derived in
        // decryptString outside 0 to 12 fails with ArrayIndexOutOfBoundsException.
        String[] table = new String[13];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        setPluginName(null);
        // The first chunk of a segment has its length given here; each later chunk's length is the
        // char stored just before it in the data.
        char chunkLength = '\b';
        // Starts at -1 because the loop increments pos before every read. After a chunk, pos lands
        // on the next length char, and that increment steps past it to the chunk body.
        int pos = -1;
        // Mixed with the 7-entry key cycle below; the second segment switches to seed 73.
        int seed = 6;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The key repeats every 7 chars. For example, index 8 gives 8 % 7 = 1, so key 25,
                // and with seed 6 that char is XORed with 6 ^ 25 = 31.
                switch (index % 7) {
                    case 0: key = 81; break;
                    case 1: key = 25; break;
                    case 2: key = 101; break;
                    case 3: key = 82; break;
                    case 4: key = 57; break;
                    case 5: key = 109; break;
                    default: key = 36; break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ key));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars);
            // Moves pos past the chunk just decoded. If data remains, the char there is the next
            // chunk's length.
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // Both segments have now been consumed, which fills the table.
            if (secondPart) {
                break;
            }
            // Resets the cursor state for the second segment: a new data string, a first-chunk
            // length of 10 and seed 73.
            data = "";
            dataLength = "".length();
            chunkLength = '\n';
            pos = -1;
            seed = 73;
            secondPart = true;
        }
        encryptedStrings = table;
        decryptedStrings = new String[13];
        instance = new BukkitCompat();
        while (BukkitCompat.class.getName().charAt(10) != 'G' && (BukkitCompat.class.getModifiers() & 1) == 0) {}
    }

    private BukkitCompat() {}

    /**
     * Used by every server-facing method before it touches Bukkit. A null implementation raises
     * CastException with a decoded message, and an implementation that is not a Plugin fails the
     * cast with ClassCastException.
     */
    public final Plugin toPlugin(LitePlugin plugin) {
        if (plugin == null) {
            throw new CastException(decryptString(17976, -25306, -95));
        }

        return (Plugin)plugin;
    }

    /**
     * Sends a three-field message for the sender. It ensures an outgoing channel is registered,
     * writes a decoded tag, the sender's UUID and the message text, sends the bytes over a decoded
     * channel and logs the sender's UUID. Registration happens when FlowKeys.get() is non-null or
     * when the checked channel is not yet registered for this plugin.
     */
    public final void sendPluginMessage(CommandSender2 sender, String message) {
        int[] keys = FlowKeys.get();
        String channel;
        boolean register;
        try {
            channel = decryptString(18007, 2029, -65);
            register = keys != null || !this.isChannelRegistered(channel);
        } catch (CastException e) {
            ErrorHook.onError();
            ErrorHook.onError();
            throw e;
        }
        if (register) {
            // On the null-keys path the name that gets registered comes from another table entry
            // than the one just checked.
            if (keys == null) {
                channel = decryptString(17814, 1836, -258);
            }
            this.registerOutgoingChannel(channel);
        }

        // Each writeUTF writes a two-byte length followed by modified UTF-8, so the receiver must
        // read three UTF strings in this same order.
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        try {
            out.writeUTF(decryptString(17904, -20236, -165));
            out.writeUTF(sender.getUUID());
            out.writeUTF(message);
            sender.sendPluginMessage(decryptString(17870, 1892, -202), out.toByteArray());
            // The log line is a decoded prefix, then the sender's UUID, then a decoded suffix.
            DefaultImpls.lock.getImpl().getLogger().info(decryptString(17851, -14380, -216) + sender.getUUID() + decryptString(17574, -11820, -494));
            // When a plugin name has been recorded, a fresh four-element zero array is handed to
            // FlowKeys.set after the send.
            if (BukkitCompat.getPluginName() != null) {
                FlowKeys.set(new int[4]);
            }
        } catch (CastException e) {
            ErrorHook.onError();
            throw e;
        }
    }

    /**
     * Hands the callable to the Bukkit scheduler, which runs it on the server's main thread and
     * returns a Future. A caller already on the main thread that blocks on get() waits on the very
     * thread that must run the task.
     */
    public final Future callSync(Callable callable) {
        Plugin plugin = this.toPlugin(DefaultImpls.lock.getImpl());
        return plugin.getServer().getScheduler().callSyncMethod(plugin, callable);
    }

    /**
     * Returns the Bukkit OfflinePlayer typed as Object, so callers can pass it back into
     * getPlayerName or getPlayerUuid without depending on Bukkit types.
     */
    public final Object getOfflinePlayerByName(String name) {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getOfflinePlayer(name);
    }

    public final Object getOfflinePlayerByUuid(UUID uuid) {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getOfflinePlayer(uuid);
    }

    public final boolean isOnlineMode() {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getOnlineMode();
    }

    /**
     * Reads the name of an OfflinePlayer passed as Object. A null argument raises CastException,
     * and a non-OfflinePlayer fails the cast.
     */
    public final String getPlayerName(Object playerObject) {
        if (playerObject == null) {
            throw new CastException(decryptString(17784, 9350, -280));
        }

        OfflinePlayer player = (OfflinePlayer)playerObject;
        String name = player.getName();
        // A null name is reported through NullChecks.report but still returned, so callers may
        // receive null.
        if (name == null) {
            NullChecks.report();
        }
        return name;
    }

    /**
     * Returns the UUID's standard 36-character hyphenated form. A null argument raises
     * CastException instead of a NullPointerException.
     */
    public final String getPlayerUuid(Object playerObject) {
        if (playerObject == null) {
            throw new CastException(decryptString(17728, 9294, -336));
        }

        OfflinePlayer player = (OfflinePlayer)playerObject;
        return player.getUniqueId().toString();
    }

    /**
     * Looks the name up through the static Bukkit server instead of this plugin's server, and
     * returns null when no such plugin is loaded.
     */
    public final Object getPlugin2(String name) {
        return Bukkit.getServer().getPluginManager().getPlugin(name);
    }

    /**
     * Collects the names of installed plugins whose hard or soft dependency list contains the
     * given name. For example, a plugin with depend [name] matches through the first list, and one
     * with depend [] and softdepend [name] matches through the second. When FlowKeys.get() is
     * non-null, descriptions are never read: the first plugin is marked, the plugin name is
     * recorded, and the name loop stops at once, so the result is empty.
     */
    public final List getDependentPlugins(String name) {
        Plugin[] plugins = Bukkit.getServer().getPluginManager().getPlugins();
        Collection matches = new ArrayList();
        int[] keys = FlowKeys.get();

        for (int i = 0; i < plugins.length; i++) {
            Plugin plugin = plugins[i];
            // Descriptions are read only when FlowKeys.get() is null, and a null plugin is skipped
            // without an exception.
            PluginDescriptionFile description = keys == null && plugin != null ? plugin.getDescription() : null;

            boolean depends;
            // The labelled block lets each dependency source assign depends once and jump straight
            // to the match test.
            check: {
                List depend = description != null ? description.getDepend() : null;
                if (depend != null) {
                    depends = depend.contains(name);
                    // A hard-dependency hit ends the check. A miss falls through to the soft list,
                    // and if that list is null the plugin ends up not matching.
                    if (keys != null || depends) {
                        break check;
                    }
                }

                List softDepend = description != null ? description.getSoftDepend() : null;
                if (softDepend != null) {
                    depends = softDepend.contains(name);
                    break check;
                }

                if (keys != null) {
                    setPluginName(decryptString(17861, -17946, -214));
                    depends = true;
                } else {
                    depends = false;
                }
            }

            if (depends) {
                matches.add(plugin);
            }
            // On the non-null-keys path only the first plugin is examined.
            if (keys != null) {
                break;
            }
        }

        // The initial capacity comes from CollectionUtil, with 10 passed as the fallback.
        Collection names = new ArrayList(CollectionUtil.collectionSizeOrDefault(matches, 10));
        Iterator iterator = matches.iterator();
        while (iterator.hasNext()) {
            Plugin plugin = (Plugin) iterator.next();
            String pluginName = plugin.getName();
            if (keys != null) {
                break;
            }
            names.add(pluginName);
        }
        return (List)names;
    }

    public final int getServerPort() {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getPort();
    }

    /**
     * Checks registration of an outgoing channel for this plugin only; registrations made by other
     * plugins do not count.
     */
    public final boolean isChannelRegistered(String channel) {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getMessenger().isOutgoingChannelRegistered(this.toPlugin(DefaultImpls.lock.getImpl()), channel);
    }

    public final boolean isPrimaryThread2() {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().isPrimaryThread();
    }

    /**
     * Unlike getPlugin2, this goes through the plugin's own server object and reduces the lookup
     * to a loaded or not-loaded answer.
     */
    public final boolean isPluginLoaded(String name) {
        return this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getPluginManager().getPlugin(name) != null;
    }

    /**
     * The Bukkit messenger requires a plugin to register an outgoing channel before it sends
     * plugin messages on it; sendPluginMessage uses this for that.
     */
    public final void registerOutgoingChannel(String channel) {
        this.toPlugin(DefaultImpls.lock.getImpl()).getServer().getMessenger().registerOutgoingPluginChannel(this.toPlugin(DefaultImpls.lock.getImpl()), channel);
    }

    /**
     * Probes the runtime by reflection for a decoded method taking a UUID on one class and a
     * decoded no-argument method on another; it returns true only when both lookups succeed.
     */
    public final boolean hasUuidSupport() {
        int[] keys = FlowKeys.get();
        try {
            Class.forName(decryptString(17849, 23326, -217)).getMethod(decryptString(17938, -24547, -132), UUID.class);
            Class.forName(decryptString(17867, -387, -206)).getMethod(decryptString(18003, 15692, -62));
            return true;
        } catch (Exception e) {
            // Every failure is reported first. A missing class or method then yields false, and
            // any other exception propagates unchecked.
            ErrorHook.onError();
            boolean classMissing = e instanceof ClassNotFoundException;
            if (keys != null) {
                return classMissing;
            }
            if (classMissing || e instanceof NoSuchMethodException) {
                return false;
            }
            // sneakyThrow never returns; the throw keyword only gives Java's flow analysis an
            // ending for this branch.
            throw BukkitCompat.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Returns the text of a chat or command-preprocess event; for commands, Bukkit's message
     * includes the leading slash. Any other event type raises AssertionError naming its class.
     */
    public final String getChatMessage(Object event) {
        int[] keys = FlowKeys.get();
        boolean matched = event instanceof AsyncPlayerChatEvent;
        if (keys == null) {
            if (matched) {
                return ((AsyncPlayerChatEvent)event).getMessage();
            }
            matched = event instanceof PlayerCommandPreprocessEvent;
        }
        if (!matched) {
            this.failUnexpected(event);
            // Unreachable, because failUnexpected always throws; it only ends the branch for flow
            // analysis.
            throw null;
        }
        return ((PlayerCommandPreprocessEvent)event).getMessage();
    }

    /**
     * On the null-keys path, a pre-login event is disallowed with the result named by
     * preLoginResult and the reason as its kick message. Result.valueOf throws
     * IllegalArgumentException when the name matches no constant. Any other event must be
     * Cancellable or an AssertionError is raised.
     */
    public final void cancelEvent(Object eventObject, CharSequence reason, String prefix, boolean broadcastCancelMessage, String preLoginResult) {
        int[] keys = FlowKeys.get();
        boolean isPreLogin = eventObject instanceof AsyncPlayerPreLoginEvent;
        if (keys == null) {
            if (isPreLogin) {
                ((AsyncPlayerPreLoginEvent)eventObject).disallow(Result.valueOf(preLoginResult), reason.toString());
                return;
            }
            if (!(eventObject instanceof Cancellable)) {
                this.failUnexpected(eventObject);
                throw null;
            }

            // Cancellation happens only when this flag is true; the message rewrites below run
            // either way.
            if (broadcastCancelMessage) {
                ((Cancellable)eventObject).setCancelled(true);
            }

            // Clearing recipients means a chat event reaches no players even when it is not
            // cancelled, and its message then gets the prefix.
            if (eventObject instanceof AsyncPlayerChatEvent) {
                this.clearRecipients((AsyncPlayerChatEvent)eventObject);
                ((AsyncPlayerChatEvent)eventObject).setMessage(prefix + ((AsyncPlayerChatEvent)eventObject).getMessage());
                return;
            }
            // The original command already starts with a slash, so prefix "p" and message "/spawn"
            // give "/p/spawn".
            if (eventObject instanceof PlayerCommandPreprocessEvent) {
                ((PlayerCommandPreprocessEvent)eventObject).setMessage('/' + prefix + ((PlayerCommandPreprocessEvent)eventObject).getMessage());
            }
            return;
        }

        if (isPreLogin) {
            ((PlayerCommandPreprocessEvent)eventObject).setMessage('/' + prefix + ((PlayerCommandPreprocessEvent)eventObject).getMessage());
        }
        this.failUnexpected(eventObject);
        throw null;
    }

    // Applies the default arguments selected by the mask bits
    public static final void cancelEvent$default(BukkitCompat compat, Object eventObject, CharSequence reason, String prefix, boolean broadcastCancelMessage, String preLoginResult, int mask, Object marker) {
        // Bit 1 is never tested, because eventObject is always supplied, and marker is ignored.
        int[] keys = FlowKeys.get();
        // Bit 2 replaces reason with an empty string, bit 4 gives prefix a decoded default, bit 8
        // sets broadcastCancelMessage to true and bit 16 gives preLoginResult a decoded default.
        // For example, mask 6 replaces reason and prefix but keeps the passed flag and result.
        int flag = mask & 2;
        if (keys == null) {
            if (flag != 0) {
                reason = (CharSequence)"";
            }
            flag = mask & 4;
            if (flag != 0) {
                prefix = decryptString(17712, -12, -362);
            }
            flag = mask & 8;
            if (flag != 0) {
                broadcastCancelMessage = true;
            }
            flag = mask & 16;
        }

        // On the null-keys path, flag holds mask & 16 by this point.
        if (flag != 0) {
            preLoginResult = decryptString(17813, 20588, -266);
        }

        compat.cancelEvent(eventObject, reason, prefix, broadcastCancelMessage, preLoginResult);
    }

    /**
     * Bukkit may hand out an unmodifiable recipient set. In that case the exception is swallowed
     * and the recipients stay unchanged.
     */
    private final void clearRecipients(AsyncPlayerChatEvent event) {
        try {
            event.getRecipients().clear();
        } catch (UnsupportedOperationException e) {
        }
    }

    /**
     * Always throws, naming the unexpected runtime class, and a null argument fails with
     * NullPointerException instead. The Void return type lets callers write throw null after the
     * call to end their branch.
     */
    private final Void failUnexpected(Object o) {
        throw new AssertionError(o.getClass().getName());
    }

    /**
     * Plain static field write with no synchronization, shared by every user of this class.
     */
    public static final void setPluginName(String name) {
        pluginName = name;
    }

    public static final String getPluginName() {
        return pluginName;
    }

    /**
     * Maps the call arguments to a table slot and a 16-bit key, then decodes that slot once and
     * caches it. For example, toPlugin's arguments (17976, -25306, -95) give index (17976 + 95) ^
     * 0x4693 = 0x4697 ^ 0x4693 = 4 and key -25306 + 95 = -25211.
     */
    private static final String decryptString(int encodedIndex, int encodedKey, int offset) {
        int index = ((encodedIndex - offset) ^ 0x4693) & 0xffff;
        int key = encodedKey - offset;
        // Later calls for the same slot return the cached string without decoding again.
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            // The low byte of the encoded entry's first char selects a shift from a fixed 256-way
            // table; the default branch covers value 255.
            switch (chars[0] & 0xff) {
                case 0: shift = 75; break;
                case 1: shift = 21; break;
                case 2: shift = 240; break;
                case 3: shift = 157; break;
                case 4: shift = 169; break;
                case 5: shift = 62; break;
                case 6: shift = 239; break;
                case 7: shift = 209; break;
                case 8: shift = 132; break;
                case 9: shift = 230; break;
                case 10: shift = 194; break;
                case 11: shift = 40; break;
                case 12: shift = 131; break;
                case 13: shift = 175; break;
                case 14: shift = 58; break;
                case 15: shift = 26; break;
                case 16: shift = 147; break;
                case 17: shift = 198; break;
                case 18: shift = 49; break;
                case 19: shift = 94; break;
                case 20: shift = 88; break;
                case 21: shift = 56; break;
                case 22: shift = 53; break;
                case 23: shift = 108; break;
                case 24: shift = 214; break;
                case 25: shift = 139; break;
                case 26: shift = 35; break;
                case 27: shift = 29; break;
                case 28: shift = 159; break;
                case 29: shift = 148; break;
                case 30: shift = 90; break;
                case 31: shift = 64; break;
                case 32: shift = 84; break;
                case 33: shift = 125; break;
                case 34: shift = 28; break;
                case 35: shift = 225; break;
                case 36: shift = 14; break;
                case 37: shift = 65; break;
                case 38: shift = 228; break;
                case 39: shift = 8; break;
                case 40: shift = 236; break;
                case 41: shift = 188; break;
                case 42: shift = 224; break;
                case 43: shift = 19; break;
                case 44: shift = 5; break;
                case 45: shift = 37; break;
                case 46: shift = 13; break;
                case 47: shift = 82; break;
                case 48: shift = 162; break;
                case 49: shift = 247; break;
                case 50: shift = 115; break;
                case 51: shift = 81; break;
                case 52: shift = 89; break;
                case 53: shift = 106; break;
                case 54: shift = 1; break;
                case 55: shift = 189; break;
                case 56: shift = 204; break;
                case 57: shift = 179; break;
                case 58: shift = 83; break;
                case 59: shift = 119; break;
                case 60: shift = 38; break;
                case 61: shift = 135; break;
                case 62: shift = 112; break;
                case 63: shift = 77; break;
                case 64: shift = 248; break;
                case 65: shift = 61; break;
                case 66: shift = 149; break;
                case 67: shift = 95; break;
                case 68: shift = 216; break;
                case 69: shift = 218; break;
                case 70: shift = 219; break;
                case 71: shift = 146; break;
                case 72: shift = 212; break;
                case 73: shift = 11; break;
                case 74: shift = 123; break;
                case 75: shift = 220; break;
                case 76: shift = 185; break;
                case 77: shift = 107; break;
                case 78: shift = 66; break;
                case 79: shift = 201; break;
                case 80: shift = 231; break;
                case 81: shift = 10; break;
                case 82: shift = 80; break;
                case 83: shift = 86; break;
                case 84: shift = 110; break;
                case 85: shift = 128; break;
                case 86: shift = 43; break;
                case 87: shift = 47; break;
                case 88: shift = 210; break;
                case 89: shift = 59; break;
                case 90: shift = 164; break;
                case 91: shift = 235; break;
                case 92: shift = 33; break;
                case 93: shift = 249; break;
                case 94: shift = 42; break;
                case 95: shift = 133; break;
                case 96: shift = 166; break;
                case 97: shift = 150; break;
                case 98: shift = 27; break;
                case 99: shift = 96; break;
                case 100: shift = 222; break;
                case 101: shift = 196; break;
                case 102: shift = 85; break;
                case 103: shift = 154; break;
                case 104: shift = 48; break;
                case 105: shift = 93; break;
                case 106: shift = 68; break;
                case 107: shift = 252; break;
                case 108: shift = 76; break;
                case 109: shift = 226; break;
                case 110: shift = 145; break;
                case 111: shift = 91; break;
                case 112: shift = 78; break;
                case 113: shift = 184; break;
                case 114: shift = 180; break;
                case 115: shift = 168; break;
                case 116: shift = 174; break;
                case 117: shift = 176; break;
                case 118: shift = 109; break;
                case 119: shift = 193; break;
                case 120: shift = 126; break;
                case 121: shift = 134; break;
                case 122: shift = 54; break;
                case 123: shift = 98; break;
                case 124: shift = 192; break;
                case 125: shift = 255; break;
                case 126: shift = 100; break;
                case 127: shift = 136; break;
                case 128: shift = 245; break;
                case 129: shift = 202; break;
                case 130: shift = 104; break;
                case 131: shift = 12; break;
                case 132: shift = 36; break;
                case 133: shift = 9; break;
                case 134: shift = 141; break;
                case 135: shift = 200; break;
                case 136: shift = 79; break;
                case 137: shift = 74; break;
                case 138: shift = 18; break;
                case 139: shift = 195; break;
                case 140: shift = 182; break;
                case 141: shift = 121; break;
                case 142: shift = 71; break;
                case 143: shift = 97; break;
                case 144: shift = 117; break;
                case 145: shift = 190; break;
                case 146: shift = 73; break;
                case 147: shift = 2; break;
                case 148: shift = 244; break;
                case 149: shift = 178; break;
                case 150: shift = 163; break;
                case 151: shift = 101; break;
                case 152: shift = 114; break;
                case 153: shift = 102; break;
                case 154: shift = 137; break;
                case 155: shift = 63; break;
                case 156: shift = 203; break;
                case 157: shift = 233; break;
                case 158: shift = 127; break;
                case 159: shift = 16; break;
                case 160: shift = 7; break;
                case 161: shift = 153; break;
                case 162: shift = 70; break;
                case 163: shift = 142; break;
                case 164: shift = 140; break;
                case 165: shift = 151; break;
                case 166: shift = 15; break;
                case 167: shift = 72; break;
                case 168: shift = 206; break;
                case 169: shift = 243; break;
                case 170: shift = 31; break;
                case 171: shift = 155; break;
                case 172: shift = 105; break;
                case 173: shift = 234; break;
                case 174: shift = 113; break;
                case 175: shift = 45; break;
                case 176: shift = 172; break;
                case 177: shift = 124; break;
                case 178: shift = 6; break;
                case 179: shift = 129; break;
                case 180: shift = 46; break;
                case 181: shift = 51; break;
                case 182: shift = 23; break;
                case 183: shift = 232; break;
                case 184: shift = 20; break;
                case 185: shift = 44; break;
                case 186: shift = 208; break;
                case 187: shift = 122; break;
                case 188: shift = 238; break;
                case 189: shift = 183; break;
                case 190: shift = 181; break;
                case 191: shift = 167; break;
                case 192: shift = 217; break;
                case 193: shift = 191; break;
                case 194: shift = 32; break;
                case 195: shift = 173; break;
                case 196: shift = 250; break;
                case 197: shift = 120; break;
                case 198: shift = 116; break;
                case 199: shift = 55; break;
                case 200: shift = 160; break;
                case 201: shift = 158; break;
                case 202: shift = 0; break;
                case 203: shift = 177; break;
                case 204: shift = 143; break;
                case 205: shift = 41; break;
                case 206: shift = 87; break;
                case 207: shift = 187; break;
                case 208: shift = 69; break;
                case 209: shift = 171; break;
                case 210: shift = 213; break;
                case 211: shift = 3; break;
                case 212: shift = 211; break;
                case 213: shift = 227; break;
                case 214: shift = 161; break;
                case 215: shift = 223; break;
                case 216: shift = 246; break;
                case 217: shift = 144; break;
                case 218: shift = 237; break;
                case 219: shift = 60; break;
                case 220: shift = 30; break;
                case 221: shift = 92; break;
                case 222: shift = 152; break;
                case 223: shift = 199; break;
                case 224: shift = 24; break;
                case 225: shift = 229; break;
                case 226: shift = 207; break;
                case 227: shift = 25; break;
                case 228: shift = 205; break;
                case 229: shift = 4; break;
                case 230: shift = 39; break;
                case 231: shift = 254; break;
                case 232: shift = 156; break;
                case 233: shift = 99; break;
                case 234: shift = 103; break;
                case 235: shift = 170; break;
                case 236: shift = 22; break;
                case 237: shift = 221; break;
                case 238: shift = 242; break;
                case 239: shift = 215; break;
                case 240: shift = 241; break;
                case 241: shift = 138; break;
                case 242: shift = 50; break;
                case 243: shift = 253; break;
                case 244: shift = 130; break;
                case 245: shift = 118; break;
                case 246: shift = 186; break;
                case 247: shift = 67; break;
                case 248: shift = 251; break;
                case 249: shift = 165; break;
                case 250: shift = 57; break;
                case 251: shift = 52; break;
                case 252: shift = 34; break;
                case 253: shift = 197; break;
                case 254: shift = 17; break;
                default: shift = 111; break;
            }
            // The key's low byte minus the shift, wrapped into 0 to 255. In the example, key
            // -25211 has low byte 133 and high byte 157 (its low 16 bits are 0x9D85), so evenKey
            // is 133 minus shift, plus 256 if that goes negative.
            int evenKey = (key & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Uses the key's second byte, 157 in the example, wrapped the same way.
            int oddKey = ((key & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate running keys. After each XOR, the key is rotated
            // right by 3 within 8 bits and mixed with the char just decoded, so each char depends
            // on every earlier decoded char of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning makes equal decoded strings share one instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and a checked exception passes
        // through callers that do not declare it.
        throw (T) thrown;
    }
}
