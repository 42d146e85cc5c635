/*
 * A scheduled task that reveals the first reward on the first display stand of a pyramid crate
 * animation and runs that reward's configured actions. When the animation's reveal flag is set, it
 * strikes a lightning effect beside the stand, puts the first reward in its hand, poses the arm by
 * item category and shows the item's name on the name stand. If the item has lore, its first lore
 * line is a config path prefix. Commands under that prefix run from the console with the player's
 * name and an amount filled in, and two message lists go to the opener and to every online player.
 */
package me.PM2.monthlycrate.animations.pyramid;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import me.PM2.monthlycrate.MonthlyCrate;
import me.PM2.monthlycrate.items.Items;
import me.PM2.monthlycrate.items.Items2;
import me.PM2.monthlycrate.items.Tools;
import me.PM2.monthlycrate.items.Tools2;
import me.PM2.monthlycrate.utils.Common;
import me.PM2.monthlycrate.utils.PreRewardGiveEvent;
import me.PM2.monthlycrate.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

@SuppressWarnings("deprecation")
class PyramidAnimation$1 extends BukkitRunnable {
	private final PyramidAnimation animation;
	private final List rewards;
	private final PreRewardGiveEvent event;
	/**
	 * Table filled once by the static block; run() appends its entries to config paths and uses
	 * them as replaceAll patterns.
	 */
	private static final String[] STRINGS = new String[10];

	static {
		// The second run uses a different key and starts where the first run stopped filling the
		// table.
		int index = decodeAll("", 9, 5, 0);
		decodeAll("", 15, 37, index);
	}

	// Each chunk is preceded by a char holding its length; the first length is given
	private static int decodeAll(String encoded, int firstLength, int key, int index) {
		int length = firstLength;
		int pos = -1;
		while (true) {
			// Starting at -1 and incrementing before each chunk skips the length char that sits
			// just before every chunk after the first.
			pos++;
			STRINGS[index++] = decode(key, encoded.substring(pos, pos + length));
			pos += length;
			if (pos >= encoded.length()) {
				return index;
			}
			length = encoded.charAt(pos);
		}
	}

	/**
	 * The animation provides the stands, world and player, the list's first element is the reward
	 * shown, and the event's cancel state decides whether commands are dispatched.
	 */
	PyramidAnimation$1 (PyramidAnimation animation, List rewards2, PreRewardGiveEvent event) {
		this.animation = animation;
		this.rewards = rewards2;
		this.event = event;
	}

	@Override
	public void run() {
		// When reveal is false, the item already held by the stand is the one processed.
		ItemStack item = animation.stands[0].getItemInHand();
		if(animation.reveal){
			ArmorStand stand = animation.stands[0];
			Location loc1 = stand.getLocation();
			// offset toward the held item
			loc1.setX(animation.stands[0].getLocation().getX() - .2);
			loc1.setZ(animation.stands[0].getLocation().getZ() - .25);
			animation.world.strikeLightningEffect(loc1);
			item = (ItemStack) rewards.get(0);
			animation.stands[0].setItemInHand(new ItemStack(Material.AIR));
			// The legacy flag picks which pair of helper classes classifies the material for the
			// arm pose.
			boolean legacy = Utils.isLegacyVersion();
			boolean tool = legacy ? Tools.isTool(item.getType()) : Tools2.isTool(item.getType());
			if(tool){
				animation.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(73), Math.toRadians(59), Math.toRadians(20)));
			}else if(legacy ? Items.isItem(item.getType()) : Items2.isItem(item.getType())){
				animation.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(49), Math.toRadians(40), Math.toRadians(0)));
			}else{
				animation.stands[0].setRightArmPose(new EulerAngle(Math.toRadians(40), Math.toRadians(344), Math.toRadians(330)));
			}
			// The name is read before the name stand is hidden, moved to the same offset as the
			// lightning and shown again.
			String name0 = item.getItemMeta().getDisplayName();
			animation.nameStands[0].setCustomNameVisible(false);
			Location loc = animation.stands[0].getLocation();
			loc.setX(animation.stands[0].getLocation().getX() - .2);
			loc.setZ(animation.stands[0].getLocation().getZ() - .25);
			animation.nameStands[0].teleport(loc);
			animation.stands[0].setItemInHand(item);
			animation.nameStands[0].setCustomName(Common.colorize(name0));
			animation.nameStands[0].setCustomNameVisible(true);
		}
		// This runs on every call, so the name stand shows the current item's name even without a
		// reveal.
		animation.nameStands[0].setCustomName(Common.colorize(item.getItemMeta().getDisplayName()));
		ArmorStand stand = animation.nameStands[0];
		stand.setCustomNameVisible(true);
		ItemMeta meta = item.getItemMeta();
		if(meta.hasLore()){
			meta = item.getItemMeta();
			List<String> lore = meta.getLore();
			// The first lore line is the prefix for every config key read below.
			String path = lore.get(0);
			List<String> comandos_por_amount = MonthlyCrate.getInstance().getConfig().getStringList(path + STRINGS[0]);
			long amount = 0;
			for(int i = 0; i < comandos_por_amount.size(); i++){
				String comando_directo = comandos_por_amount.get(i);
				long maxAmount = MonthlyCrate.getInstance().getConfig().getLong(path + STRINGS[4]);
				long minAmount = MonthlyCrate.getInstance().getConfig().getLong(path + STRINGS[5]);
				// The amount starts at min on the first pass and carries over to later passes.
				amount = i == 0 ? minAmount : amount;
				if(maxAmount < minAmount){
					// The error is recorded once for each listed command.
					MonthlyCrate.configErrors.add(STRINGS[3] + path + "");
				}
				// one random amount in [min, max] for all the commands, when a distinct positive maximum is set
				if(i == 0 && maxAmount > 0 && maxAmount != minAmount){
					// With min 5 and max 10, nextLong(5, 11) yields 5 to 10. If max is below min,
					// the call throws, amount stays at min and the exception prints only in debug
					// mode.
					try {
						amount = ThreadLocalRandom.current().nextLong(minAmount, maxAmount + 1);
					}catch (Exception e) {
						if(MonthlyCrate.debug){
							System.out.println(e);
						}
					}
				}
				// replaceAll treats the table entry as a regular expression.
				String name = meta.getDisplayName().replaceAll(STRINGS[6], Long.toString(amount));
				meta.setDisplayName(name);
				animation.nameStands[0].setCustomName(Common.colorize(name));
				item.setItemMeta(meta);
				// Adding only on the first pass records the item once per reward; an empty command
				// list adds nothing here.
				if(i == 0){
					animation.rewardItems.add(item);
				}
				// A cancelled event skips dispatch, but the name and reward-item updates above
				// still happen.
				if(!event.isCancelled()){
					String permission = MonthlyCrate.getInstance().getConfig().getString(path + STRINGS[9]);
					// A null or empty permission means no check.
					if(permission == null || permission.isEmpty() || animation.player.hasPermission(permission)){
						Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
								comando_directo.replaceAll(STRINGS[1], animation.player.getName())
										.replaceAll(STRINGS[8], animation.player.getName())
										.replaceAll(STRINGS[6], Long.toString(amount))
										.replaceAll(STRINGS[6], Long.toString(amount)));
					}
				}
			}
			// Messages use the amount from the last pass, or 0 when no commands were listed.
			List<String> comandos = MonthlyCrate.getInstance().getConfig().getStringList(path + STRINGS[2]);
			if(comandos != null){
				for(int i = 0; i < comandos.size(); i++){
					Common.sendColored(animation.player, comandos.get(i).replaceAll(STRINGS[1], animation.player.getName()).replaceAll(STRINGS[8], animation.player.getName()).replaceAll(STRINGS[6], Long.toString(amount)));
				}
			}
			comandos = MonthlyCrate.getInstance().getConfig().getStringList(path + STRINGS[7]);
			if(comandos == null){
				return;
			}
			// The broadcast list reaches every online player, the opener included.
			for(Player player : Bukkit.getOnlinePlayers()){
				for(int i = 0; i < comandos.size(); i++){
					Common.sendColored(player, comandos.get(i).replaceAll(STRINGS[1], animation.player.getName()).replaceAll(STRINGS[8], animation.player.getName()).replaceAll(STRINGS[6], Long.toString(amount)));
				}
			}
		}
		else{
			// An item without lore is only recorded, with no commands or messages.
			animation.rewardItems.add(item);
		}
	}

	/**
	 * Each char is XORed with the key and a mask that cycles through seven values. One-char text
	 * gets an extra XOR first, and the result is interned.
	 */
	private static String decode(int key, String text){
		char[] chars = text.toCharArray();
		if(chars.length < 2) chars[0] ^= 57;

		for(int i = 0; i < chars.length; i++){
			chars[i] ^= key ^ (i%7 == 0 ? 113 : i%7 == 1 ? 31 : i%7 == 2 ? 64 : i%7 == 3 ? 96 : i%7 == 4 ? 38 : i%7 == 5 ? 13 : 57);
		}

		return new String(chars).intern();
	}

}
