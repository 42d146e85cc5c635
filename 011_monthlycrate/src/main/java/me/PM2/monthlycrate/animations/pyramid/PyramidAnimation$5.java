/*
 * Finishes the third stand of a pyramid crate animation as a scheduled Bukkit task, then hands out
 * that stand's reward. When the owner's reveal field is set, it strikes a harmless lightning
 * effect, swaps in the fifth entry of the reward list, poses the stand's right arm by item kind
 * and shows the item's name above it. The item's lore then decides the rest. An item without lore
 * goes straight into the owner's rewardItems. An item with lore uses its first line as a config
 * key for a command list, an amount range, an optional permission, player messages and a
 * server-wide broadcast. The task only reads and changes slot 2 of the owner's stands and
 * nameStands arrays, plus its world, player and rewardItems.
 */
package me.PM2.monthlycrate.animations.pyramid;

import java.util.Collection;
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
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

/**
 * One-shot runnable bound to a single PyramidAnimation, a reward list and a pending
 * PreRewardGiveEvent. Each run works through the reveal, naming and reward steps in one pass using
 * step variables and labelled blocks, then returns.
 */
class PyramidAnimation$5
extends BukkitRunnable {
    /**
     * Reward ItemStacks passed in by the owner. run() reads only index 4, the fifth entry, and
     * only on the reveal path. A list with fewer than five entries makes get(4) throw
     * IndexOutOfBoundsException, which escapes run through the outer catch.
     */
    private final List rewards;
    /**
     * Owning animation. Its stands[2] carries the reward item and nameStands[2] carries the
     * floating name. Its reveal field chooses the path, its world is used for the lightning
     * effect, its player is the receiver and permission holder, and its rewardItems collects the
     * handed-out item.
     */
    final PyramidAnimation animation;
    /**
     * Event checked once per configured command, after the item has already been added on the
     * first command. Only isCancelled() is read; when it is true, the commands are skipped but the
     * messages and broadcast that follow the command loop are still sent.
     */
    private final PreRewardGiveEvent event;
    /**
     * Ten strings filled once by the static initializer. run() uses entries 0, 1, 5, 6, 7 and 8 as
     * suffixes appended to the reward's config key, entry 2 as the prefix of a config error, and
     * entries 3, 4 and 9 as regular expressions passed to replaceAll.
     */
    private static final String[] strings;

    // Builds the string table from the packed data.
    static {
        // Ten slots, one for each index that run() reads.
        String[] decoded = new String[10];
        // Next free slot in decoded. Each decoded segment takes exactly one slot, across both
        // literals.
        int count = 0;
        // Packed source for the first round of segments. Each segment after the first is preceded
        // by one char that holds that segment's length.
        String data = "";
        int length = ""
                .length();
        // Length of the segment about to be cut. The first segment of each literal has a fixed
        // length of 16; every later one takes its length from the char just before it.
        char chunk = '\u0010';
        // Starts one before the data so that the pos++ at the top of the loop lands on index 0.
        // Later, the same pos++ steps over each length char.
        int pos = -1;
        outer: while (true) {
            // Every segment of the first literal is decoded with key 123. The second literal
            // switches to key 36 further down.
            int key = 123;
            pos++;
            String part = data.substring(pos, pos + chunk);
            // Round -1 marks segments of the first literal, and round 0 marks segments of the
            // second. The switch below uses it to decide what happens once the current literal
            // runs out.
            int round = -1;
            while (true) {
                String value = decode(key, toChars(part));
                switch (round) {
                    case 0:
                        decoded[count++] = value;
                        // Moves past the segment just decoded. If data remains, the char now at
                        // pos is the next length, and breaking out of the switch leads to the
                        // pos++ that skips it before the next cut.
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            break;
                        }
                        // The table is published only after the second literal is exhausted, so
                        // strings is set exactly once.
                        strings = decoded;
                        break outer;
                    default:
                        // First-literal segment. While data remains, the loop continues at outer,
                        // which resets key to 123 and steps past the length char.
                        decoded[count++] = value;
                        if ((pos += chunk) < length) {
                            chunk = data.charAt(pos);
                            continue outer;
                        }
                        // The first literal is exhausted. The cursor state is reset to the same
                        // starting values used at the top (fixed first length, pos before the
                        // start) so the second literal is read the same way.
                        data = "";
                        length = ""
                                .length();
                        chunk = '\u0010';
                        pos = -1;
                        break;
                }
                // From here on every segment is decoded with key 36 and marked as round 0.
                key = 36;
                pos++;
                part = data.substring(pos, pos + chunk);
                round = 0;
            }
        }
    }

    /**
     * Keeps the enclosing animation, the reward list and the event. Nothing runs until the
     * scheduler calls run().
     */
    PyramidAnimation$5(PyramidAnimation animation, List list, PreRewardGiveEvent preRewardGiveEvent) {
        super();
        this.animation = animation;
        this.rewards = list;
        this.event = preRewardGiveEvent;
    }

    @Override
    public void run() {
        // Any Throwable from the body reaches the outer catch and is rethrown unchanged through
        // sneakyThrow, so the exception keeps its original type.
        try {
            // The stand's current item is the default reward. It is replaced by rewards.get(4)
            // only when the reveal branch runs.
            ItemStack itemInHand = this.animation.stands[2].getItemInHand();
            // Each test of flag below picks between two routes through the step variables. These
            // comments trace the route taken when flag is non-zero.
            int flag = PyramidAnimation.getFlag();
            ItemMeta itemMeta = null;
            int step;
            decide: {
                boolean check;
                afterReveal: {
                    ArmorStand stand = null;
                    int phase;
                    phaseChosen: {
                        skipReveal: {
                            Exception failure;
                            try {
                                // check first holds the reveal choice. Later it is reused to hold
                                // whether the item has lore.
                                check = this.animation.reveal;
                                if (flag == 0) {
                                    // With flag zero, the reveal and naming steps are skipped and
                                    // the lore check runs directly on check.
                                    break afterReveal;
                                }
                                try {
                                    if (check) {
                                        stand = this.animation.stands[2];
                                        // Phase 0 runs the reveal on stands[2]. Every path through
                                        // it ends by setting phase 1, so the naming step below
                                        // always runs afterwards.
                                        phase = 0;
                                        break phaseChosen;
                                    }
                                    break skipReveal;
                                } catch (Exception caught) {
                                    failure = caught;
                                }
                            } catch (Exception caught) {
                                try {
                                    throw passThrough(caught);
                                } catch (Exception rethrown) {
                                    failure = rethrown;
                                }
                            }
                            throw passThrough(failure);
                        }
                        // Without a reveal, only phase 1 runs. It renames and shows the item
                        // already held by stands[2].
                        phase = 1;
                    }
                    // Runs phase 0 at most once and then phase 1. The loop is left by the break
                    // after hasLore is read, or, with flag zero, by the jump to the lore test.
                    reveal: while (true) {
                        if (phase == 0) {
                            // Strike the stand, swap in the final reward and pick an arm pose for it.
                            Location location = stand.getLocation();
                            // The effect spot is shifted 0.2 blocks along X and 0.25 along Z from
                            // the stand. The name stand is later moved to the same offset.
                            location.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                            location.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                            // strikeLightningEffect shows lightning without causing damage or
                            // fire.
                            this.animation.world.strikeLightningEffect(location);
                            // The fifth reward becomes the item that is shown, named and given
                            // from here on.
                            itemInHand = (ItemStack) this.rewards.get(4);
                            // The hand is emptied first. The reward goes back into the hand only
                            // after the arm pose is chosen, together with the name update.
                            this.animation.stands[2].setItemInHand(new ItemStack(Material.AIR));
                            // matches is reused three times: first for the isLegacyVersion result,
                            // then for the tool test, then for the item test. Each value is read
                            // before it is overwritten.
                            boolean matches = Utils.isLegacyVersion();
                            if (flag != 0) {
                                int toolStep;
                                try {
                                    // When isLegacyVersion is true, the item kind is tested with
                                    // Tools and Items. When it is false, Tools2 and Items2 are
                                    // used in the section that follows this loop.
                                    if (!matches) {
                                        toolStep = 1;
                                    } else {
                                        matches = Tools.isTool(itemInHand.getType());
                                        toolStep = 0;
                                    }
                                } catch (Exception caught) {
                                    throw passThrough(caught);
                                }
                                toolCheck: while (true) {
                                    Exception failure;
                                    if (toolStep != 0) {
                                        try {
                                            // Non-legacy tool test. Breaking out of toolCheck
                                            // leads to the Tools2/Items2 posing section below.
                                            matches = Tools2.isTool(itemInHand.getType());
                                            if (flag != 0) {
                                                break;
                                            }
                                            toolStep = 0;
                                            continue;
                                        } catch (Exception caught) {
                                            failure = caught;
                                        }
                                    } else {
                                        ItemStack stack = null;
                                        int poseStep;
                                        poseChosen: {
                                            if (flag != 0) {
                                                int legacyStep;
                                                try {
                                                    if (!matches) {
                                                        legacyStep = 1;
                                                    } else {
                                                        // Tool pose: the right arm is set to 73, 59 and 20
                                                        // degrees, converted to radians for EulerAngle.
                                                        this.animation.stands[2]
                                                                .setRightArmPose(new EulerAngle(Math.toRadians(73.0),
                                                                Math.toRadians(59.0), Math.toRadians(20.0)));
                                                        stack = itemInHand;
                                                        legacyStep = 0;
                                                    }
                                                } catch (Exception caught) {
                                                    throw passThrough(caught);
                                                }
                                                while (true) {
                                                    if (legacyStep == 0) {
                                                        // Naming sequence shared by every branch. The name
                                                        // is hidden, the name stand is moved to the same X
                                                        // −0.2 / Z −0.25 offset as the lightning, the item
                                                        // is put back into the hand, and the colorized
                                                        // display name is shown. getItemMeta() is read here,
                                                        // so an item without meta would throw.
                                                        String displayName = stack.getItemMeta().getDisplayName();
                                                        this.animation.nameStands[2].setCustomNameVisible(false);
                                                        Location nameLocation = this.animation.stands[2].getLocation();
                                                        nameLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                                                        nameLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                                                        this.animation.nameStands[2].teleport(nameLocation);
                                                        this.animation.stands[2].setItemInHand(itemInHand);
                                                        this.animation.nameStands[2].setCustomNameVisible(true);
                                                        this.animation.nameStands[2].setCustomName(Common.colorize(displayName));
                                                        if (flag == 0) {
                                                            legacyStep = 1;
                                                            continue;
                                                        }
                                                        // The reveal is finished. Phase 1 sets the name
                                                        // again and reads the lore.
                                                        phase = 1;
                                                        continue reveal;
                                                    }
                                                    // The item is not a tool, so it is tested against
                                                    // Items next. Breaking out of this loop leads to the
                                                    // choice of pose below.
                                                    stack = itemInHand;
                                                    if (flag != 0) {
                                                        try {
                                                            if (flag != 0) {
                                                                matches = Items.isItem(stack.getType());
                                                                break;
                                                            }
                                                        } catch (Exception caught) {
                                                            throw passThrough(caught);
                                                        }
                                                        poseStep = 2;
                                                        break poseChosen;
                                                    }
                                                    legacyStep = 0;
                                                }
                                            }
                                            // Three poses are possible: tools use (73, 59, 20)
                                            // degrees, items matched by Items use (49, 40, 0), and
                                            // anything else falls to (40, 344, 330).
                                            if (matches) {
                                                this.animation.stands[2]
                                                        .setRightArmPose(new EulerAngle(Math.toRadians(49.0),
                                                        Math.toRadians(40.0), Math.toRadians(0.0)));
                                                String displayName = itemInHand.getItemMeta().getDisplayName();
                                                this.animation.nameStands[2].setCustomNameVisible(false);
                                                Location nameLocation = this.animation.stands[2].getLocation();
                                                nameLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                                                nameLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                                                this.animation.nameStands[2].teleport(nameLocation);
                                                this.animation.stands[2].setItemInHand(itemInHand);
                                                this.animation.nameStands[2].setCustomNameVisible(true);
                                                this.animation.nameStands[2].setCustomName(Common.colorize(displayName));
                                                // Step 0 leads straight to phase 1. The name was
                                                // already set in this branch.
                                                poseStep = 0;
                                            } else {
                                                poseStep = 1;
                                            }
                                        }
                                        while (true) {
                                            switch (poseStep) {
                                                case 0:
                                                    if (flag == 0) {
                                                        poseStep = 1;
                                                        continue;
                                                    }
                                                    phase = 1;
                                                    continue reveal;
                                                case 1:
                                                    // Fallback pose for items that are neither a tool
                                                    // nor an item. 344 and 330 degrees are the same as
                                                    // −16 and −30.
                                                    this.animation.stands[2]
                                                            .setRightArmPose(new EulerAngle(Math.toRadians(40.0),
                                                            Math.toRadians(344.0), Math.toRadians(330.0)));
                                                    stack = itemInHand;
                                                    poseStep = 2;
                                                    continue;
                                                default:
                                                    {
                                                        // The default case names the stand exactly as the
                                                        // other branches do. With flag non-zero it then
                                                        // moves to phase 1.
                                                        String displayName = stack.getItemMeta().getDisplayName();
                                                        this.animation.nameStands[2].setCustomNameVisible(false);
                                                        Location nameLocation = this.animation.stands[2].getLocation();
                                                        nameLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                                                        nameLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                                                        this.animation.nameStands[2].teleport(nameLocation);
                                                        this.animation.stands[2].setItemInHand(itemInHand);
                                                        this.animation.nameStands[2].setCustomNameVisible(true);
                                                        this.animation.nameStands[2].setCustomName(Common.colorize(displayName));
                                                        if (flag != 0) {
                                                            try {
                                                                if (flag == 0) {
                                                                    toolStep = 1;
                                                                    continue toolCheck;
                                                                }
                                                            } catch (Exception caught) {
                                                                failure = caught;
                                                                break;
                                                            }
                                                            phase = 1;
                                                            continue reveal;
                                                        }
                                                        poseStep = 0;
                                                        continue;
                                                    }
                                            }
                                            break;
                                        }
                                    }
                                    throw passThrough(failure);
                                }
                            }
                            // Posing section for the case where isLegacyVersion was false. It
                            // mirrors the section above but uses the Tools2 result already in
                            // matches and tests Items2.
                            ItemStack stack = null;
                            ArmorStand nameStand = null;
                            String coloredName = null;
                            int namingStep;
                            namingChosen: {
                                skipTools: {
                                    int itemStep;
                                    itemChosen: {
                                        noTool: {
                                            Exception failure;
                                            try {
                                                if (flag == 0) {
                                                    break skipTools;
                                                }
                                                try {
                                                    // When Tools2 matched, the tool pose is used.
                                                    if (matches) {
                                                        this.animation.stands[2]
                                                                .setRightArmPose(new EulerAngle(Math.toRadians(73.0),
                                                                Math.toRadians(59.0), Math.toRadians(20.0)));
                                                        stack = itemInHand;
                                                        itemStep = 0;
                                                        break itemChosen;
                                                    }
                                                    break noTool;
                                                } catch (Exception caught) {
                                                    failure = caught;
                                                }
                                            } catch (Exception caught) {
                                                try {
                                                    throw passThrough(caught);
                                                } catch (Exception rethrown) {
                                                    failure = rethrown;
                                                }
                                            }
                                            throw passThrough(failure);
                                        }
                                        itemStep = 1;
                                    }
                                    while (true) {
                                        if (itemStep == 0) {
                                            String displayName = stack.getItemMeta().getDisplayName();
                                            this.animation.nameStands[2].setCustomNameVisible(false);
                                            Location nameLocation = this.animation.stands[2].getLocation();
                                            nameLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                                            nameLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                                            this.animation.nameStands[2].teleport(nameLocation);
                                            this.animation.stands[2].setItemInHand(itemInHand);
                                            this.animation.nameStands[2].setCustomNameVisible(true);
                                            this.animation.nameStands[2].setCustomName(Common.colorize(displayName));
                                            if (flag == 0) {
                                                itemStep = 1;
                                                continue;
                                            }
                                            phase = 1;
                                            continue reveal;
                                        }
                                        stack = itemInHand;
                                        if (flag != 0) {
                                            try {
                                                if (flag != 0) {
                                                    // Non-tool items are tested with Items2. Breaking
                                                    // out of this loop leads to the same three-way pose
                                                    // choice.
                                                    matches = Items2.isItem(stack.getType());
                                                    break;
                                                }
                                            } catch (Exception caught) {
                                                throw passThrough(caught);
                                            }
                                            namingStep = 2;
                                            break namingChosen;
                                        }
                                        itemStep = 0;
                                    }
                                }
                                // Items2 match: the item pose and the name are applied, and the
                                // name text is set in namingStep 0 below.
                                if (matches) {
                                    this.animation.stands[2]
                                            .setRightArmPose(new EulerAngle(Math.toRadians(49.0), Math.toRadians(40.0),
                                            Math.toRadians(0.0)));
                                    String displayName = itemInHand.getItemMeta().getDisplayName();
                                    this.animation.nameStands[2].setCustomNameVisible(false);
                                    Location nameLocation = this.animation.stands[2].getLocation();
                                    nameLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                                    nameLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                                    this.animation.nameStands[2].teleport(nameLocation);
                                    this.animation.stands[2].setItemInHand(itemInHand);
                                    this.animation.nameStands[2].setCustomNameVisible(true);
                                    // nameStand and coloredName carry the name into the switch,
                                    // which applies it with setCustomName.
                                    nameStand = this.animation.nameStands[2];
                                    coloredName = Common.colorize(displayName);
                                    namingStep = 0;
                                } else {
                                    namingStep = 1;
                                }
                            }
                            // Case 0 applies a name that has already been colorized. Case 1 sets
                            // the fallback pose. The default case names from stack. Each ends in
                            // phase 1.
                            while (true) {
                                switch (namingStep) {
                                    case 0:
                                        nameStand.setCustomName(coloredName);
                                        if (flag == 0) {
                                            namingStep = 1;
                                            continue;
                                        }
                                        phase = 1;
                                        continue reveal;
                                    case 1:
                                        this.animation.stands[2]
                                                .setRightArmPose(new EulerAngle(Math.toRadians(40.0),
                                                Math.toRadians(344.0), Math.toRadians(330.0)));
                                        stack = itemInHand;
                                        namingStep = 2;
                                        continue;
                                    default:
                                        {
                                            String displayName = stack.getItemMeta().getDisplayName();
                                            this.animation.nameStands[2].setCustomNameVisible(false);
                                            Location nameLocation = this.animation.stands[2].getLocation();
                                            nameLocation.setX(this.animation.stands[2].getLocation().getX() - 0.2);
                                            nameLocation.setZ(this.animation.stands[2].getLocation().getZ() - 0.25);
                                            this.animation.nameStands[2].teleport(nameLocation);
                                            this.animation.stands[2].setItemInHand(itemInHand);
                                            this.animation.nameStands[2].setCustomNameVisible(true);
                                            nameStand = this.animation.nameStands[2];
                                            coloredName = Common.colorize(displayName);
                                            if (flag != 0) {
                                                nameStand.setCustomName(coloredName);
                                                phase = 1;
                                                continue reveal;
                                            }
                                            namingStep = 0;
                                            continue;
                                        }
                                }
                            }
                        }
                        // Phase 1 names the item again from its own display name. After a reveal,
                        // this is the fifth reward; otherwise it is the stand's original item.
                        this.animation.nameStands[2].setCustomName(Common.colorize(itemInHand.getItemMeta().getDisplayName()));
                        stand = this.animation.nameStands[2];
                        if (flag != 0) {
                            try {
                                stand.setCustomNameVisible(true);
                                // The meta read here is what the lore check uses. The reward
                                // branch later reads the meta again.
                                itemMeta = itemInHand.getItemMeta();
                                if (flag != 0) {
                                    // From here on check means hasLore, not reveal. Breaking out
                                    // leaves the reveal loop.
                                    check = itemMeta.hasLore();
                                    break;
                                }
                            } catch (Exception caught) {
                                throw passThrough(caught);
                            }
                            step = 2;
                            break decide;
                        }
                        phase = 0;
                    }
                }
                try {
                    // An item without lore is added to rewardItems as is. No commands, messages or
                    // broadcast follow, and step 0 ends the task.
                    if (check) {
                        step = 1;
                    } else {
                        this.animation.rewardItems.add(itemInHand);
                        step = 0;
                    }
                } catch (Exception caught) {
                    throw passThrough(caught);
                }
            }
            while (true) {
                finish: switch (step) {
                    case 0:
                        if (flag == 0) {
                            step = 1;
                            continue;
                        }
                        // Leaves the finish switch and falls through to the return.
                        break;
                    case 1:
                        // The meta is read again, so the display name edits below work on this
                        // copy before it is written back with setItemMeta.
                        itemMeta = itemInHand.getItemMeta();
                        step = 2;
                        continue;
                    default:
                        {
                            // The first lore line is the config key of the reward.
                            ItemMeta meta = itemMeta;
                            // A lore list that is empty throws here. Only the first line is used;
                            // any other lore lines are ignored.
                            String key = (String) meta.getLore().get(0);
                            // Commands are read from the config at key + strings[6]. Every later
                            // config path is built the same way, from the key plus one table
                            // suffix.
                            List commands = MonthlyCrate.getInstance().getConfig()
                                    .getStringList(new StringBuilder(String.valueOf(key)).append(PyramidAnimation$5.strings[6])
                                    .toString());
                            int size = commands.size();
                            // amount stays 0 until the first command sets it. If the command list
                            // is empty, the loop body never runs: amount stays 0 in the messages,
                            // the display name is left unchanged, and the item is not added to
                            // rewardItems here.
                            long amount = 0L;
                            int index = 0;
                            if (flag != 0) {
                                Exception failure;
                                int loopStep;
                                try {
                                    if (flag != 0) {
                                        loopStep = 1;
                                    } else {
                                        loopStep = 0;
                                    }
                                } catch (Exception caught) {
                                    failure = caught;
                                    throw passThrough(failure);
                                }
                                commandLoop: while (true) {
                                    Object entry;
                                    if (loopStep != 0) {
                                        // Each iteration first checks the bound and then fetches
                                        // commands[index] in the other branch. So, for example, 3
                                        // commands run with index 0, 1 and 2, and then the
                                        // messages follow.
                                        if (index < size) {
                                            loopStep = 0;
                                            continue;
                                        }
                                        // All commands ran: send the player's messages, then the broadcast.
                                        entry = MonthlyCrate.getInstance().getConfig()
                                                .getStringList(new StringBuilder(String.valueOf(key))
                                                .append(PyramidAnimation$5.strings[5]).toString());
                                        // The messages are read only after the last command has
                                        // been handled, so amount holds the value rolled or set on
                                        // the first command.
                                        if (flag != 0) {
                                            Object messages = entry;
                                            Object messageList;
                                            broadcastChosen: {
                                                messagesSent: {
                                                    try {
                                                        messageList = messages;
                                                        if (flag == 0) {
                                                            break broadcastChosen;
                                                        }
                                                        // A null list skips the player's messages and goes
                                                        // on to the broadcast.
                                                        if (messageList == null) {
                                                            break messagesSent;
                                                        }
                                                    } catch (Exception caught) {
                                                        throw passThrough(caught);
                                                    }
                                                    int messageIndex = 0;
                                                    Exception sendFailure;
                                                    int messageStep;
                                                    try {
                                                        if (flag != 0) {
                                                            messageStep = 1;
                                                        } else {
                                                            messageStep = 0;
                                                        }
                                                    } catch (Exception caught) {
                                                        sendFailure = caught;
                                                        throw passThrough(sendFailure);
                                                    }
                                                    while (true) {
                                                        if (messageStep != 0) {
                                                            // Sends the messages in list order, one per pass,
                                                            // until messageIndex reaches the list size.
                                                            if (messageIndex >= ((List) messages).size()) {
                                                                break messagesSent;
                                                            }
                                                            messageStep = 0;
                                                        } else {
                                                            try {
                                                                Player target = this.animation.player;
                                                                String line = (String) ((List) messages).get(messageIndex);
                                                                String[] strs = PyramidAnimation$5.strings;
                                                                // replaceAll treats strs[3], strs[4] and strs[9] as
                                                                // regular expressions. Both of the first two are
                                                                // replaced with the player's name, and the third
                                                                // with the decimal amount.
                                                                Common.sendColored(target,
                                                                        line.replaceAll(strs[3], this.animation.player.getName())
                                                                        .replaceAll(strs[4], this.animation.player.getName())
                                                                        .replaceAll(strs[9], Long.toString(amount)));
                                                                messageIndex++;
                                                            } catch (Exception caught) {
                                                                sendFailure = caught;
                                                                break;
                                                            }
                                                            messageStep = 1;
                                                        }
                                                    }
                                                    throw passThrough(sendFailure);
                                                }
                                                // The broadcast list comes from key + strings[7]. It
                                                // is read only after the player's own messages have
                                                // all been sent.
                                                messageList = MonthlyCrate.getInstance().getConfig()
                                                        .getStringList(new StringBuilder(String.valueOf(key))
                                                        .append(PyramidAnimation$5.strings[7]).toString());
                                            }
                                            Object broadcast = messageList;
                                            Object receivers;
                                            receiversChosen: {
                                                try {
                                                    try {
                                                        receivers = broadcast;
                                                        if (flag == 0 || flag == 0) {
                                                            break receiversChosen;
                                                        }
                                                    } catch (Exception caught) {
                                                        throw passThrough(caught);
                                                    }
                                                    // A null broadcast list ends the task without a
                                                    // broadcast.
                                                    if (receivers == null) {
                                                        break finish;
                                                    }
                                                } catch (Exception caught) {
                                                    throw passThrough(caught);
                                                }
                                                // receivers now holds the players, and broadcast
                                                // keeps the lines. Each online player, including the
                                                // receiver, gets every line.
                                                receivers = Bukkit.getOnlinePlayers();
                                            }
                                            Iterator iterator = ((Collection) receivers).iterator();
                                            int iterStep;
                                            // Iteration starts in the hasNext check, so an empty
                                            // player collection sends nothing and ends the task.
                                            if (flag == 0) {
                                                iterStep = 0;
                                            } else {
                                                iterStep = 1;
                                            }
                                            playerLoop: while (true) {
                                                if (iterStep == 0) {
                                                    // For each player, every broadcast line is sent, and
                                                    // then control goes back to the hasNext check.
                                                    Player player = (Player) iterator.next();
                                                    int lineIndex = 0;
                                                    int lineStep;
                                                    if (flag == 0) {
                                                        lineStep = 0;
                                                    } else {
                                                        lineStep = 1;
                                                    }
                                                    while (true) {
                                                        if (lineStep != 0) {
                                                            // After a player's last line, the loop returns to
                                                            // the player iterator instead of ending.
                                                            if (lineIndex >= ((List) broadcast).size()) {
                                                                iterStep = 1;
                                                                continue playerLoop;
                                                            }
                                                            lineStep = 0;
                                                            continue;
                                                        }
                                                        String line = (String) ((List) broadcast).get(lineIndex);
                                                        String[] strs = PyramidAnimation$5.strings;
                                                        Common.sendColored(player,
                                                                line.replaceAll(strs[3], this.animation.player.getName())
                                                                .replaceAll(strs[4], this.animation.player.getName())
                                                                .replaceAll(strs[9], Long.toString(amount)));
                                                        lineIndex++;
                                                        lineStep = 1;
                                                    }
                                                }
                                                // Once no players are left, the whole reward step is
                                                // finished and run returns.
                                                if (!iterator.hasNext()) {
                                                    break finish;
                                                }
                                                iterStep = 0;
                                            }
                                        }
                                    } else {
                                        try {
                                            // The command for the current index. A failure here is
                                            // rethrown after the loop.
                                            entry = commands.get(index);
                                        } catch (Exception caught) {
                                            failure = caught;
                                            break;
                                        }
                                    }
                                    String command = (String) entry;
                                    FileConfiguration config = MonthlyCrate.getInstance().getConfig();
                                    StringBuilder builder = new StringBuilder(String.valueOf(key));
                                    String[] strs = PyramidAnimation$5.strings;
                                    // max is read from key + strings[8] and min from key +
                                    // strings[0]. Both are re-read for every command, but only the
                                    // values seen on the first command decide amount.
                                    long max = config.getLong(builder.append(strs[8]).toString());
                                    long min = MonthlyCrate.getInstance().getConfig()
                                            .getLong(new StringBuilder(String.valueOf(key)).append(strs[0]).toString());
                                    // amount is set to min only for the first command. Later
                                    // commands keep whatever the first command produced.
                                    amount = index == 0 ? min : amount;
                                    // Three-way comparison of max against min, with the same sign
                                    // convention as Long.compare.
                                    int comparison = max < min ? -1 : max == min ? 0 : 1;
                                    if (flag != 0) {
                                        try {
                                            if (comparison < 0) {
                                                // A config error naming the key is recorded when max
                                                // < min. Because this check runs for every command,
                                                // a reward with 3 commands adds 3 identical entries.
                                                MonthlyCrate.configErrors.add(new StringBuilder(strs[2]).append(key).append("")
                                                        .toString());
                                            }
                                        } catch (Exception caught) {
                                            throw passThrough(caught);
                                        }
                                        do {
                                            // comparison now becomes the sign of max. The do-while
                                            // body runs exactly once while flag is non-zero.
                                            comparison = max < 0L ? -1 : max == 0L ? 0 : 1;
                                        } while (flag == 0);
                                    }
                                    long rolled = 0L;
                                    int rollStep;
                                    rollChosen: {
                                        skipRoll: {
                                            Exception rangeFailure;
                                            rollFailed: {
                                                Exception checkFailure;
                                                try {
                                                    if (flag == 0) {
                                                        break skipRoll;
                                                    }
                                                    try {
                                                        // A roll is considered only when max is above 0.
                                                        // With max 0 or below, amount stays at min.
                                                        if (comparison > 0) {
                                                            try {
                                                                rolled = max;
                                                                if (flag != 0) {
                                                                    // comparison is reused as the order of max against
                                                                    // min, which decides below whether a roll is needed.
                                                                    comparison = rolled < min ? -1 : rolled == min ? 0 : 1;
                                                                    rollStep = 0;
                                                                    break rollChosen;
                                                                }
                                                                rollStep = 1;
                                                                break rollChosen;
                                                            } catch (Exception caught) {
                                                                rangeFailure = caught;
                                                                break rollFailed;
                                                            }
                                                        }
                                                        rollStep = 2;
                                                        break rollChosen;
                                                    } catch (Exception caught) {
                                                        checkFailure = caught;
                                                    }
                                                } catch (Exception caught) {
                                                    try {
                                                        throw passThrough(caught);
                                                    } catch (Exception rethrown) {
                                                        checkFailure = rethrown;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(checkFailure);
                                                } catch (Exception caught) {
                                                    rangeFailure = caught;
                                                }
                                            }
                                            throw passThrough(rangeFailure);
                                        }
                                        rollStep = 0;
                                    }
                                    while (true) {
                                        Exception rollFailure;
                                        switch (rollStep) {
                                            case 0:
                                                // A roll happens only on the first command and only
                                                // when max differs from min. nextLong's upper bound
                                                // is exclusive, hence max + 1: for min 10 and max
                                                // 20, amount is one of 10 to 20. For min 5 and max
                                                // 3, nextLong(5, 4) throws IllegalArgumentException,
                                                // which is caught here, and amount stays 5.
                                                if (comparison != 0 && index == 0) {
                                                    try {
                                                        rolled = ThreadLocalRandom.current().nextLong(min, max + 1L);
                                                    } catch (Exception caught) {
                                                        rollFailure = caught;
                                                        break;
                                                    }
                                                    rollStep = 1;
                                                    continue;
                                                }
                                                rollStep = 2;
                                                continue;
                                            case 1:
                                                try {
                                                    // The rolled value becomes the amount used for the
                                                    // display name, the commands and the messages.
                                                    amount = rolled;
                                                } catch (Exception caught) {
                                                    rollFailure = caught;
                                                    break;
                                                }
                                                rollStep = 2;
                                                continue;
                                            default:
                                                {
                                                    // The amount is written into the display name
                                                    // through the strings[9] pattern. The name stand
                                                    // shows the new name too, and the meta is stored
                                                    // back on the item so the handed-out item carries
                                                    // it.
                                                    String newName = meta.getDisplayName()
                                                            .replaceAll(PyramidAnimation$5.strings[9], Long.toString(amount));
                                                    meta.setDisplayName(newName);
                                                    this.animation.nameStands[2].setCustomName(Common.colorize(newName));
                                                    itemInHand.setItemMeta(meta);
                                                    if (flag != 0) {
                                                        // comparison is reused as the command index. Only
                                                        // index 0 adds the item.
                                                        comparison = index;
                                                        if (flag != 0) {
                                                            // The item is handed out once, with the first command.
                                                            cancelCheck: {
                                                                itemAdded: {
                                                                    Exception addFailure;
                                                                    try {
                                                                        if (flag == 0) {
                                                                            break cancelCheck;
                                                                        }
                                                                        // Every command after the first skips the add, so
                                                                        // the item is added to rewardItems once per reward.
                                                                        if (comparison != 0) {
                                                                            break itemAdded;
                                                                        }
                                                                    } catch (Exception caught) {
                                                                        try {
                                                                            throw passThrough(caught);
                                                                        } catch (Exception rethrown) {
                                                                            addFailure = rethrown;
                                                                            throw passThrough(addFailure);
                                                                        }
                                                                    }
                                                                    try {
                                                                        this.animation.rewardItems.add(itemInHand);
                                                                        break itemAdded;
                                                                    } catch (Exception caught) {
                                                                        addFailure = caught;
                                                                    }
                                                                    throw passThrough(addFailure);
                                                                }
                                                                do {
                                                                    // Cancellation is checked after the item has been
                                                                    // added. A cancelled event therefore still leaves
                                                                    // the item in rewardItems but skips this command;
                                                                    // the loop continues with the next one.
                                                                    comparison = this.event.isCancelled() ? 1 : 0;
                                                                } while (flag == 0);
                                                            }
                                                            commandDone: {
                                                                if (comparison == 0) {
                                                                    // Runs the command if no permission is set or the player has it.
                                                                    String permission = MonthlyCrate.getInstance().getConfig()
                                                                            .getString(new StringBuilder(String.valueOf(key))
                                                                            .append(PyramidAnimation$5.strings[1]).toString());
                                                                    int permStep;
                                                                    permChosen: {
                                                                        skipPermission: {
                                                                            Exception permFailure;
                                                                            noPermission: {
                                                                                String value;
                                                                                permissionRead: {
                                                                                    Exception readFailure;
                                                                                    Exception rethrowFailure;
                                                                                    readFailed: {
                                                                                        try {
                                                                                            if (flag == 0) {
                                                                                                break skipPermission;
                                                                                            }
                                                                                            value = permission;
                                                                                            if (flag == 0) {
                                                                                                break permissionRead;
                                                                                            }
                                                                                        } catch (Exception caught) {
                                                                                            try {
                                                                                                throw passThrough(caught);
                                                                                            } catch (Exception rethrown) {
                                                                                                readFailure = rethrown;
                                                                                                break readFailed;
                                                                                            }
                                                                                        }
                                                                                        try {
                                                                                            try {
                                                                                                // An empty permission string skips the permission
                                                                                                // check, and the command is dispatched directly.
                                                                                                if ("".equals(value)) {
                                                                                                    break noPermission;
                                                                                                }
                                                                                                value = permission;
                                                                                                break permissionRead;
                                                                                            } catch (Exception caught) {
                                                                                                readFailure = caught;
                                                                                            }
                                                                                        } catch (Exception caught) {
                                                                                            rethrowFailure = caught;
                                                                                            throw passThrough(rethrowFailure);
                                                                                        }
                                                                                    }
                                                                                    try {
                                                                                        throw passThrough(readFailure);
                                                                                    } catch (Exception caught) {
                                                                                        rethrowFailure = caught;
                                                                                    }
                                                                                    throw passThrough(rethrowFailure);
                                                                                }
                                                                                try {
                                                                                    // A non-null permission goes to the hasPermission
                                                                                    // check. A null permission falls through to the
                                                                                    // direct dispatch, just like an empty one.
                                                                                    if (value != null) {
                                                                                        permStep = 1;
                                                                                        break permChosen;
                                                                                    }
                                                                                } catch (Exception caught) {
                                                                                    permFailure = caught;
                                                                                    throw passThrough(permFailure);
                                                                                }
                                                                            }
                                                                            try {
                                                                                // The command runs as the console. Both player
                                                                                // placeholders become the player's name and strs[9]
                                                                                // becomes the amount; every pattern is a regular
                                                                                // expression.
                                                                                ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                                                                                String[] patterns = PyramidAnimation$5.strings;
                                                                                Bukkit.dispatchCommand(consoleSender,
                                                                                        command.replaceAll(patterns[3], this.animation.player.getName())
                                                                                        .replaceAll(patterns[4], this.animation.player.getName())
                                                                                        .replaceAll(patterns[9], Long.toString(amount))
                                                                                        .replaceAll(patterns[9], Long.toString(amount)));
                                                                                permStep = 0;
                                                                                break permChosen;
                                                                            } catch (Exception caught) {
                                                                                permFailure = caught;
                                                                            }
                                                                            throw passThrough(permFailure);
                                                                        }
                                                                        permStep = 0;
                                                                    }
                                                                    boolean hasPermission;
                                                                    try {
                                                                        while (true) {
                                                                            if (permStep == 0) {
                                                                                if (flag == 0) {
                                                                                    permStep = 1;
                                                                                    continue;
                                                                                }
                                                                                break commandDone;
                                                                            }
                                                                            // Checked against the receiving player from the
                                                                            // owner, not against any other online player.
                                                                            hasPermission = this.animation.player.hasPermission(permission);
                                                                            if (flag != 0) {
                                                                                break;
                                                                            }
                                                                            permStep = 0;
                                                                        }
                                                                    } catch (Exception caught) {
                                                                        throw passThrough(caught);
                                                                    }
                                                                    Exception dispatchFailure;
                                                                    try {
                                                                        try {
                                                                            // Without the permission, this command is skipped
                                                                            // silently and the loop moves on.
                                                                            if (flag == 0 || flag == 0 || !hasPermission) {
                                                                                break commandDone;
                                                                            }
                                                                        } catch (Exception caught) {
                                                                            throw passThrough(caught);
                                                                        }
                                                                    } catch (Exception caught) {
                                                                        try {
                                                                            throw passThrough(caught);
                                                                        } catch (Exception rethrown) {
                                                                            dispatchFailure = rethrown;
                                                                            throw passThrough(dispatchFailure);
                                                                        }
                                                                    }
                                                                    try {
                                                                        ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();
                                                                        String[] patterns = PyramidAnimation$5.strings;
                                                                        // Same substitutions as the direct dispatch above.
                                                                        // This is the path for players who hold the
                                                                        // configured permission.
                                                                        Bukkit.dispatchCommand(consoleSender,
                                                                                command.replaceAll(patterns[3], this.animation.player.getName())
                                                                                .replaceAll(patterns[4], this.animation.player.getName())
                                                                                .replaceAll(patterns[9], Long.toString(amount))
                                                                                .replaceAll(patterns[9], Long.toString(amount)));
                                                                        break commandDone;
                                                                    } catch (Exception caught) {
                                                                        dispatchFailure = caught;
                                                                    }
                                                                    throw passThrough(dispatchFailure);
                                                                }
                                                            }
                                                            // Every command path, whether dispatched, skipped or
                                                            // cancelled, comes here to advance the index.
                                                            index++;
                                                            loopStep = 1;
                                                            continue commandLoop;
                                                        }
                                                        rollStep = 0;
                                                        continue;
                                                    }
                                                    rollStep = 2;
                                                    continue;
                                                }
                                        }
                                        try {
                                            // A failed roll or assignment is printed only when
                                            // debug is on. Either way, rollStep 2 goes on to
                                            // rename and dispatch with the unchanged amount.
                                            if (MonthlyCrate.debug) {
                                                System.out.println(rollFailure);
                                                rollStep = 2;
                                                continue;
                                            }
                                        } catch (Exception caught) {
                                            throw passThrough(caught);
                                        }
                                        rollStep = 2;
                                    }
                                }
                                throw passThrough(failure);
                            }
                            step = 0;
                            continue;
                        }
                }
                // Reached only after the finish switch is left: with no lore, with no broadcast
                // list, or after the last online player.
                return;
            }
        } catch (Throwable thrown) {
            // The Throwable is rethrown without wrapping, so callers see the original exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns its argument unchanged. Writing throw passThrough(e) therefore rethrows e itself,
     * with its type and stack trace kept.
     */
    private static Exception passThrough(Exception exception) {
        return exception;
    }

    /**
     * Turns a segment into a char array for decode. A one-char segment also has its only char
     * XORed with 0x5f first.
     */
    private static char[] toChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    /**
     * XORs each char with key ^ mask, where mask repeats in a cycle of seven positions. With key
     * 123, position 0 uses 123 ^ 76 = 55, and position 7 uses 55 again because 7 % 7 = 0. Applying
     * the same key twice restores the input.
     */
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int index = 0; index < length; index++) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 117;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 53;
                    break;
                case 4:
                    mask = 98;
                    break;
                case 5:
                    mask = 121;
                    break;
                default:
                    mask = 95;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        // intern() makes equal results share one instance from the string pool.
        return new String(chars).intern();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so any Throwable is rethrown as is,
        // checked ones included. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t); the method never returns.
        throw (T) thrown;
    }
}
