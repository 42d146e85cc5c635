/*
 * Builds a listing of the names tied to a target and records whether any of them are banned or
 * muted. start() first checks a static field read by reflection and then the exemption set; it
 * stops early and marks the task finished if either check fails. Otherwise it parses the target
 * and hands this task to a SyncJob on the helper. appendEntries writes prefixed names and
 * separators into a caller's builder, adding to the count and ban/mute flags kept on this
 * instance. The caller also owns the listed set and the knownNames map, so it can share them
 * across calls to avoid duplicates.
 */
package welsara;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class SyncTask {
   private transient boolean finished;
   private transient String label;
   private transient boolean enabled;
   private transient String output;
   /**
    * count, anyMuted and anyBanned only ever grow in appendEntries and are never reset here, so
    * repeated calls add up.
    */
   private transient int count;
   private transient boolean anyMuted;
   private transient boolean anyBanned;
   private transient int retries;
   private transient CompletionContext config;
   /**
    * May be null only when silent is true, which the constructor enforces.
    */
   private final transient CommandSender2 sender;
   private final transient String target;
   private final transient boolean silent;
   protected final transient CommandContext context;

   public final CompletionContext getConfig() {
      return this.config;
   }

   public final void setConfig(CompletionContext config) {
      this.config = config;
   }

   public final int getRetries() {
      return this.retries;
   }

   public final void setRetries(int retries) {
      this.retries = retries;
   }

   public final String getLabel() {
      return this.label;
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public final String getOutput() {
      return this.output;
   }

   public final void setOutput(String output) {
      this.output = output;
   }

   public final int getCount() {
      return this.count;
   }

   public final boolean hasBanned() {
      return this.anyBanned;
   }

   public final boolean hasMuted() {
      return this.anyMuted;
   }

   public final boolean isFinished() {
      return this.finished;
   }

   /**
    * Returns this in every path; finished is set here only on the two early exits.
    */
   public final SyncTask start() {
      LitePlugin plugin = this.context.getPlugin();
      DriverManagerHelper helper = (DriverManagerHelper)plugin.getModule(DriverManagerHelper.class);
      DatabaseService service = (DatabaseService)plugin.getModule(DatabaseService.class);

      try {
         // the task only runs while this static field has been set
         if (RuntimeState.class.getDeclaredField("").get(null) == null) {
            throw new ControlException();
         }
      } catch (Exception e) {
         // Any failure of the reflective check, including the ControlException for a null value,
         // is logged and ends the task before any work is queued.
         LogbackAppender.record();
         DatabaseService.logError$default(service, e, 0, 2, null);
         this.finished = true;
         return this;
      }

      Set exempt = service.getConfig().getExemptions();
      // The target is lower-cased with a fixed locale before lookup, so "Steve" matches only an
      // exemption stored as "steve".
      String name = this.target.toLowerCase(Locale.ENGLISH);
      if (!exempt.isEmpty() && exempt.contains(name)) {
         if (!this.silent && this.sender != null) {
            Messenger.INSTANCE.send(this.sender, (CharSequence)Lang.TARGET_EXEMPT);
         }

         this.finished = true;
         return this;
      }

      // Control passes to the job from here; finished stays false on this path until something
      // else sets it, for example through setFinished.
      ParsedTarget parsed = TargetParser.parse(this.target);
      DriverManagerHelper.submit$default(helper, false, (Job)new SyncJob(this, this.target, service, exempt, parsed, plugin), 1, null);
      return this;
   }

   /**
    * Each entry with both a uuid and a name goes through a known-name filter, an exemption filter
    * and then an online lookup. It then adds at most one prefixed name and always one separator to
    * the builder.
    */
   public final void appendEntries(BanManager banManager, DatabaseService service, HashSet listed, HashMap knownNames, List entries, StringBuilder builder, CommandSender2... online) {
      boolean showMuted = service.getConfig().showMuted();
      String separator = Lang.LIST_SEPARATOR.toString();
      Set exempt = service.getConfig().getExemptions();

      for (CompletionContext entry : (List<CompletionContext>)entries) {
         String name = entry.getName();
         String uuid = entry.getUuid();
         String ip = entry.getIp();
         if (uuid == null || name == null) {
            continue;
         }

         // only the first name seen for a uuid is listed
         String knownName = (String)knownNames.get(uuid);
         if (knownName == null) {
            knownNames.put(uuid, this.context.getName());
         } else if (!Equality.same(name, knownName)) {
            continue;
         }

         // An entry is dropped if its lower-cased name, its raw uuid or its ip is exempt.
         if (!exempt.isEmpty()
               && (exempt.contains(name.toLowerCase(Locale.ENGLISH)) || exempt.contains(uuid) || ListenerBase.contains(exempt, ip))) {
            continue;
         }

         boolean matchedOnline = false;
         boolean alreadyListed = false;
         // The first online player whose uuid matches settles the entry. It is written with the
         // online prefix if the names agree, and with the offline prefix otherwise.
         for (CommandSender2 player : online) {
            if (!ContextHolder.textEquals(uuid, player.getUuid(), true)) {
               continue;
            }

            String onlineName = player.getName();
            if (Equality.same(name, onlineName)) {
               if (listed.contains(onlineName)) {
                  alreadyListed = true;
               } else {
                  // The mute lookup runs only when showMuted is on.
                  boolean muted = showMuted && banManager.findActive(uuid, ip, PunishmentType.MUTE) != null;
                  builder.append((CharSequence)Lang.ONLINE_PREFIX);
                  if (muted) {
                     builder.append((CharSequence)Lang.MUTED_PREFIX);
                  }

                  builder.append(onlineName);
                  listed.add(onlineName);
               }
            } else if (listed.contains(name)) {
               alreadyListed = true;
            } else {
               builder.append((CharSequence)Lang.OFFLINE_PREFIX).append(name);
               listed.add(name);
            }

            matchedOnline = true;
            break;
         }

         // For example, a second "Bob" entry with another uuid and no online match finds "Bob"
         // already listed and is not counted again.
         if (!matchedOnline && listed.contains(name)) {
            alreadyListed = true;
         }

         // count rises for online matches too, but the ban and mute flags are set only for entries
         // with no online match.
         if (!alreadyListed) {
            this.count++;
            if (!matchedOnline) {
               boolean banned = banManager.findActive(uuid, ip, PunishmentType.BAN) != null;
               boolean muted = showMuted && banManager.findActive(uuid, ip, PunishmentType.MUTE) != null;
               if (banned) {
                  this.anyBanned = true;
               }

               if (muted) {
                  this.anyMuted = true;
               }

               // A ban outranks a mute, so an entry that is both is shown with the banned prefix.
               Lang color;
               if (banned) {
                  color = Lang.BANNED_PREFIX;
               } else if (muted) {
                  color = Lang.MUTED_PREFIX;
               } else {
                  color = Lang.OFFLINE_PREFIX;
               }

               builder.append((CharSequence)color).append(name);
               listed.add(name);
            }
         }

         // The separator is added even for duplicates, so the builder can hold back-to-back
         // separators.
         builder.append(separator);
      }
   }

   /**
    * output starts empty; a null sender without silent throws IllegalArgumentException.
    */
   public SyncTask(CommandContext context, CommandSender2 sender, String target, boolean silent) {
      this.context = context;
      this.sender = sender;
      this.target = target;
      this.silent = silent;
      this.output = "";
      if (this.sender == null && !this.silent) {
         throw new IllegalArgumentException();
      }
   }

   public static final boolean isSilent(SyncTask task) {
      return task.silent;
   }

   public static final CommandSender2 getSender(SyncTask task) {
      return task.sender;
   }

   /**
    * Static accessors let code holding a task read sender and silent and set finished.
    */
   public static final void setFinished(SyncTask task, boolean finished) {
      task.finished = finished;
   }
}
