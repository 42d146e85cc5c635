/*
 * Runs one step of a pyramid crate animation that shows the fourth reward and then grants it. When
 * the enclosing animation's reveal flag is set, it strikes a lightning effect beside the fourth
 * armor stand, puts the reward from the rewards list into that stand's hand, poses the arm by item
 * kind and shows the item's display name on the matching name stand. It then uses the item's first
 * lore line as a config key prefix to read an amount range, a command list, an optional
 * permission, and message and broadcast lists, replacing placeholders with the player's name and
 * the chosen amount. It reads and changes the animation's stands, name stands, world, player and
 * reward items.
 */
package me.PM2.monthlycrate.animations.pyramid;

import java.util.Iterator;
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
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

class PyramidAnimation$4 extends BukkitRunnable{

    /**
     * Enclosing animation whose stands, name stands, reward items and player this task reads and
     * changes.
     */
    final PyramidAnimation animation;
    /**
     * Only index 3 is read, so when reveal is set the list needs at least four entries.
     */
    private final List rewards;
    /**
     * Only command dispatch checks whether this event is cancelled; messages and broadcasts are
     * sent either way.
     */
    private final PreRewardGiveEvent event;
    /**
     * Built once when the class loads; entries serve as config key suffixes and as regex
     * placeholder patterns.
     */
    private static final String[] strings;

    // Decodes the obfuscated string table
    static{
        // Walks the text in pieces, where the char after each piece gives the next piece's length;
        // the first pass uses key 52 and the second pass key 107.
        String[] decoded = new String[10];
        int index = 0;
        String encoded = "";
        int length = encoded.length();
        char partLength = '\r';
        int pos = -1;
        outer:
        while(true){
            int key = 52;
            pos++;
            String part = encoded.substring(pos, pos + partLength);
            int stage = -1;
            while(true){
                String value = decrypt(key, prepare(part));
                switch(stage){
                    case 0:
                        decoded[index++] = value;
                        if((pos += partLength) < length){
                            partLength = encoded.charAt(pos);
                            break;
                        }
                        break outer;
                    default:
                        decoded[index++] = value;
                        if((pos += partLength) < length){
                            partLength = encoded.charAt(pos);
                            continue outer;
                        }
                        encoded = "";
                        length = encoded.length();
                        partLength = '\u0011';
                        pos = -1;
                        break;
                }
                key = 107;
                pos++;
                part = encoded.substring(pos, pos + partLength);
                stage = 0;
            }
        }
        strings = decoded;
    }

    PyramidAnimation$4(PyramidAnimation animation, List list, PreRewardGiveEvent preRewardGiveEvent){
        this.animation = animation;
        this.rewards = list;
        this.event = preRewardGiveEvent;
    }

    @Override
    public void run(){
        // Starts as whatever the stand already holds, so when reveal is false the naming and
        // granting below use that item.
        ItemStack item = animation.stands[3].getItemInHand();
        if(animation.reveal){
            Location location = animation.stands[3].getLocation();
            // The lightning point is 0.2 back on X and 0.25 back on Z, and the name stand is moved
            // to the same offset below.
            location.setX(animation.stands[3].getLocation().getX() - 0.2D);
            location.setZ(animation.stands[3].getLocation().getZ() - 0.25D);
            animation.world.strikeLightningEffect(location);
            item = (ItemStack) this.rewards.get(3);
            // The hand is emptied before the pose changes and refilled once the name stand has
            // moved.
            animation.stands[3].setItemInHand(new ItemStack(Material.AIR));
            // The legacy flag picks which lookup classes sort the item: tools get pose (73, 59,
            // 20) degrees, items (49, 40, 0), and anything else (40, 344, 330).
            boolean legacy = Utils.isLegacyVersion();
            if(legacy ? Tools.isTool(item.getType()) : Tools2.isTool(item.getType())){
                animation.stands[3].setRightArmPose(new EulerAngle(Math.toRadians(73), Math.toRadians(59), Math.toRadians(20)));
            }else if(legacy ? Items.isItem(item.getType()) : Items2.isItem(item.getType())){
                animation.stands[3].setRightArmPose(new EulerAngle(Math.toRadians(49), Math.toRadians(40), Math.toRadians(0)));
            }else{
                animation.stands[3].setRightArmPose(new EulerAngle(Math.toRadians(40), Math.toRadians(344), Math.toRadians(330)));
            }
            String displayName = item.getItemMeta().getDisplayName();
            animation.nameStands[3].setCustomNameVisible(false);
            Location location1 = animation.stands[3].getLocation();
            location1.setX(animation.stands[3].getLocation().getX() - 0.2D);
            location1.setZ(animation.stands[3].getLocation().getZ() - 0.25D);
            animation.nameStands[3].teleport(location1);
            animation.stands[3].setItemInHand(item);
            animation.nameStands[3].setCustomNameVisible(true);
            animation.nameStands[3].setCustomName(Common.colorize(displayName));
        }
        // Runs on both paths, so the name stand always shows the current item's name.
        animation.nameStands[3].setCustomName(Common.colorize(item.getItemMeta().getDisplayName()));
        animation.nameStands[3].setCustomNameVisible(true);
        ItemMeta meta = item.getItemMeta();
        // An item without lore still counts as a reward but triggers no commands or messages.
        if(!meta.hasLore()){
            animation.rewardItems.add(item);
            return;
        }
        meta = item.getItemMeta();
        String key = meta.getLore().get(0);
        List list = MonthlyCrate.getInstance().getConfig().getStringList(key + String.valueOf(strings[7]));
        long amount = 0L;
        for(int i = 0, size = list.size(); i < size; i++){
            String command = (String)list.get(i);
            // The range is read again on each pass, but the amount is only picked on the first
            // pass, so every command uses one amount.
            long max = MonthlyCrate.getInstance().getConfig().getLong(key + String.valueOf(strings[5]));
            long min = MonthlyCrate.getInstance().getConfig().getLong(key + String.valueOf(strings[4]));
            amount = i == 0 ? min : amount;
            // Adds an error entry on every pass while max is below min, so one bad key can add
            // several entries.
            if(max < min) MonthlyCrate.configErrors.add(new StringBuilder(strings[9]).append(key).append("").toString());
            if(i == 0 && max > 0L && max != min){
                try{
                    // Picks a value from min to max inclusive, for example 5 to 10 with min 5 and
                    // max 10; if this throws, the amount stays at min.
                    amount = ThreadLocalRandom.current().nextLong(min, max + 1L);
                }catch(Exception e){
                    if(MonthlyCrate.debug){
                        System.out.println(e);
                    }
                }
            }
            // After the first pass the placeholder is already replaced in the name, so later
            // passes leave it unchanged.
            String name = meta.getDisplayName().replaceAll(strings[3], Long.toString(amount));
            meta.setDisplayName(name);
            animation.nameStands[3].setCustomName(Common.colorize(name));
            item.setItemMeta(meta);
            if(i == 0){
                // Added only on the first pass; if the command list is empty, the item is not
                // added and the amount stays 0.
                animation.rewardItems.add(item);
            }
            if(!this.event.isCancelled()) {
                String permission = MonthlyCrate.getInstance().getConfig().getString(key + strings[6]);
                // A null or empty permission runs the command for anyone; otherwise the player
                // must hold that permission.
                if(!"".equals(permission) && permission != null ? animation.player.hasPermission(permission) : true){
                    // Runs from the console with two placeholders replaced by the player's name
                    // and one by the amount.
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replaceAll(strings[0], animation.player.getName()).replaceAll(strings[1], animation.player.getName()).replaceAll(strings[3], Long.toString(amount)).replaceAll(strings[3], Long.toString(amount)));
                }
            }
        }
        // Sent only to the opening player, using the amount chosen for the commands.
        List messages = MonthlyCrate.getInstance().getConfig().getStringList(key + String.valueOf(strings[8]));
        if(messages != null){
            for(Iterator iterator = messages.iterator(); iterator.hasNext(); ) { String str = (String)iterator.next(); Common.sendColored(animation.player, str.replaceAll(strings[0], animation.player.getName()).replaceAll(strings[1], animation.player.getName()).replaceAll(strings[3], Long.toString(amount))); }
        }
        List broadcast = MonthlyCrate.getInstance().getConfig().getStringList(key + String.valueOf(strings[2]));
        if(broadcast != null){
            // Each broadcast line goes to every online player and names the player who opened the
            // crate.
            for(Iterator iterator = Bukkit.getOnlinePlayers().iterator(); iterator.hasNext(); ) { Player player = (Player)iterator.next();
                for(Iterator iterator1 = broadcast.iterator(); iterator1.hasNext(); ) { String str = (String)iterator1.next(); Common.sendColored(player, str.replaceAll(strings[0], animation.player.getName()).replaceAll(strings[1], animation.player.getName()).replaceAll(strings[3], Long.toString(amount))); }
            }
        }
    }

    /**
     * Only a piece shorter than two chars gets its first char changed, by XOR with 0x4e.
     */
    private static char[] prepare(String s){
        char[] chars = s.toCharArray();
        if(chars.length < 2){
            chars[0] ^= 0x4e;
        }
        return chars;
    }

    /**
     * XORs each char with the key combined with one of seven masks, chosen by the char's position
     * modulo 7, and returns the interned result.
     */
    private static String decrypt(int key, char[] chars){
        for(int i = 0; i < chars.length; i++){
            int mask;
            switch(i % 7){
                case 0:
                    mask = 12;
                    break;
                case 1:
                    mask = 82;
                    break;
                case 2:
                    mask = 66;
                    break;
                case 3:
                    mask = 64;
                    break;
                case 4:
                    mask = 71;
                    break;
                case 5:
                    mask = 67;
                    break;
                default:
                    mask = 78;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
