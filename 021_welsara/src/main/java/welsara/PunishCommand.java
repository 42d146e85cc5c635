package welsara;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class PunishCommand extends AsyncTask implements Transformer {
   protected final transient PunishmentRepository repository;
   protected final transient LitePlugin services;
   protected final transient CommandSender2 sender;
   protected final transient String[] arguments;
   protected final transient DriverManagerHelper errorHandler;
   private static final transient String[] encodedStrings;
   private static final transient String[] decodedCache;
   protected static transient String _s = "";

   @Override
   public final Object transform(Object argument) {
      this.executeCommand((BanManager) argument);
      return Unit.INSTANCE;
   }

   public final void executeCommand(BanManager manager) {
      try {
         LoginHistory history = (LoginHistory) this.services.getModule(LoginHistory.class);
         int[] flowKeys = StringDecoder.getKeys();
         DatabaseService database = (DatabaseService) this.services.getModule(DatabaseService.class);

         try {
            if (BansCommand.class.getDeclaredField("").get(null) == null) {
               throw new NullPointerException();
            }
         } catch (Exception e) {
            Diagnostics.trace();
            return;
         }

         ObjectRef executorName = new ObjectRef();
         executorName.element = PunishmentChecker.nameOf(this.sender);

         String executorId = null;
         boolean fromPlayer;
         try {
            fromPlayer = flowKeys == null && this.sender.isPlayer();
            if (fromPlayer) {
               executorId = this.sender.getUuid();
            }
         } catch (Exception e) {
            Diagnostics.trace();
            throw unwrap(e);
         }
         if (!fromPlayer) {
            executorId = this.sender.getName();
         }

         List<String> words = new ArrayList<>();
         boolean silent = false;
         boolean superSilent = false;
         boolean flagsEnded = false;
         String[] args = this.arguments;
         int count = args.length;
         int index = 0;

         // Options are consumed here; everything else forms the target and the reason.
         while (index < count) {
            String argument = args[index];
            String flag = argument;
            if (flowKeys != null) {
               // Degenerate path taken when flow keys are present.
               silent = flagsEnded;
               superSilent = Checks.areEqual(flag, decryptString(-18191, 8584, -490));
               words.add(argument);
               words.add(argument);
               index++;
               break;
            }

            boolean keep = false;
            try {
               if (flagsEnded || !Generic.startsWith(flag, "", false, 2, null) || Checks.areEqual(flag, "")) {
                  keep = true;
               } else if (Checks.areEqual(flag, decryptString(-18098, 28746, -371))) {
                  flagsEnded = true;
               } else {
                  flag = Generic.trim(flag, new char[]{});
                  if (Checks.areEqual(flag, "")
                        || Checks.areEqual(flag, decryptString(-17806, 3506, -92))
                        || Checks.areEqual(flag, decryptString(-17990, 6009, -271) + Level2.silentFlagSuffix)) {
                     if (PunishmentChecker.hasAnyPermission(this.sender, new String[]{decryptString(-18090, 26676, -370), decryptString(-18040, -20228, -337)}, false, 2, null)) {
                        silent = true;
                     }
                  } else if (Checks.areEqual(flag, decryptString(-18191, 8584, -490))
                        || Checks.areEqual(flag, decryptString(-18132, 5867, -413) + Level2.publicFlagSuffix)
                        || Checks.areEqual(flag, "")) {
                     silent = false;
                     superSilent = false;
                  } else if (flag.length() == 1) {
                     // Unknown single-letter options are dropped.
                     if (Checks.areEqual(flag, "") && PunishmentChecker.hasPermission(this.sender, decryptString(-17844, 15527, -118), true)) {
                        silent = true;
                        superSilent = true;
                     }
                  } else if (Generic.startsWith(flag, decryptString(-17925, 4811, -200), false, 2, null)
                        && PunishmentChecker.hasPermission(this.sender, decryptString(-17908, 5158, -191), true)) {
                     executorName.element = Generic.substringAfter(flag, decryptString(-17743, 4993, -18), null, 2, null);
                  } else if (Generic.startsWith(flag, decryptString(-17965, 1474, -243), false, 2, null)
                        && PunishmentChecker.hasPermission(this.sender, decryptString(-17927, 5139, -210), true)) {
                     executorId = TextUtil.normalizeId(Generic.substringAfter(flag, decryptString(-17937, 1502, -215), null, 2, null));
                  } else {
                     keep = true;
                  }
               }
            } catch (Exception e) {
               Diagnostics.trace();
               throw unwrap(e);
            }

            if (keep) {
               words.add(argument);
            }
            index++;
         }

         if (flowKeys == null && words.isEmpty()) {
            CommandBase.output.throwUnchecked(Level2.usageMessage);
            throw null;
         }

         long now = manager.currentTime();
         int size = words.size();
         String reason;
         if (size == 1) {
            reason = "";
         } else {
            Object[] array = words.toArray(new String[0]);
            reason = Settings2.joinToString(Settings2.copyOfRange(array, 1, size), (CharSequence) " ", null, null, 0, null, null, 62, null);
         }

         String targetName;
         if (flowKeys != null) {
            targetName = reason;
         } else {
            if (Generic.contains(reason, decryptString(-17973, 26639, -269), false, 2, null)
                  && !PunishmentChecker.hasPermission(this.sender, decryptString(-18080, 4986, -363), true)) {
               CommandBase.output.throwUnchecked(Level2.reasonNotAllowed);
               throw null;
            }
            targetName = this.repository.resolveName((String) ListenerBase.first(words));
         }

         CommandSender2 target = this.repository.findPlayer(targetName);
         onlineTarget: {
            boolean exempt;
            try {
               if (flowKeys == null && target == null) {
                  break onlineTarget;
               }
               exempt = target.isOnline();
               if (flowKeys == null) {
                  if (!exempt) {
                     break onlineTarget;
                  }
                  exempt = history.isExempt(target, PunishmentType.KICK);
               }
            } catch (Exception e) {
               Diagnostics.trace();
               throw unwrap(e);
            }

            boolean protectedTarget;
            try {
               if (flowKeys == null) {
                  if (exempt) {
                     protectedTarget = true;
                  } else if (!database.getSettings().usePermissionExemptions()) {
                     protectedTarget = false;
                  } else {
                     protectedTarget = PunishmentChecker.hasPermission(target, decryptString(-17840, -18350, -112), true)
                           || PunishmentChecker.hasPermission(target, decryptString(-17867, -11666, -152), true);
                  }
               } else {
                  protectedTarget = exempt && PunishmentChecker.hasPermission(target, decryptString(-17840, -18350, -112), true);
               }
            } catch (Exception e) {
               Diagnostics.trace();
               throw unwrap(e);
            }

            if (protectedTarget) {
               boolean denied = history.canOverride(this.sender, PunishmentType.KICK);
               if (flowKeys == null) {
                  denied = !denied;
               }
               if (flowKeys == null && denied) {
                  CommandBase.output.throwUnchecked(Level2.exemptMessage.replace(decryptString(-17916, -4096, -203), target.getName()));
                  throw null;
               }
            }

            Punishment punishment = new Punishment(PunishmentType.KICK, target.getUuid(), target.getIp(), reason, executorId, (String) executorName.element, "", PunishmentSupport.instance.getServerScope(this.sender, this.services), now, 0L, silent, false, false);
            punishment.id = manager.getLastId(PunishmentType.KICK.getId()) + 1L;
            String kickMessage = history.formatKickMessage(punishment, target, now, manager);
            CharSequence broadcast = MessageFormatter.formatPlayer(MessageFormatter.formatPunishment((CharSequence) Level2.broadcastTemplate, punishment), target);

            String lowerReason = reason;
            if (flowKeys == null) {
               lowerReason = lowerReason.toLowerCase(Locale.ENGLISH);
            }

            String[] blockedWords = database.getSettings().getBlockedReasonWords();
            boolean blocked = false;
            for (String word : blockedWords) {
               try {
                  if (flowKeys != null) {
                     break;
                  }
                  if (Generic.contains(lowerReason, word, false, 2, null)) {
                     blocked = true;
                     break;
                  }
               } catch (Exception e) {
                  Diagnostics.trace();
                  throw unwrap(e);
               }
            }

            if (blocked) {
               if (flowKeys == null && database.shouldLog(1)) {
                  database.log(decryptString(-17891, -18736, -170) + reason + '"');
               }
               CommandBase.output.throwUnchecked("");
               throw null;
            }

            if (flowKeys == null) {
               boolean online;
               try {
                  online = target.isOnline();
               } catch (Exception e) {
                  Diagnostics.trace();
                  throw unwrap(e);
               }
               if (online) {
                  history.kick(target, kickMessage);
                  CommandBase.output.appendSequence(this.sender, broadcast);
               }
               this.repository.announce(punishment, superSilent, target, null, this.sender);
            }

            try {
               manager.insert(punishment);
            } catch (Exception e) {
               Diagnostics.trace();
               this.errorHandler.report(e);
            }

            Dispatcher.instance.dispatch(this.services, punishment);
            return;
         }

         // The target is not on this server: check stored records, then ask the other servers.
         BansCommand bansCommand = (BansCommand) this.services.getMessenger().lookup(decryptString(-17944, -11511, -220));
         boolean offlineLookup = bansCommand.isOfflineLookup();
         CompletionContext record = this.repository.findRecord(targetName, offlineLookup);
         if (record != null && history.isExemptRecord(record.getName(), record.getUuid(), PunishmentType.KICK)
               && !history.canOverride(this.sender, PunishmentType.KICK)) {
            CommandBase.output.throwUnchecked(Level2.exemptMessage.replace(decryptString(-18150, -4330, -437), record.getName()));
            throw null;
         }

         if (!this.errorHandler.supportsCrossServer()) {
            CommandBase.output.throwUnchecked(Level2.playerNotFound);
            throw null;
         }

         if (PunishmentChecker.hasPermission(this.sender, decryptString(-17769, -26493, -51), true)) {
            MessageBroker broker = (MessageBroker) this.services.getModule(MessageBroker.class);
            RemoteKickTask task = new RemoteKickTask(this, targetName, broker, executorName);
            broker.register(task);
            char separator = MessageBroker.protocol.separator();
            ProxyChannel channel = ProxyChannel.KICK;
            StringBuilder message = new StringBuilder().append(executorId).append(separator).append((String) executorName.element).append(separator)
                  .append(targetName).append(separator).append(reason).append(separator)
                  .append(silent ? "" : "").append(separator)
                  .append(superSilent ? "" : "");
            manager.sendMessage(channel, (CharSequence) message.toString());
            Scheduler.runLater(task, 400L);
            CommandBase.output.throwUnchecked(Level2.remoteRequestSent.replace(decryptString(-18044, -4224, -331), targetName));
            throw null;
         }

         CommandBase.output.throwUnchecked(Level2.playerNotFound);
         throw null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   PunishCommand(PunishmentRepository repository, LitePlugin services, CommandSender2 sender, String[] arguments, DriverManagerHelper errorHandler) {
      super(1);
      this.repository = repository;
      this.services = services;
      this.sender = sender;
      this.arguments = arguments;
      this.errorHandler = errorHandler;
   }

   private static final Exception unwrap(Exception exception) {
      return exception;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private static final String decryptString(int indexCode, int seedCode, int shift) {
      int indexKey = indexCode - shift;
      int seedKey = seedCode - shift;
      int index = (indexKey ^ 0xffffbac9) & 0xffff;
      if (decodedCache[index] == null) {
         char[] chars = encodedStrings[index].toCharArray();
         int offset;
         switch (chars[0] & 0xff) {
            case 0: offset = 49; break;
            case 1: offset = 38; break;
            case 2: offset = 235; break;
            case 3: offset = 151; break;
            case 4: offset = 13; break;
            case 5: offset = 112; break;
            case 6: offset = 46; break;
            case 7: offset = 142; break;
            case 8: offset = 234; break;
            case 9: offset = 81; break;
            case 10: offset = 211; break;
            case 11: offset = 220; break;
            case 12: offset = 172; break;
            case 13: offset = 110; break;
            case 14: offset = 8; break;
            case 15: offset = 210; break;
            case 16: offset = 48; break;
            case 17: offset = 69; break;
            case 18: offset = 155; break;
            case 19: offset = 54; break;
            case 20: offset = 109; break;
            case 21: offset = 159; break;
            case 22: offset = 32; break;
            case 23: offset = 143; break;
            case 24: offset = 189; break;
            case 25: offset = 174; break;
            case 26: offset = 116; break;
            case 27: offset = 214; break;
            case 28: offset = 213; break;
            case 29: offset = 205; break;
            case 30: offset = 190; break;
            case 31: offset = 84; break;
            case 32: offset = 126; break;
            case 33: offset = 25; break;
            case 34: offset = 224; break;
            case 35: offset = 160; break;
            case 36: offset = 47; break;
            case 37: offset = 129; break;
            case 38: offset = 94; break;
            case 39: offset = 186; break;
            case 40: offset = 153; break;
            case 41: offset = 29; break;
            case 42: offset = 78; break;
            case 43: offset = 10; break;
            case 44: offset = 157; break;
            case 45: offset = 67; break;
            case 46: offset = 76; break;
            case 47: offset = 127; break;
            case 48: offset = 40; break;
            case 49: offset = 242; break;
            case 50: offset = 216; break;
            case 51: offset = 53; break;
            case 52: offset = 77; break;
            case 53: offset = 165; break;
            case 54: offset = 222; break;
            case 55: offset = 202; break;
            case 56: offset = 247; break;
            case 57: offset = 166; break;
            case 58: offset = 251; break;
            case 59: offset = 119; break;
            case 60: offset = 86; break;
            case 61: offset = 181; break;
            case 62: offset = 108; break;
            case 63: offset = 171; break;
            case 64: offset = 82; break;
            case 65: offset = 161; break;
            case 66: offset = 79; break;
            case 67: offset = 27; break;
            case 68: offset = 255; break;
            case 69: offset = 193; break;
            case 70: offset = 152; break;
            case 71: offset = 12; break;
            case 72: offset = 122; break;
            case 73: offset = 71; break;
            case 74: offset = 200; break;
            case 75: offset = 62; break;
            case 76: offset = 100; break;
            case 77: offset = 97; break;
            case 78: offset = 198; break;
            case 79: offset = 28; break;
            case 80: offset = 17; break;
            case 81: offset = 65; break;
            case 82: offset = 14; break;
            case 83: offset = 199; break;
            case 84: offset = 140; break;
            case 85: offset = 61; break;
            case 86: offset = 125; break;
            case 87: offset = 102; break;
            case 88: offset = 99; break;
            case 89: offset = 229; break;
            case 90: offset = 70; break;
            case 91: offset = 92; break;
            case 92: offset = 184; break;
            case 93: offset = 58; break;
            case 94: offset = 87; break;
            case 95: offset = 196; break;
            case 96: offset = 80; break;
            case 97: offset = 194; break;
            case 98: offset = 52; break;
            case 99: offset = 75; break;
            case 100: offset = 11; break;
            case 101: offset = 41; break;
            case 102: offset = 43; break;
            case 103: offset = 133; break;
            case 104: offset = 115; break;
            case 105: offset = 21; break;
            case 106: offset = 130; break;
            case 107: offset = 162; break;
            case 108: offset = 107; break;
            case 109: offset = 123; break;
            case 110: offset = 104; break;
            case 111: offset = 36; break;
            case 112: offset = 73; break;
            case 113: offset = 55; break;
            case 114: offset = 209; break;
            case 115: offset = 51; break;
            case 116: offset = 4; break;
            case 117: offset = 1; break;
            case 118: offset = 233; break;
            case 119: offset = 249; break;
            case 120: offset = 179; break;
            case 121: offset = 243; break;
            case 122: offset = 182; break;
            case 123: offset = 141; break;
            case 124: offset = 39; break;
            case 125: offset = 215; break;
            case 126: offset = 180; break;
            case 127: offset = 124; break;
            case 128: offset = 60; break;
            case 129: offset = 63; break;
            case 130: offset = 101; break;
            case 131: offset = 188; break;
            case 132: offset = 30; break;
            case 133: offset = 131; break;
            case 134: offset = 228; break;
            case 135: offset = 238; break;
            case 136: offset = 18; break;
            case 137: offset = 89; break;
            case 138: offset = 24; break;
            case 139: offset = 15; break;
            case 140: offset = 201; break;
            case 141: offset = 206; break;
            case 142: offset = 128; break;
            case 143: offset = 252; break;
            case 144: offset = 74; break;
            case 145: offset = 167; break;
            case 146: offset = 20; break;
            case 147: offset = 221; break;
            case 148: offset = 145; break;
            case 149: offset = 244; break;
            case 150: offset = 3; break;
            case 151: offset = 68; break;
            case 152: offset = 90; break;
            case 153: offset = 192; break;
            case 154: offset = 59; break;
            case 155: offset = 168; break;
            case 156: offset = 95; break;
            case 157: offset = 226; break;
            case 158: offset = 45; break;
            case 159: offset = 156; break;
            case 160: offset = 236; break;
            case 161: offset = 191; break;
            case 162: offset = 231; break;
            case 163: offset = 245; break;
            case 164: offset = 253; break;
            case 165: offset = 149; break;
            case 166: offset = 6; break;
            case 167: offset = 254; break;
            case 168: offset = 138; break;
            case 169: offset = 113; break;
            case 170: offset = 5; break;
            case 171: offset = 163; break;
            case 172: offset = 7; break;
            case 173: offset = 98; break;
            case 174: offset = 83; break;
            case 175: offset = 139; break;
            case 176: offset = 148; break;
            case 177: offset = 19; break;
            case 178: offset = 248; break;
            case 179: offset = 176; break;
            case 180: offset = 217; break;
            case 181: offset = 169; break;
            case 182: offset = 225; break;
            case 183: offset = 120; break;
            case 184: offset = 0; break;
            case 185: offset = 42; break;
            case 186: offset = 173; break;
            case 187: offset = 117; break;
            case 188: offset = 185; break;
            case 189: offset = 177; break;
            case 190: offset = 26; break;
            case 191: offset = 144; break;
            case 192: offset = 121; break;
            case 193: offset = 9; break;
            case 194: offset = 137; break;
            case 195: offset = 136; break;
            case 196: offset = 64; break;
            case 197: offset = 72; break;
            case 198: offset = 31; break;
            case 199: offset = 246; break;
            case 200: offset = 170; break;
            case 201: offset = 187; break;
            case 202: offset = 132; break;
            case 203: offset = 118; break;
            case 204: offset = 203; break;
            case 205: offset = 114; break;
            case 206: offset = 57; break;
            case 207: offset = 178; break;
            case 208: offset = 50; break;
            case 209: offset = 147; break;
            case 210: offset = 154; break;
            case 211: offset = 195; break;
            case 212: offset = 230; break;
            case 213: offset = 111; break;
            case 214: offset = 103; break;
            case 215: offset = 34; break;
            case 216: offset = 66; break;
            case 217: offset = 240; break;
            case 218: offset = 207; break;
            case 219: offset = 16; break;
            case 220: offset = 33; break;
            case 221: offset = 237; break;
            case 222: offset = 22; break;
            case 223: offset = 88; break;
            case 224: offset = 56; break;
            case 225: offset = 106; break;
            case 226: offset = 2; break;
            case 227: offset = 239; break;
            case 228: offset = 93; break;
            case 229: offset = 250; break;
            case 230: offset = 91; break;
            case 231: offset = 105; break;
            case 232: offset = 218; break;
            case 233: offset = 183; break;
            case 234: offset = 35; break;
            case 235: offset = 232; break;
            case 236: offset = 204; break;
            case 237: offset = 212; break;
            case 238: offset = 23; break;
            case 239: offset = 219; break;
            case 240: offset = 150; break;
            case 241: offset = 37; break;
            case 242: offset = 134; break;
            case 243: offset = 241; break;
            case 244: offset = 223; break;
            case 245: offset = 85; break;
            case 246: offset = 158; break;
            case 247: offset = 197; break;
            case 248: offset = 164; break;
            case 249: offset = 227; break;
            case 250: offset = 96; break;
            case 251: offset = 44; break;
            case 252: offset = 175; break;
            case 253: offset = 208; break;
            case 254: offset = 135; break;
            default: offset = 146; break;
         }

         int seedLow = (seedKey & 0xff) - offset;
         if (seedLow < 0) {
            seedLow += 256;
         }
         int seedHigh = ((seedKey & 0xffff) >>> 8) - offset;
         if (seedHigh < 0) {
            seedHigh += 256;
         }

         for (int position = 0; position < chars.length; position++) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ seedLow);
               seedLow = ((seedLow >>> 3 | seedLow << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ seedHigh);
               seedHigh = ((seedHigh >>> 3 | seedHigh << 5) ^ chars[position]) & 0xff;
            }
         }

         decodedCache[index] = new String(chars).intern();
      }

      return decodedCache[index];
   }

   static {
      while (!PunishCommand.class.getSimpleName().equals("")) {
      }

      String[] decoded = new String[19];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0002';
      int position = -1;

      chunks:
      while (true) {
         int key = 57;
         position++;
         String chunk = data.substring(position, position + chunkLength);
         int mode = -1;

         while (true) {
            char[] chars = chunk.toCharArray();
            int length = chars.length;
            int index = 0;
            do {
               int mask;
               switch (index % 7) {
                  case 0:
                     mask = 20;
                     break;
                  case 1:
                     mask = 73;
                     break;
                  case 2:
                     mask = 100;
                     break;
                  case 3:
                     mask = 63;
                     break;
                  case 4:
                     mask = 119;
                     break;
                  case 5:
                     mask = 65;
                     break;
                  default:
                     mask = 71;
                     break;
               }
               chars[index] = (char) (chars[index] ^ (key ^ mask));
               index++;
            } while (length > index);

            String value = new String(chars);
            switch (mode) {
               case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                     chunkLength = data.charAt(position);
                     break;
                  }
                  break chunks;
               default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                     chunkLength = data.charAt(position);
                     continue chunks;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u000b';
                  position = -1;
                  break;
            }

            key = 65;
            position++;
            chunk = data.substring(position, position + chunkLength);
            mode = 0;
         }
      }

      encodedStrings = decoded;
      decodedCache = new String[19];
      while (!PunishCommand.class.getName().startsWith("")) {
      }
   }
}
