package welsara;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class TaskRunner implements Runnable {
	protected transient final BansCommand plugin;

	protected transient final DriverManagerHelper player;

	protected transient final CommandSender2 sender;

	protected transient final DatabaseService server;

	protected transient final TaskScheduler2 stats;

	protected transient final LitePlugin scheduler;

	TaskRunner(BansCommand plugin, DriverManagerHelper player, CommandSender2 sender,
			DatabaseService server, TaskScheduler2 stats, LitePlugin scheduler) {
		this.plugin = plugin;
		this.player = player;
		this.sender = sender;
		this.server = server;
		this.stats = stats;
		this.scheduler = scheduler;
	}

	@Override
	public final void run() {
		final int[] keys = StringDecoder.getKeys();
		try {
			final BanManager bm = player.openBanManager();
			
			try {
				
				final Lifecycle mute = player.getLifecycle();
				// a non-null key set skips the report; the manager is still closed
				if (keys == null) {
					if (bm.isClosed() || mute == null) {
						CommandBase.sendMessage(sender, Level2.UNAVAILABLE);
					} else {
						final Lifecycle info = mute;
						if (info == null) {
							CommandBase.sendMessage(sender, Level2.UNAVAILABLE);
						} else {
							final String version = server.getStatus().getVersion();
							final String version_stripped = DriverManagerHelper.formatter.strip(version);
							CommandBase.send(sender, (CharSequence) (Messages.LABEL + decodeString(-9831, 31473, -498)
									+ Messages.VALUE + version_stripped + Messages.LABEL
									+ decodeString(-9786, 21090, -455)));
							
							int count = server.getStatus().getCount();
							int uptime = server.getStatus().getUptime();
							
							HistoryEntry last = player.getLastEntry();
							if (last != null) {
								CommandBase.send(sender, (CharSequence) (Messages.LABEL
										+ decodeString(-9491, -7625, -147) + Messages.VALUE + last.getName()));
								
								String serial = "" + Messages.VALUE + last.getId();
								if (last.isNotSmall()) {
									serial = "" + Messages.EMPHASIS + last.getId()
											+ decodeString(-9501, 31387, -169);
								}
								CommandBase.send(sender, (CharSequence) (Messages.LABEL
										+ decodeString(-9567, -27613, -230) + Messages.VALUE + last.getReason()
										+ Messages.LABEL + decodeString(-9461, 19094, -119) + serial
										+ Messages.LABEL + ""));
							}
							
							CommandBase.send(sender, (CharSequence) (Messages.LABEL + decodeString(-9808, -31897, -474)
									+ Messages.VALUE + server.getStatus().getDescription() + Messages.LABEL + ""));
							CommandBase.send(sender,
									(CharSequence) (Messages.LABEL + decodeString(-9432, 2558, -97) + Messages.VALUE
											+ info.getMode() + Messages.LABEL + "" + Messages.VALUE + count
											+ Messages.LABEL + decodeString(-9621, -4415, -278) + Messages.VALUE
											+ uptime + Messages.LABEL + decodeString(-9673, 18563, -332)
											+ Messages.VALUE + info.getState() + Messages.LABEL + ""));
							
							int index = info.getIndex();
							if (index > 0) {
								CommandBase.send(sender, (CharSequence) (Messages.LABEL
										+ decodeString(-9567, -23326, -228) + Messages.VALUE + index));
							}
							
							AtomicLong db_hits = stats.getHitCount();
							final long db_miss = stats.getMissCount().get();
							final long db_computed = Math.max(0L, stats.getErrorCount().get() - db_miss);
							
							CommandBase.send(sender, (CharSequence) (Messages.LABEL + decodeString(-9593, 28120, -255)
									+ Messages.VALUE + db_hits + Messages.LABEL + decodeString(-9383, 14282, -43)
									+ Messages.VALUE + db_miss + Messages.LABEL + decodeString(-9602, 14063, -262)
									+ Messages.VALUE + db_computed));
							
							if (player.isSyncEnabled()) {
								CommandBase.send(sender,
										(CharSequence) (Messages.LABEL + decodeString(-9431, 4315, -95)));
								final TaskScheduler2 stats = (TaskScheduler2) scheduler
										.getModule(TaskScheduler2.class);
								
								final String msg_id = String.valueOf(System.nanoTime() % 1000L);
								final CopyOnWriteArrayList<HistoryEntry> blocking = new CopyOnWriteArrayList<HistoryEntry>();
								blocking.add(last);
								
								MessageCollector collector = new MessageCollector(this, msg_id, blocking);
								stats.addListener(collector);
								bm.publish(Category.REQUEST, msg_id);
								
								scheduler.runSyncLater(new DelayedTask(this, stats, collector, blocking),
										195L);
							}
						}
					}
				}
			} finally {
				if (keys != null || bm != null) {
					bm.close();
				}
			}
		} catch (final Throwable err) {
			Diagnostics.onException();
			throw rethrow(err);
		}
	}
	
	protected static transient String emptyText = "";
	private static final transient String[] encodedStrings;
	private static final transient String[] decodedStrings;

    static {
    	while (TaskRunner.class.getName().charAt(5) != 'a') {
    		
    	}
        // Two blobs of length-prefixed chunks, each chunk XOR-masked with its blob's key.
        final String[] chunks = new String[14];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u000b';
        int position = -1;
        int key = 7;
        boolean lastBlob = false;
        while (true) {
            position++;
            final char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 121;
                        break;
                    }
                    case 1: {
                        mask = 68;
                        break;
                    }
                    case 2: {
                        mask = 37;
                        break;
                    }
                    case 3: {
                        mask = 123;
                        break;
                    }
                    case 4: {
                        mask = 47;
                        break;
                    }
                    case 5: {
                        mask = 3;
                        break;
                    }
                    default: {
                        mask = 113;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            chunks[count++] = new String(chars);
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\n';
            position = -1;
            key = 11;
            lastBlob = true;
        }
        encodedStrings = chunks;
        decodedStrings = new String[14];
        while (!TaskRunner.class.getName().startsWith("") && (TaskRunner.class.getModifiers() & 16) != 0 && (TaskRunner.class.getModifiers() & 4096) != 0) {
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable e) throws T {
        throw (T)e;
    }

    // Lazily decodes and caches the string in the slot selected by the arguments.
    private static final String decodeString(final int hash, final int mask1, final int mask2) {
        final int indexSeed = hash - mask2;
        final int keySeed = mask1 - mask2;
        final int h = (indexSeed ^ 0xFFFFDB81) & 0xFFFF;
        if (TaskRunner.decodedStrings[h] == null) {
            final char[] charArr = TaskRunner.encodedStrings[h].toCharArray();
            int temp = charArr[0] & 0xFF;
            switch (temp) {
                case 0: {
                    temp = 246;
                    break;
                }
                case 1: {
                    temp = 248;
                    break;
                }
                case 2: {
                    temp = 218;
                    break;
                }
                case 3: {
                    temp = 86;
                    break;
                }
                case 4: {
                    temp = 92;
                    break;
                }
                case 5: {
                    temp = 49;
                    break;
                }
                case 6: {
                    temp = 127;
                    break;
                }
                case 7: {
                    temp = 193;
                    break;
                }
                case 8: {
                    temp = 42;
                    break;
                }
                case 9: {
                    temp = 173;
                    break;
                }
                case 10: {
                    temp = 213;
                    break;
                }
                case 11: {
                    temp = 151;
                    break;
                }
                case 12: {
                    temp = 170;
                    break;
                }
                case 13: {
                    temp = 180;
                    break;
                }
                case 14: {
                    temp = 249;
                    break;
                }
                case 15: {
                    temp = 80;
                    break;
                }
                case 16: {
                    temp = 88;
                    break;
                }
                case 17: {
                    temp = 132;
                    break;
                }
                case 18: {
                    temp = 236;
                    break;
                }
                case 19: {
                    temp = 200;
                    break;
                }
                case 20: {
                    temp = 207;
                    break;
                }
                case 21: {
                    temp = 73;
                    break;
                }
                case 22: {
                    temp = 146;
                    break;
                }
                case 23: {
                    temp = 3;
                    break;
                }
                case 24: {
                    temp = 152;
                    break;
                }
                case 25: {
                    temp = 12;
                    break;
                }
                case 26: {
                    temp = 141;
                    break;
                }
                case 27: {
                    temp = 156;
                    break;
                }
                case 28: {
                    temp = 131;
                    break;
                }
                case 29: {
                    temp = 43;
                    break;
                }
                case 30: {
                    temp = 109;
                    break;
                }
                case 31: {
                    temp = 26;
                    break;
                }
                case 32: {
                    temp = 223;
                    break;
                }
                case 33: {
                    temp = 194;
                    break;
                }
                case 34: {
                    temp = 115;
                    break;
                }
                case 35: {
                    temp = 0;
                    break;
                }
                case 36: {
                    temp = 91;
                    break;
                }
                case 37: {
                    temp = 134;
                    break;
                }
                case 38: {
                    temp = 34;
                    break;
                }
                case 39: {
                    temp = 192;
                    break;
                }
                case 40: {
                    temp = 167;
                    break;
                }
                case 41: {
                    temp = 199;
                    break;
                }
                case 42: {
                    temp = 20;
                    break;
                }
                case 43: {
                    temp = 169;
                    break;
                }
                case 44: {
                    temp = 140;
                    break;
                }
                case 45: {
                    temp = 37;
                    break;
                }
                case 46: {
                    temp = 72;
                    break;
                }
                case 47: {
                    temp = 112;
                    break;
                }
                case 48: {
                    temp = 238;
                    break;
                }
                case 49: {
                    temp = 182;
                    break;
                }
                case 50: {
                    temp = 244;
                    break;
                }
                case 51: {
                    temp = 56;
                    break;
                }
                case 52: {
                    temp = 189;
                    break;
                }
                case 53: {
                    temp = 114;
                    break;
                }
                case 54: {
                    temp = 83;
                    break;
                }
                case 55: {
                    temp = 191;
                    break;
                }
                case 56: {
                    temp = 174;
                    break;
                }
                case 57: {
                    temp = 183;
                    break;
                }
                case 58: {
                    temp = 64;
                    break;
                }
                case 59: {
                    temp = 251;
                    break;
                }
                case 60: {
                    temp = 228;
                    break;
                }
                case 61: {
                    temp = 76;
                    break;
                }
                case 62: {
                    temp = 46;
                    break;
                }
                case 63: {
                    temp = 164;
                    break;
                }
                case 64: {
                    temp = 25;
                    break;
                }
                case 65: {
                    temp = 55;
                    break;
                }
                case 66: {
                    temp = 119;
                    break;
                }
                case 67: {
                    temp = 158;
                    break;
                }
                case 68: {
                    temp = 221;
                    break;
                }
                case 69: {
                    temp = 254;
                    break;
                }
                case 70: {
                    temp = 135;
                    break;
                }
                case 71: {
                    temp = 110;
                    break;
                }
                case 72: {
                    temp = 202;
                    break;
                }
                case 73: {
                    temp = 69;
                    break;
                }
                case 74: {
                    temp = 65;
                    break;
                }
                case 75: {
                    temp = 243;
                    break;
                }
                case 76: {
                    temp = 225;
                    break;
                }
                case 77: {
                    temp = 162;
                    break;
                }
                case 78: {
                    temp = 175;
                    break;
                }
                case 79: {
                    temp = 230;
                    break;
                }
                case 80: {
                    temp = 40;
                    break;
                }
                case 81: {
                    temp = 85;
                    break;
                }
                case 82: {
                    temp = 136;
                    break;
                }
                case 83: {
                    temp = 253;
                    break;
                }
                case 84: {
                    temp = 184;
                    break;
                }
                case 85: {
                    temp = 63;
                    break;
                }
                case 86: {
                    temp = 118;
                    break;
                }
                case 87: {
                    temp = 201;
                    break;
                }
                case 88: {
                    temp = 142;
                    break;
                }
                case 89: {
                    temp = 185;
                    break;
                }
                case 90: {
                    temp = 35;
                    break;
                }
                case 91: {
                    temp = 18;
                    break;
                }
                case 92: {
                    temp = 101;
                    break;
                }
                case 93: {
                    temp = 78;
                    break;
                }
                case 94: {
                    temp = 7;
                    break;
                }
                case 95: {
                    temp = 75;
                    break;
                }
                case 96: {
                    temp = 153;
                    break;
                }
                case 97: {
                    temp = 68;
                    break;
                }
                case 98: {
                    temp = 206;
                    break;
                }
                case 99: {
                    temp = 120;
                    break;
                }
                case 100: {
                    temp = 59;
                    break;
                }
                case 101: {
                    temp = 98;
                    break;
                }
                case 102: {
                    temp = 6;
                    break;
                }
                case 103: {
                    temp = 51;
                    break;
                }
                case 104: {
                    temp = 19;
                    break;
                }
                case 105: {
                    temp = 165;
                    break;
                }
                case 106: {
                    temp = 44;
                    break;
                }
                case 107: {
                    temp = 31;
                    break;
                }
                case 108: {
                    temp = 93;
                    break;
                }
                case 109: {
                    temp = 105;
                    break;
                }
                case 110: {
                    temp = 52;
                    break;
                }
                case 111: {
                    temp = 60;
                    break;
                }
                case 112: {
                    temp = 74;
                    break;
                }
                case 113: {
                    temp = 154;
                    break;
                }
                case 114: {
                    temp = 247;
                    break;
                }
                case 115: {
                    temp = 111;
                    break;
                }
                case 116: {
                    temp = 176;
                    break;
                }
                case 117: {
                    temp = 177;
                    break;
                }
                case 118: {
                    temp = 33;
                    break;
                }
                case 119: {
                    temp = 90;
                    break;
                }
                case 120: {
                    temp = 15;
                    break;
                }
                case 121: {
                    temp = 8;
                    break;
                }
                case 122: {
                    temp = 224;
                    break;
                }
                case 123: {
                    temp = 125;
                    break;
                }
                case 124: {
                    temp = 205;
                    break;
                }
                case 125: {
                    temp = 178;
                    break;
                }
                case 126: {
                    temp = 27;
                    break;
                }
                case 127: {
                    temp = 79;
                    break;
                }
                case 128: {
                    temp = 232;
                    break;
                }
                case 129: {
                    temp = 160;
                    break;
                }
                case 130: {
                    temp = 89;
                    break;
                }
                case 131: {
                    temp = 103;
                    break;
                }
                case 132: {
                    temp = 39;
                    break;
                }
                case 133: {
                    temp = 171;
                    break;
                }
                case 134: {
                    temp = 95;
                    break;
                }
                case 135: {
                    temp = 198;
                    break;
                }
                case 136: {
                    temp = 241;
                    break;
                }
                case 137: {
                    temp = 87;
                    break;
                }
                case 138: {
                    temp = 133;
                    break;
                }
                case 139: {
                    temp = 250;
                    break;
                }
                case 140: {
                    temp = 113;
                    break;
                }
                case 141: {
                    temp = 102;
                    break;
                }
                case 142: {
                    temp = 227;
                    break;
                }
                case 143: {
                    temp = 231;
                    break;
                }
                case 144: {
                    temp = 4;
                    break;
                }
                case 145: {
                    temp = 100;
                    break;
                }
                case 146: {
                    temp = 9;
                    break;
                }
                case 147: {
                    temp = 144;
                    break;
                }
                case 148: {
                    temp = 222;
                    break;
                }
                case 149: {
                    temp = 104;
                    break;
                }
                case 150: {
                    temp = 67;
                    break;
                }
                case 151: {
                    temp = 149;
                    break;
                }
                case 152: {
                    temp = 235;
                    break;
                }
                case 153: {
                    temp = 237;
                    break;
                }
                case 154: {
                    temp = 11;
                    break;
                }
                case 155: {
                    temp = 28;
                    break;
                }
                case 156: {
                    temp = 29;
                    break;
                }
                case 157: {
                    temp = 239;
                    break;
                }
                case 158: {
                    temp = 145;
                    break;
                }
                case 159: {
                    temp = 130;
                    break;
                }
                case 160: {
                    temp = 99;
                    break;
                }
                case 161: {
                    temp = 45;
                    break;
                }
                case 162: {
                    temp = 215;
                    break;
                }
                case 163: {
                    temp = 16;
                    break;
                }
                case 164: {
                    temp = 71;
                    break;
                }
                case 165: {
                    temp = 212;
                    break;
                }
                case 166: {
                    temp = 229;
                    break;
                }
                case 167: {
                    temp = 220;
                    break;
                }
                case 168: {
                    temp = 38;
                    break;
                }
                case 169: {
                    temp = 188;
                    break;
                }
                case 170: {
                    temp = 121;
                    break;
                }
                case 171: {
                    temp = 1;
                    break;
                }
                case 172: {
                    temp = 190;
                    break;
                }
                case 173: {
                    temp = 82;
                    break;
                }
                case 174: {
                    temp = 137;
                    break;
                }
                case 175: {
                    temp = 17;
                    break;
                }
                case 176: {
                    temp = 245;
                    break;
                }
                case 177: {
                    temp = 58;
                    break;
                }
                case 178: {
                    temp = 139;
                    break;
                }
                case 179: {
                    temp = 123;
                    break;
                }
                case 180: {
                    temp = 30;
                    break;
                }
                case 181: {
                    temp = 50;
                    break;
                }
                case 182: {
                    temp = 122;
                    break;
                }
                case 183: {
                    temp = 163;
                    break;
                }
                case 184: {
                    temp = 36;
                    break;
                }
                case 185: {
                    temp = 84;
                    break;
                }
                case 186: {
                    temp = 172;
                    break;
                }
                case 187: {
                    temp = 195;
                    break;
                }
                case 188: {
                    temp = 157;
                    break;
                }
                case 189: {
                    temp = 57;
                    break;
                }
                case 190: {
                    temp = 128;
                    break;
                }
                case 191: {
                    temp = 166;
                    break;
                }
                case 192: {
                    temp = 66;
                    break;
                }
                case 193: {
                    temp = 240;
                    break;
                }
                case 194: {
                    temp = 148;
                    break;
                }
                case 195: {
                    temp = 181;
                    break;
                }
                case 196: {
                    temp = 62;
                    break;
                }
                case 197: {
                    temp = 216;
                    break;
                }
                case 198: {
                    temp = 147;
                    break;
                }
                case 199: {
                    temp = 179;
                    break;
                }
                case 200: {
                    temp = 203;
                    break;
                }
                case 201: {
                    temp = 124;
                    break;
                }
                case 202: {
                    temp = 70;
                    break;
                }
                case 203: {
                    temp = 204;
                    break;
                }
                case 204: {
                    temp = 129;
                    break;
                }
                case 205: {
                    temp = 24;
                    break;
                }
                case 206: {
                    temp = 61;
                    break;
                }
                case 207: {
                    temp = 210;
                    break;
                }
                case 208: {
                    temp = 97;
                    break;
                }
                case 209: {
                    temp = 197;
                    break;
                }
                case 210: {
                    temp = 94;
                    break;
                }
                case 211: {
                    temp = 255;
                    break;
                }
                case 212: {
                    temp = 211;
                    break;
                }
                case 213: {
                    temp = 196;
                    break;
                }
                case 214: {
                    temp = 10;
                    break;
                }
                case 215: {
                    temp = 41;
                    break;
                }
                case 216: {
                    temp = 217;
                    break;
                }
                case 217: {
                    temp = 116;
                    break;
                }
                case 218: {
                    temp = 242;
                    break;
                }
                case 219: {
                    temp = 187;
                    break;
                }
                case 220: {
                    temp = 155;
                    break;
                }
                case 221: {
                    temp = 48;
                    break;
                }
                case 222: {
                    temp = 54;
                    break;
                }
                case 223: {
                    temp = 117;
                    break;
                }
                case 224: {
                    temp = 77;
                    break;
                }
                case 225: {
                    temp = 143;
                    break;
                }
                case 226: {
                    temp = 23;
                    break;
                }
                case 227: {
                    temp = 2;
                    break;
                }
                case 228: {
                    temp = 106;
                    break;
                }
                case 229: {
                    temp = 150;
                    break;
                }
                case 230: {
                    temp = 209;
                    break;
                }
                case 231: {
                    temp = 138;
                    break;
                }
                case 232: {
                    temp = 96;
                    break;
                }
                case 233: {
                    temp = 161;
                    break;
                }
                case 234: {
                    temp = 226;
                    break;
                }
                case 235: {
                    temp = 108;
                    break;
                }
                case 236: {
                    temp = 13;
                    break;
                }
                case 237: {
                    temp = 252;
                    break;
                }
                case 238: {
                    temp = 168;
                    break;
                }
                case 239: {
                    temp = 234;
                    break;
                }
                case 240: {
                    temp = 14;
                    break;
                }
                case 241: {
                    temp = 22;
                    break;
                }
                case 242: {
                    temp = 47;
                    break;
                }
                case 243: {
                    temp = 5;
                    break;
                }
                case 244: {
                    temp = 214;
                    break;
                }
                case 245: {
                    temp = 126;
                    break;
                }
                case 246: {
                    temp = 53;
                    break;
                }
                case 247: {
                    temp = 107;
                    break;
                }
                case 248: {
                    temp = 81;
                    break;
                }
                case 249: {
                    temp = 32;
                    break;
                }
                case 250: {
                    temp = 186;
                    break;
                }
                case 251: {
                    temp = 219;
                    break;
                }
                case 252: {
                    temp = 208;
                    break;
                }
                case 253: {
                    temp = 21;
                    break;
                }
                case 254: {
                    temp = 159;
                    break;
                }
                default: {
                    temp = 233;
                    break;
                }
            }
            final int offset = temp;
            temp = (keySeed & 0xFF);
            int temp2 = temp - offset;
            if (temp2 < 0) {
                temp2 += 256;
            }
            temp = ((keySeed & 0xFFFF) >>> 8);
            int temp3 = temp - offset;
            if (temp3 < 0) {
                temp3 += 256;
            }
            // even positions use the low key byte, odd positions the high one; each key rolls on
            for (int i = 0; i < charArr.length; ++i) {
                if (i % 2 == 0) {
                    charArr[i] = (char) (charArr[i] ^ temp2);
                    temp2 = ((temp2 >>> 3 | temp2 << 5) ^ charArr[i]) & 255;
                } else {
                    charArr[i] = (char) (charArr[i] ^ temp3);
                    temp3 = ((temp3 >>> 3 | temp3 << 5) ^ charArr[i]) & 255;
                }
            }
            TaskRunner.decodedStrings[h] = new String(charArr).intern();
        }
        return TaskRunner.decodedStrings[h];
    }
}
