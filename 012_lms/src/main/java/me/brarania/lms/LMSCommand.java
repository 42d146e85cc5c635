package me.brarania.lms;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import me.brarania.lms.gamemanager.LMSStart;
import me.brarania.lms.utils.ChatUtils;
import me.brarania.lms.utils.SchedulerUtils;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles /lms and its subcommands. The first argument is matched case-insensitively, and a bare
 * /lms shows the help list.
 */
public class LMSCommand implements CommandExecutor {


	private LMS instance;
	private ChatUtils chat;
	private FileConfiguration config;
	private SchedulerUtils schedulerUtils;

	// Constructor
	public LMSCommand(LMS instance) {
		this.instance = instance;

		// Retrieve utils
		chat = instance.getChat();
		config = instance.getConfig();
		schedulerUtils = instance.getSchedulerUtils();
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	    
	    // Variables
	    // /lms reload and /lms setspawn load config.yml into a new object, so it is taken again here
	    config = instance.getConfig();
	    LMS.State state = instance.getState();
	    ArrayList<String> lmsPlayers = instance.getLMSPlayers();

		// Check for arguments
		if (args.length == 0 || (args.length == 1 && args[0].equalsIgnoreCase("help"))) {
			// Check for permission
			if (!sender.hasPermission("lms.command.help")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				// Returning false makes Bukkit also send the usage text from plugin.yml after this
				// message.
				return false;
			}
			chat.sendList(sender, config.getStringList("help"));
			return true;
		}

		/*
		 * /lms start - Starts the event
		 */
		if (args[0].equalsIgnoreCase("start")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.start")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}

			// Check if spawn location is in a valid world
			if (instance.getSpawnLocation().getWorld() == null) {
				chat.sendMessage(sender, config.getString("lms-spawn.invalid-location"));
				return false;
			}

			// Check if another LMS is already starting
			if (state == LMS.State.WAITING) {
				chat.sendMessage(sender, config.getString("lms-start.already-starting"));
				return false;
			}

			// Check if another LMS is already running
			if (state == LMS.State.IN_ARENA || state == LMS.State.FIGHTING) {
				chat.sendMessage(sender, config.getString("already-in-game"));
				return false;
			}

			// Make sure the player sending the command has a clear inventory
			if(sender instanceof Player) {
				Player p = (Player) sender;
				
				ItemStack helmet = p.getInventory().getHelmet();
				ItemStack chestplate = p.getInventory().getChestplate();
				ItemStack leggings = p.getInventory().getLeggings();
				ItemStack boots = p.getInventory().getBoots();
				
				int itemAmount = 0;
				List<String> whitelistedItems = instance.getConfig().getStringList("whitelisted-items");
				for(int i=0; i<p.getInventory().getSize(); i++) {
					// Whitelisted-items holds Material enum names such as DIAMOND_SWORD. Each
					// occupied slot whose type is not listed counts toward itemAmount.
					if(p.getInventory().getItem(i) != null && !whitelistedItems.contains(p.getInventory().getItem(i).getType().toString())) {
						itemAmount++;
					}
				}
				
				// The check fails on any non-whitelisted item or on any worn armour piece, even a
				// whitelisted one.
				if(itemAmount != 0 || helmet != null || chestplate != null || leggings != null || boots != null) {
					chat.sendMessage(p, config.getString("must-have-clear-inventory"));
					return false;
				}
			}
			
			// Put sender in LMS
			if (!sender.getName().equals("CONSOLE")) {
				// Participants are tracked by name, so every lookup and removal in this class
				// compares names.
				lmsPlayers.add(sender.getName());
			}

			// Enter waiting state
			instance.setState(LMS.State.WAITING);

			// Start waiting game
			new LMSStart(instance).runTaskTimer(instance, 20, 20);

			// Create clickable messages
			ArrayList<TextComponent> hoverText = new ArrayList<TextComponent>();
			for (String str : instance.getConfig().getStringList("lms-start.success")) {
				// Each configured line becomes its own hover message, and clicking it runs /lms
				// join for that player.
				hoverText.add(chat.createHoverMessage(str.replace("%PLAYER%", sender.getName()), "&cClick to Join Event", "/lms join"));
			}

			// Broadcast clickable messages to ALL players
			for (Player online : Bukkit.getOnlinePlayers()) {
				for (TextComponent message : hoverText) {
					online.spigot().sendMessage(message);
				}
			}
			return true;
		}

		/*
		 * /lms stop - Stops the event
		 */
		if (args[0].equalsIgnoreCase("stop")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.stop")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}

			// Check if another LMS is already starting/running
			if (state == null) {
				chat.sendMessage(sender, config.getString("no-event-running"));
				return true;
			}
			
			// If game is waiting, remove players from list of participants
			if(state == LMS.State.WAITING) {
				lmsPlayers.clear();
			}

			// Restore players from the event and reset their inventories
			if (state == LMS.State.IN_ARENA || state == LMS.State.FIGHTING) {
				for (Player online : Bukkit.getOnlinePlayers()) {
					if (lmsPlayers.contains(online.getName())) {
						// Make each player visible again
						instance.unhide(online);
						
						// Removing inside this loop is fine because the loop walks the
						// online-player collection, not lmsPlayers. Participants who are offline
						// stay in the list.
						lmsPlayers.remove(online.getName());
						
						// Clear the inventory of items
						List<String> whitelistedItems = instance.getConfig().getStringList("whitelisted-items");
						for(int i=0; i<online.getInventory().getSize(); i++) {
							if(online.getInventory().getItem(i) != null && !whitelistedItems.contains(online.getInventory().getItem(i).getType().toString())) {
								// Whitelisted items are kept, while armour is always cleared on
								// the next line.
								online.getInventory().setItem(i, null);
							}
						}
						online.getInventory().setArmorContents(null);
						
						// Teleport player to spawn
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(), instance.getConfig().getString("teleport-to-spawn-command").replace("%PLAYER%", online.getName()));
					}
				}
			}

			// Unregister game
			instance.setState(null);

			// Broadcast stopped event message
			chat.sendAnnouncement(config.getString("lms-stop.success").replace("%PLAYER%", sender.getName()));
			return true;
		}

		/*
		 * /lms join - Allows you to join an LMS if it is waiting for players to join
		 */
		if (args[0].equalsIgnoreCase("join")) {
			// Check if user is sender
			if(!(sender instanceof Player)) {
				chat.sendMessage(sender, config.getString("must-be-player"));
				// The console gets the message and true, so no usage text is added.
				return true;
			}
			Player p = (Player) sender;

			// Check for permission
			if (!p.hasPermission("lms.command.join")) {
				chat.sendMessage(p, config.getString("no-permission"));
				return false;
			}

			// Check to see if event is running
			if (state == null) {
				chat.sendMessage(p, config.getString("no-event-running"));
				return false;
			}

			// Check if there is already a game fighting/preparing
			if (state == LMS.State.FIGHTING || state == LMS.State.IN_ARENA) {
				chat.sendMessage(p, config.getString("already-in-game"));
				return false;
			}

			// Check if spawn location is in a valid world
			if (instance.getSpawnLocation().getWorld() == null) {
				chat.sendMessage(p, config.getString("lms-spawn.invalid-location"));
				return false;
			}

			// Check if player is already in the LMS
			if (lmsPlayers.contains(p.getName())) {
				chat.sendMessage(p, config.getString("lms-join.already-joined"));
				return false;
			}

			// Check if LMS is already at max capacity
			int maxPlayers = config.getInt("max-players");
			// With max-players 10, the tenth player can join and the eleventh is refused.
			if (lmsPlayers.size() == maxPlayers) {
				chat.sendMessage(p, config.getString("lms-join.already-full"));
				return false;
			}
			
			ItemStack helmet = p.getInventory().getHelmet();
			ItemStack chestplate = p.getInventory().getChestplate();
			ItemStack leggings = p.getInventory().getLeggings();
			ItemStack boots = p.getInventory().getBoots();
			
			int itemAmount = 0;
			List<String> whitelistedItems = instance.getConfig().getStringList("whitelisted-items");
			for(int i=0; i<p.getInventory().getSize(); i++) {
				if(p.getInventory().getItem(i) != null && !whitelistedItems.contains(p.getInventory().getItem(i).getType().toString())) {
					itemAmount++;
				}
			}
			
			// Check if player has some item on them
			if(itemAmount != 0 || helmet != null || chestplate != null || leggings != null || boots != null) {
				chat.sendMessage(p, config.getString("must-have-clear-inventory"));
				return false;
			}

			// Make sure that player is in the survival gamemode
			if (p.getGameMode() != GameMode.SURVIVAL) {
				// Other game modes are refused only when lms-join.must-be-in-survival is true.
				if (config.getBoolean("lms-join.must-be-in-survival")) {
					chat.sendMessage(p, config.getString("lms-join.invalid-gamemode"));
					return false;
				}
			}

			// Process the user command
			lmsPlayers.add(p.getName());
			// The count here is taken after the add, so the player who just joined is included.
			chat.sendAnnouncement(config.getString("lms-join.success").replace("%PLAYER%", p.getName()).replace("%CURRENT_PLAYERS%", String.valueOf(lmsPlayers.size())).replace("%MAX_PLAYERS%", String.valueOf(maxPlayers)));
			return true;
		}

		/*
		 * /lms leave - Allows you to leave an LMS if it is waiting for players to join
		 */
		if (args[0].equalsIgnoreCase("leave")) {
			// Check if user is sender
			if(!(sender instanceof Player)) {
				chat.sendMessage(sender, config.getString("must-be-player"));
				return true;
			}
			Player p = (Player) sender;

			// Check for permission
			if (!p.hasPermission("lms.command.leave")) {
				chat.sendMessage(p, config.getString("no-permission"));
				return false;
			}

			// Check to see if event is running
			if (state == null) {
				chat.sendMessage(p, config.getString("no-event-running"));
				return false;
			}

			// Check if there is already a game fighting/preparing
			if (state == LMS.State.IN_ARENA || state == LMS.State.FIGHTING) {
				// Participants cannot leave once the arena phase has begun. A non-participant
				// falls through to the not-in-event message.
				if(lmsPlayers.contains(p.getName())) {
					chat.sendMessage(p, config.getString("lms-leave.game-already-started"));
					return false;
				}
			}

			// Check if player is not in the LMS
			if (!lmsPlayers.contains(p.getName())) {
				chat.sendMessage(p, config.getString("lms-leave.not-in-event"));
				return false;
			}

			// Retrieve the max amount of players
			int maxPlayers = config.getInt("max-players");

			// Check if player is the last player to leave
			if (lmsPlayers.size()<=1) {
				chat.sendAnnouncement(config.getString("lms-leave.success").replace("%PLAYER%", p.getName()).replace("%CURRENT_PLAYERS%", String.valueOf(lmsPlayers.size()-1)).replace("%MAX_PLAYERS%", String.valueOf(maxPlayers)));
				lmsPlayers.remove(p.getName());

				return true;
				
			}else {
				// Process the user command
				chat.sendAnnouncement(config.getString("lms-leave.success").replace("%PLAYER%", p.getName()).replace("%CURRENT_PLAYERS%", String.valueOf(lmsPlayers.size()-1)).replace("%MAX_PLAYERS%", String.valueOf(maxPlayers)));
				lmsPlayers.remove(p.getName());

				return true;
			}
		}

		/*
		 * /lms setspawn - Sets the spawn for the arena to the location that you are standing at
		 */
		if (args[0].equalsIgnoreCase("setspawn")) {
			// Check if user is sender
			if(!(sender instanceof Player)) {
				chat.sendMessage(sender, config.getString("must-be-player"));
				return true;
			}
			Player p = (Player) sender;

			// Check for permission
			if (!p.hasPermission("lms.command.setspawn")) {
				chat.sendMessage(p, config.getString("no-permission"));
				return false;
			}

			// Update the spawn location
			Location loc = new Location(Bukkit.getWorld(p.getWorld().getName()), p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
			instance.setSpawnLocation(loc);

			// Send success message
			chat.sendMessage(p, config.getString("lms-spawn.set-spawn").replace("%LOCATION%", loc.getWorld().getName() + ", " + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ()));
			return true;
		}

		/*
		 * /lms tpspawn - Teleports the sender to the spawn
		 */
		if (args[0].equalsIgnoreCase("tpspawn")) {
			// Check if user is sender
			if(!(sender instanceof Player)) {
				chat.sendMessage(sender, config.getString("must-be-player"));
				return true;
			}
			Player p = (Player) sender;

			// Check for permission
			if (!p.hasPermission("lms.command.tpspawn")) {
				chat.sendMessage(p, config.getString("no-permission"));
				return false;
			}

			Location spawn = instance.getSpawnLocation();

			// Teleport the sender
			if (spawn != null) {
				if (spawn.getWorld() != null) {
					p.teleport(spawn);
					chat.sendMessage(p, config.getString("lms-spawn.teleported"));
				} else {
					chat.sendMessage(p, config.getString("lms-spawn.invalid-location"));
				}
			} else {
				chat.sendMessage(p, config.getString("lms-spawn.invalid-location"));
			}
			return true;
		}


		/*
		 * /lms reload - Reloads the configuration
		 */
		if (args[0].equalsIgnoreCase("reload")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.reload")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}

			// Reload all files
			instance.saveDataFile();
			instance.saveItemsFile();
			instance.saveDefaultConfig();
			instance.reloadConfig();

			// Reload success message
			chat.sendMessage(sender, config.getString("reload"));
			return true;
		}
		
		/*
		 * /lms top - Displays the players who have won the most LMS's
		 */
		if (args[0].equalsIgnoreCase("top")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.top")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}
			FileConfiguration dataConfig = instance.getDataConfig();
			ConfigurationSection section = dataConfig.getConfigurationSection("lms-wins");
			
			// Check if any wins have been recorded
			if(section == null) {
				chat.sendMessage(sender, config.getString("lms-top.no-results"));
				return false;
			}
			
			// Retrieve top results
			List<String> sortedWins = instance.getLMSTopResults();

			// Iterate through list of messages of the lms-top section
			for(String msg : config.getStringList("lms-top.results")) {
				// Send message
				sender.sendMessage(chat.colorize(msg.replace("%VALUES%", String.join("\n", sortedWins))));
			}
			
			return true;
		}
		
		/*
		 * /lms status - Contains information about the status of LMS, the players playing, etc.
		 */
		if (args[0].equalsIgnoreCase("status")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.status")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}
			
			// Retrieve the participating players
			String players;
			
			// Check if there is anyone in the event participating
			if(lmsPlayers.size()>0) {
				players = String.join(", ", lmsPlayers);
			}else {
				// "N/A" is shown when nobody has joined.
				players = "N/A";
			}
			
			// Retrieve status
			String status;
			// A null state and any unlisted state both show as "N/A".
			if(instance.getState() == LMS.State.FIGHTING) {
				status = "Fighting";
			}else if(instance.getState() == LMS.State.IN_ARENA){
				status = "In Arena";
			}else if(instance.getState() == LMS.State.WAITING){
				status = "In Queue";
			}else {
				status = "N/A";
			}
			
			// Iterate through each status message
			List<String> statusMsgs = config.getStringList("lms-status.success");
			for(String msg : statusMsgs) {
				chat.sendMessageWithoutPrefix(sender, msg.replace("%STATUS%", status).replace("%PLAYERS%", players));
			}

			return true;
		}

		/*
		 * /lms schedule - Schedule an LMS event on the server automatically
		 */
		if (args[0].equalsIgnoreCase("schedule")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.schedule")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}

			// If there is not exactly one time argument, return the usage message
			if(args.length != 2) {
				// Retrieve the timezone from plugin
				ZoneId timeZone = ZoneId.of(instance.getConfig().getString("lms-schedule.timezone"));
				ZonedDateTime timeZoneNow = ZonedDateTime.ofInstant(Instant.now(), timeZone);
				// The "h:mma" pattern gives times like "3:07PM".
				String currentTime = timeZoneNow.format(DateTimeFormatter.ofPattern("h:mma"));

				// Iterate through each usage schedule message and send them
				List<String> schedulerStatusMessage = instance.getConfig().getStringList("lms-schedule.usage");
				for(String str : schedulerStatusMessage) {
					chat.sendMessageWithoutPrefix(sender, str.replace("%CURRENT_TIME%", currentTime));
				}
				return false;
			}

			// Check if spawn location is in a valid world
			if (instance.getSpawnLocation().getWorld() == null) {
				chat.sendMessage(sender, config.getString("lms-spawn.invalid-location"));
				return false;
			}

			// Check if first argument is in correct format
			if(!args[1].contains(":")) {
				chat.sendMessage(sender, config.getString("lms-schedule.invalid-time"));
				return false;
			}
			if(!(args[1].toLowerCase().contains("am") || args[1].toLowerCase().contains("pm"))) {
				chat.sendMessage(sender, config.getString("lms-schedule.invalid-time"));
				return false;
			}

			// Split time by parts
			String[] time = args[1].split(":");

			// Check that time holds exactly an hour and a minute part
			if(time.length!=2) {
				chat.sendMessage(sender, config.getString("lms-schedule.invalid-time"));
				return false;
			}

			// Gather minutes and hours
			String hour = time[0];
			// The am/pm suffix is taken as everything after the first two characters of the minute
			// part, so "30PM" gives "PM" in its typed case. Minutes are expected as two digits.
			String minute = time[1].toLowerCase().replace("pm", "").replace("am", "");
			String dayOrNight = time[1].substring(2);

			// Check for invalid hour
			if(!(hour.matches("\\d+") && minute.matches("\\d+"))) {
				chat.sendMessage(sender, config.getString("lms-schedule.invalid-time"));
				return false;
			}
			// Hours from 0 to 12 are accepted.
			if(!(Integer.parseInt(hour) <= 12 && Integer.parseInt(hour)>=0)) {
				chat.sendMessage(sender, config.getString("lms-schedule.invalid-hour"));
				return false;
			}

			// Check for invalid minute
			if(Double.parseDouble(minute)>59 || Double.parseDouble(minute)<0) {
				chat.sendMessage(sender, config.getString("lms-schedule.invalid-minute"));
				return false;
			}

			// Schedule new LMS event
			schedulerUtils.scheduleLMSEvents(args[1]);
			
			// Save schedule and reload it
			schedulerUtils.saveScheduleFile();
			schedulerUtils.reloadScheduleFile();

			// Send success schedule message
			chat.sendMessage(sender, config.getString("lms-schedule.success").replace("%TIME%", hour+":"+minute+dayOrNight));
			return true;
		}

		/*
		 * /lms listschedule - Lists out all of the scheduled LMS events
		 */
		if (args[0].equalsIgnoreCase("listschedule")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.listschedule")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}
			
			// Retrieve a readable message for each scheduled LMS event
			List<String> scheduleMessages = schedulerUtils.getScheduleLMSEventsMessage();
			
			// Check if there are no scheduled LMS events
			if(scheduleMessages == null || scheduleMessages.size() == 0) {
				chat.sendMessage(sender, config.getString("lms-list-schedule.none"));
				return false;
			}else {

				// Retrieve the timezone from plugin
				ZoneId timeZone = ZoneId.of(instance.getConfig().getString("lms-schedule.timezone"));
				ZonedDateTime timeZoneNow = ZonedDateTime.ofInstant(Instant.now(), timeZone);

				// Get current time inside of the specified server time zone
				String currentTime = timeZoneNow.format(DateTimeFormatter.ofPattern("h:mma"));

				// Iterate through every message that is under lms-list-schedule.success
				for(String msg : instance.getConfig().getStringList("lms-list-schedule.success")) {
					// Send the message to the sender
					sender.sendMessage(chat.colorize(msg.replace("%VALUES%", String.join("\n", scheduleMessages)).replace("%CURRENT_TIME%", currentTime)));
				}
				return true;
			}

		}

		/*
		 * /lms next - Lists out when the next daily LMS will be
		 */
		if (args[0].equalsIgnoreCase("next")) {
			// Check for permission
			if (!sender.hasPermission("lms.command.next")) {
				chat.sendMessage(sender, config.getString("no-permission"));
				return false;
			}
			
			// Retrieve all scheduled events
			List<String> scheduledEvents = instance.getScheduleConfig().getStringList("schedule.daily");
			
			// Check if there are no scheduled events
			if(scheduledEvents == null || scheduledEvents.size() == 0) {
				chat.sendMessage(sender, config.getString("lms-list-schedule.none"));
				return false;
			}
			
			// Send message saying how long until next event 
			chat.sendMessage(sender, config.getString("lms-next.success").replace("%TIME%", schedulerUtils.getTimeUntilNextLMSEvent()));
			return true;
		}

		// Unknown subcommands return true without any message, so Bukkit shows no usage either.
		return true;
	}
}
