package com.obrozo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;

import me.brarania.mobtokens.api.MobTokensAPI;
import me.clip.placeholderapi.PlaceholderAPI;
import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.modifier.PriceModifierActionType;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.CropState;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventoryCrafting;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObrozoTest {
    @TempDir
    Path folder;
    CraftServer server;

    /** The server with the worlds the part needs, and the part with the plug-ins it depends on. */
    CraftServer start() throws IOException {
        Files.writeString(folder.resolve("bukkit.yml"), "worlds:\n  endrealm: {}\n  minerrealm: {}\n");
        server = CraftServer.start(folder.toFile());
        server.loadPlugin(new File("../013_api/target/classes"));
        server.loadPlugin(new File("../006_effectsreader/target/classes"));
        server.loadPlugin(new File("target/classes"));
        return server;
    }

    @AfterEach
    void stop() {
        if (server != null && server.isRunning()) {
            server.shutdown();
        }
    }

    static final String UNCOMMON = "\u00A7c\u00A7c\u00A79\u00A7lRarity: \u00A7a\u00A7lUncommon";

    static String last(CraftPlayer player) {
        return player.messages.get(player.messages.size() - 1);
    }

    static String name(ItemStack item) {
        return item.getItemMeta().getDisplayName();
    }

    @Test
    void tokensAreShownAddedSetAndPaid() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        server.console("Alex: /token");
        assertEquals("\u00A7aYou currently have \u00A7e0 tokens", last(alex));
        server.console("Alex: /addtoken Bob 5");
        assertEquals("/addtoken <player> <amount>", last(alex), "refused without permission");
        server.console("op Alex");
        server.console("Alex: /addtoken Bob x");
        assertEquals("\u00A7cInvalid amount", last(alex));
        server.console("Alex: /addtoken Bob 5");
        server.console("Alex: /settoken Alex 100");
        server.console("Alex: /paytoken Bob 30");
        assertEquals("\u00A76Alex\u00A7a has payed you \u00A7e30 tokens", last(bob));
        server.console("Alex: /paytoken Bob 300");
        assertEquals("\u00A7cYou don't have enough tokens to send", last(alex));
        server.console("Bob: /token");
        assertEquals("\u00A7aYou currently have \u00A7e35 tokens", last(bob));
        server.shutdown();

        start();
        bob = server.join("Bob");
        server.console("Bob: /token");
        assertEquals("\u00A7aYou currently have \u00A7e35 tokens", last(bob), "kept over a restart");
    }

    @Test
    void theTokenShopSellsForTokens() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("settoken Alex 2000000");
        server.console("Alex: /tokenshop");
        server.console("Alex click 1");
        assertEquals("\u00A7cYou don't have enough money to buy this item.", last(alex));
        server.console("Alex click 9");
        assertEquals("\u00A7a\u00A7lUpgradeable Hoe", name(alex.getInventory().getItem(0)));
        server.console("Alex: /token");
        assertEquals("\u00A7aYou currently have \u00A7e500,000 tokens", last(alex));
        for (int slot = 0; slot < 36; slot++) {
            alex.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
        }
        server.console("settoken Alex 2000000");
        server.console("Alex: /tokenshop");
        server.console("Alex click 9");
        assertTrue(alex.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Item
                && "\u00A7a\u00A7lUpgradeable Hoe".equals(name(((Item) entity).getItemStack()))), "dropped when full");
    }

    @Test
    void giveCommandsGiveTheirItemsOnlyWithPermission() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        String[] commands = {"givearmor 0 0", "giveportal", "givetierskip", "giverarecandy", "givebeacon",
            "givepet Alex XpPet 2", "giverandompet Alex", "giverecipeitem warzoneblock Alex 3", "giveupgradeable sword1",
            "givespawner Alex ZOMBIE 2 1", "ss give Alex ZOMBIE 3"};
        for (String command : commands) {
            server.console("Alex: /" + command);
        }
        assertTrue(alex.getInventory().firstEmpty() == 0, "nothing given without permission");
        server.console("op Alex");
        alex.messages.clear();
        for (String command : commands) {
            server.console("Alex: /" + command);
        }
        String[] names = {"\u00A7fZeus' Armor", "\u00A78Altar Realm Portal", "\u00A7b\u00A7lTier Skip Shard",
            "\u00A7d\u00A7lRare Candy", "\u00A7b\u00A7lMob Beacon", "\u00A7l\u00A7aXP Pet", null,
            "\u00A7l\u00A79Warzone Block", "\u00A7f\u00A7lZeus's Stack Smasher", "\u00A7eZombie Spawner"};
        for (int slot = 0; slot < names.length; slot++) {
            if (names[slot] != null) {
                assertEquals(names[slot], name(alex.getInventory().getItem(slot)));
            }
        }
        assertEquals(5, alex.getInventory().getItem(9).getAmount(), "both spawner commands give zombie spawners");
        assertEquals("\u00A7c\u00A7lLevel 2", alex.getInventory().getItem(5).getItemMeta().getLore().get(0));
        assertTrue(alex.messages.stream().noneMatch(message -> message.startsWith("/give")), "no usage after a give");
    }

    @Test
    void theRecipesMenuOpensAPage() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /recipes");
        assertEquals("Recipes", alex.getOpenInventory().getTitle());
        server.console("Alex click 0");
        assertEquals(Material.QUARTZ_BLOCK, alex.getOpenInventory().getTopInventory().getItem(15).getType());
        assertNull(alex.getItemOnCursor());
    }

    @Test
    void upgradesArePaidInTokensOrMobCoins() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("giveupgradeable axe Alex");
        server.console("Alex: /upgrade");
        server.console("Alex click 10");
        assertEquals("\u00A7cYou don't have enough tokens to upgrade, you need \u00A7e3000\u00A7c more tokens.",
                last(alex));
        server.console("settoken Alex 10000");
        server.console("Alex: /upgrade");
        server.console("Alex click 10");
        assertEquals("\u00A7c\u00A76\u00A74\u00A79\u00A7c\u00A7lI", alex.getItemInHand().getItemMeta().getLore().get(1),
                "Extraction I");
        server.console("Alex: /token");
        assertEquals("\u00A7aYou currently have \u00A7e7,000 tokens", last(alex));

        CraftPlayer bob = server.join("Bob");
        server.console("giveupgradeable sword2 Bob");
        server.console("mobtokens add Bob 250000");
        server.console("Bob: /upgrade");
        server.console("Bob click 13");
        assertEquals("\u00A7c\u00A76\u00A74\u00A79\u00A79\u00A7lI", bob.getItemInHand().getItemMeta().getLore().get(0),
                "Clear I");
        assertEquals(50000, MobTokensAPI.getMobTokens(bob));
    }

    @Test
    void aMaxedToolIsPrestigedToTheNextRarity() throws Exception {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("giveupgradeable axe Alex");
        server.console("Alex: /prestige");
        assertEquals("\u00A7cYou must max out all the upgrades on this tool to prestige it to the next rarity",
                last(alex));
        ItemStack axe = alex.getItemInHand();
        for (String attribute : new String[] {"Extraction", "Gather", "Clear", "Finder"}) {
            axe = stat(axe, attribute, 100);
        }
        alex.setItemInHand(axe);
        server.console("Alex: /prestige");
        assertEquals("Prestige this item?", alex.getOpenInventory().getTitle());
        server.console("Alex click 0");
        assertEquals(UNCOMMON, alex.getItemInHand().getItemMeta().getLore().get(0));
        assertEquals(2, alex.getItemInHand().getItemMeta().getLore().size(), "the upgrades start again");
    }

    @Test
    void satchelsFillSellAndUpgrade() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("givesatchel Alex WHEAT");
        Item wheat = alex.getWorld().dropItem(alex.getLocation(), new ItemStack(Material.WHEAT, 10));
        Bukkit.getPluginManager().callEvent(new PlayerPickupItemEvent(alex, wheat, 0));
        assertTrue(wheat.isDead(), "the wheat went into the satchel");
        assertEquals("\u00A7aCapacity: 10/1152", alex.getItemInHand().getItemMeta().getLore().get(1));
        server.console("Alex click 0 key 1");
        assertEquals(new ItemStack(Material.WHEAT), alex.getInventory().getItem(1), "key 1 takes one wheat out");
        assertEquals("\u00A7aCapacity: 9/1152", alex.getItemInHand().getItemMeta().getLore().get(1));
        alex.getInventory().setItem(1, null);
        Bukkit.getPluginManager().callEvent(new PlayerPickupItemEvent(alex,
                alex.getWorld().dropItem(alex.getLocation(), new ItemStack(Material.WHEAT, 1)), 0));
        server.console("Alex: /shopguiplus:sell");
        Economy economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
        assertEquals(20, economy.getBalance(alex), 0.001, "10 wheat at the farming shop's 2");
        assertEquals("\u00A7aCapacity: 0/1152", alex.getItemInHand().getItemMeta().getLore().get(1));
        server.console("Alex: /shopguiplus:ssell");
        assertEquals("\u00A7cYou have nothing to sell", last(alex));

        server.console("settoken Alex 2000");
        server.console("Alex: /upgrade");
        assertEquals("\u00A7aUpgrade Satchel: 1152 Tokens?", alex.getOpenInventory().getTitle());
        server.console("Alex click 5");
        assertEquals("\u00A7aCapacity: 0/2304", alex.getItemInHand().getItemMeta().getLore().get(1));
        server.console("Alex: /token");
        assertEquals("\u00A7aYou currently have \u00A7e848 tokens", last(alex));
    }

    @Test
    void skipItemsLevelPetsAndRaiseRarity() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("op Alex");
        server.console("Alex: /giveupgradeable axe");
        server.console("Alex: /givetierskip");
        server.console("Alex: /givepet Alex XpPet 1");
        server.console("Alex: /giverarecandy");
        server.console("Alex click 1");
        server.console("Alex click 0");
        assertEquals(UNCOMMON, alex.getInventory().getItem(0).getItemMeta().getLore().get(0));
        assertNull(alex.getItemOnCursor(), "the shard is used up");
        server.console("Alex click 3");
        server.console("Alex click 2");
        assertEquals("\u00A7c\u00A7lLevel 2", alex.getInventory().getItem(2).getItemMeta().getLore().get(0));
    }

    @Test
    void anXpPetGivesMoreExperience() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("givepet Alex XpPet 40");
        for (int tick = 0; tick < 5; tick++) {
            server.tick();
        }
        PlayerExpChangeEvent event = new PlayerExpChangeEvent(alex, 100);
        Bukkit.getPluginManager().callEvent(event);
        assertEquals(110, event.getAmount(), "10% more at level 40");
    }

    @Test
    void aMoneyPetRaisesSellPricesByItsPercent() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("givepet Alex MoneyPet 4");
        tick(5);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_AIR, alex.getItemInHand(),
                null));
        assertEquals(1.01, ShopGuiPlusApi.getPriceModifier(alex, PriceModifierActionType.SELL).getModifier(), 0.0001,
                "1% at level 4");
    }

    @Test
    void petsReplantCropsAndDoubleKillDrops() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("givepet Alex ReplantPet 99");
        CraftPlayer bob = server.join("Bob");
        server.console("givepet Bob SlayerPet 1");
        server.tick();
        server.tick();
        server.tick();
        server.tick();
        server.tick();
        Block crop = alex.getWorld().getBlockAt(3, 64, 3);
        crop.setType(Material.CROPS);
        crop.setData(CropState.RIPE.getData());
        server.console("Alex break 3 64 3");
        server.tick();
        assertEquals(Material.CROPS, crop.getType(), "a level 99 pet replants every ripe crop");
        assertEquals("\u00A79\u00A7lXP: \u00A7b20/19800", alex.getInventory().getItem(0).getItemMeta().getLore().get(
                alex.getInventory().getItem(0).getItemMeta().getLore().size() - 2));

        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, bob.getItemInHand(),
                null));
        assertTrue(last(bob).endsWith("Slayer Pet has been activated! All of the mobs will drop double the loot"));
        server.console("summon zombie");
        for (int hit = 0; hit < 20; hit++) {
            server.console("Bob attack zombie");
        }
        assertEquals(2, bob.getWorld().getEntities().stream().filter(entity -> entity instanceof Item
                && ((Item) entity).getItemStack().getType() == Material.ROTTEN_FLESH).mapToInt(entity -> ((Item) entity).getItemStack().getAmount()).sum(), "two rotten flesh");
    }

    @Test
    void aresClonesFightForTheirOwner() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        wear(bob, 3);
        server.console("give Bob diamond_sword");
        bob.setSneaking(true);
        bob.setBlocking(true);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, bob.getItemInHand(),
                null));
        server.tick();
        List<CraftPlayer> clones = bob.getWorld().getEntities().stream().filter(entity -> entity instanceof CraftPlayer
                && entity != bob && entity != alex).map(entity -> (CraftPlayer) entity).toList();
        assertEquals(4, clones.size());
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        assertEquals(Material.DIAMOND_SWORD, clones.get(0).getItemInHand().getType(), "the clones carry Bob's gear");
        server.console("Bob attack Alex");
        double health = alex.getHealth();
        clones.get(0).teleport(alex.getLocation());
        for (int tick = 0; tick < 20; tick++) {
            server.tick();
        }
        assertEquals(health - 8, alex.getHealth(), 0.001, "a clone hits Alex with Bob's diamond sword");
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_AIR, bob.getItemInHand(),
                null));
        server.tick();
        assertTrue(last(bob).startsWith("\u00A7cYou must wait 9 minutes"), last(bob));
        for (int tick = 0; tick < 20 * 23; tick++) {
            server.tick();
        }
        assertTrue(clones.stream().allMatch(CraftPlayer::isDead), "gone after 23 seconds");
    }

    @Test
    void anEnchantPetKeepsTheBookPutOnAnItem() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("givepet Alex EnchantPet 100");
        server.console("give Alex diamond_sword");
        server.console("ae give Alex lifesteal 1");
        server.console("Alex click 2");
        server.console("Alex click 1");
        server.tick();
        assertEquals("\u00A76Your enchanting pet has protected your enchanted book from disappearing!", last(alex));
        assertEquals(Material.ENCHANTED_BOOK, alex.getItemOnCursor().getType(), "the book is back on the cursor");
    }

    @Test
    void armoursChangeTheDamage() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        wear(bob, 0);
        server.console("Alex attack Bob");
        assertEquals(20 - 0.85, bob.getHealth(), 0.001, "Zeus takes 85% of a fist's 1");
        wear(bob, 3);
        server.console("Alex attack Bob");
        assertEquals(20 - 0.85 - 0.75, bob.getHealth(), 0.001, "Ares takes 75%");
        wear(alex, 1);
        wear(bob, 2);
        server.console("Alex attack Bob");
        assertEquals(20 - 0.85 - 0.75 - 1.25, bob.getHealth(), 0.001, "Hades deals 125%");
    }

    @Test
    void islandCommandsJoinLeaveAndShowIslands() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        server.console("Alex: /is create alexland");
        server.console("Alex: /is invite Bob");
        server.console("Bob: /is join Alex");
        assertEquals("Bob joined the island alexland.", last(alex), "/is join goes through acceptisland to the accept");
        server.console("Alex: /is who alexland");
        assertEquals("Members Online \u00A77(\u00A7e2\u00A77)\u00A7f: \u00A7aAlex\u00A7f, \u00A7aBob",
                alex.messages.get(alex.messages.size() - 3));
        server.console("Alex: /is list");
        assertEquals("\u00A7aalexland\u00A77 - \u00A7e2/2\u00A77 online", last(alex));
        server.console("Bob: /is leave");
        assertEquals("You left the island alexland.", last(bob));
        server.console("Alex: /is roster add Bob member");
        server.console("Alex: /is roster remove Bob");
        assertEquals("\u00A7cPlayer successfully removed", last(alex));
        server.console("Bob: /is accept alexland");
        assertEquals("You have no invite to accept.", last(bob), "off the roster, Bob needs an invite");
        server.console("Alex: /is roster add Bob member");
        assertEquals("\u00A7aPlayer added to roster", last(alex));
        server.console("Bob: /is accept alexland");
        assertEquals("\u00A76Bob\u00A7e\u00A7l joined your island", last(alex), "the roster lets Bob in uninvited");
        server.console("Bob: /is who nowhere");
        assertEquals("\u00A7cIsland not found", last(bob));
    }

    @Test
    void islandUpgradesAreBoughtWithShards() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        server.console("giverecipeitem upgradeshards Alex 60");
        server.console("Alex: /is upgrade");
        server.console("Alex click 4");
        assertEquals("\u00A7cYou don't have enough upgrade shards to upgrade!", last(alex), "the spawner rate needs 100");
        server.console("Alex: /is upgrade");
        server.console("Alex click 0");
        assertEquals(1.05, SuperiorSkyblockAPI.getPlayer(alex).getIsland().getCropGrowthMultiplier(), 0.001);
        assertEquals(10, alex.getInventory().getItem(0).getAmount(), "50 of the 60 shards paid");
        server.console("giverecipeitem upgradeshards Alex 1590");
        for (int level = 0; level < 4; level++) {
            server.console("Alex: /is upgrade");
            server.console("Alex click 4");
        }
        server.console("giverecipeitem upgradeshards Alex 900");
        server.console("Alex: /is upgrade");
        server.console("Alex click 4");
        assertEquals(900, Arrays.stream(alex.getInventory().getContents()).filter(Objects::nonNull).mapToInt(ItemStack::getAmount).sum(),
                "the spawner rate stops at 4/4, and nothing is taken there");
    }

    @Test
    void cropTopAndProgressionShowTheFarming() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        server.console("Alex: /is progression");
        assertEquals("\u00A7aFarming Progression", alex.getOpenInventory().getTitle());
        server.console("Alex: /croptop");
        assertEquals("\u00A7f\u00A76#1\u00A7f - \u00A7aalexland\u00A7f - \u00A7e$0", alex.messages.get(alex.messages.size() - 2));
    }

    @Test
    void outpostsAreCapturedByTheTeamStandingOnThemAlone() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        CraftPlayer bob = server.join("Bob");
        server.console("Alex: /is create alexland");
        server.console("Bob: /is create bobland");
        server.console("settoken Alex 1234567");
        assertEquals("Unowned", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost0%"));
        walk("Alex", "-750 29 1056");
        tick(600);
        assertEquals("50", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost0p%"));
        walk("Bob", "-749 29 1057");
        tick(200);
        assertEquals("50", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost0p%"), "contested: no change");
        walk("Bob", "0 64 0");
        tick(600);
        assertEquals("Owned by alexland 1.20M",
                PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost0% %olympus_tokencount%"));
        assertEquals(1.25, SuperiorSkyblockAPI.getPlayer(alex).getIsland().getSpawnerRatesMultiplier(), 0.001,
                "the spawner outpost speeds the owner's spawners");
        walk("Alex", "0 64 0");
        walk("Bob", "-750 29 1056");
        tick(1200);
        assertEquals("Unowned", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost0%"), "Bob neutralized it");
        assertEquals(1, SuperiorSkyblockAPI.getPlayer(alex).getIsland().getSpawnerRatesMultiplier(), 0.001);
    }

    @Test
    void warzoneRecipesTakeOnlyWarzoneItems() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("giverecipeitem warzoneblock Alex 1");
        ItemStack block = alex.getInventory().getItem(0);
        server.console("Alex: /recipes");
        server.console("Alex click 0");
        // a shard: the page's icon without the three lines the page adds to its lore
        ItemStack shard = alex.getOpenInventory().getTopInventory().getItem(0).clone();
        ItemMeta meta = shard.getItemMeta();
        meta.setLore(meta.getLore().subList(0, meta.getLore().size() - 3));
        shard.setItemMeta(meta);
        assertNull(craft(alex, block, new ItemStack(Material.QUARTZ)));
        assertEquals(block, craft(alex, block, shard));
    }

    /** The result the grid shows for the recipe of the result with the item in all nine slots. */
    static ItemStack craft(CraftPlayer player, ItemStack result, ItemStack item) {
        CraftInventoryCrafting grid = new CraftInventoryCrafting(new ShapelessRecipe(result));
        for (int slot = 1; slot <= 9; slot++) {
            grid.setItem(slot, item.clone());
        }
        Bukkit.getPluginManager().callEvent(new PrepareItemCraftEvent(grid, new InventoryView(player, grid)));
        return grid.getResult();
    }

    @Test
    void mobBeaconsTakeWarzoneBlocksAndDropThemWhenBroken() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        server.console("givebeacon Alex");
        placeBeacon(alex, 1000);
        assertEquals("\u00A7aMob Beacon has been placed", last(alex));
        assertEquals("Mob Beacon Inventory", alex.getOpenInventory().getTitle());
        server.console("Alex click 0");
        assertNull(alex.getItemOnCursor(), "slot 0 takes nothing");
        fillBeacon(alex, "warzoneblock", 2);
        tick(2);
        assertEquals(1.1, SuperiorSkyblockAPI.getPlayer(alex).getIsland().getSpawnerRatesMultiplier(), 0.001,
                "64 warzone blocks speed the island's spawners by 10%");
        fillBeacon(alex, "enchwarzoneblock", 5);
        alex.closeInventory();
        server.console("Alex break 1000 100 3");
        assertEquals(List.of("\u00A7b\u00A7lMob Beacon x1", "\u00A7l\u00A79Enchanted Warzone Block x64"),
                alex.getWorld().getEntities().stream().filter(entity -> entity instanceof Item).map(entity -> name(
                ((Item) entity).getItemStack()) + " x" + ((Item) entity).getItemStack().getAmount()).toList(),
                "the beacon and the blocks in it drop, not the menu's panes, barrier and status");
    }

    /** Places the beacon item held by the player at x 100 3 and opens it. */
    Block placeBeacon(CraftPlayer player, int x) {
        Block beacon = player.getWorld().getBlockAt(x, 100, 3);
        beacon.setType(Material.BEACON);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(beacon, null, null, player.getItemInHand(), player, true));
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null, beacon));
        return beacon;
    }

    /** Puts 64 warzone blocks (or enchanted ones) into the open beacon's slot 2 (or 5). */
    void fillBeacon(CraftPlayer player, String item, int slot) {
        server.console("giverecipeitem " + item + " " + player.getName() + " 64");
        player.setItemOnCursor(player.getInventory().getItem(1));
        player.getInventory().setItem(1, null);
        server.console(player.getName() + " click " + slot);
    }

    @Test
    void portalsArePlacedAndTakePlayersToTheRealms() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        server.console("giveportal Alex");
        placePortal(alex, 1005);
        assertEquals(Material.ENDER_PORTAL_FRAME, alex.getWorld().getBlockAt(1004, 100, 4).getType(), "built");
        assertNull(alex.getInventory().getItem(0), "the portal item is used up");
        walk("Alex", "1005.5 100.5 5.5");
        server.console("Alex move 1005.6 100.5 5.5");
        assertEquals("endrealm", alex.getWorld().getName());
        ArmorStand stand = (ArmorStand) server.getWorld("world").getEntities().stream()
                .filter(entity -> entity instanceof ArmorStand).findFirst().orElseThrow();
        Bukkit.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(alex, stand));
        assertEquals("Edit Altar Realm Portal", alex.getOpenInventory().getTitle());
        server.console("Alex click 8");
        assertEquals("\u00A7aSuccesfully removed the altar realm portal!", last(alex));
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1004, 100, 4).getType(), "its blocks are gone");
        assertEquals("\u00A78Altar Realm Portal", name(alex.getInventory().getItem(0)), "and its item is back");
        Block at = server.getWorld("world").getBlockAt(1005, 100, 5);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(at, null, null, alex.getItemInHand(), alex, true));
        server.console("Alex click 4");
        tick(3);
        stand = (ArmorStand) server.getWorld("world").getEntities().stream()
                .filter(entity -> entity instanceof ArmorStand).findFirst().orElseThrow();
        Bukkit.getPluginManager().callEvent(new PlayerInteractAtEntityEvent(alex, stand));
        server.console("Alex click 8");
        tick(20);
        for (int x = 1004; x <= 1006; x++) {
            for (int z = 4; z <= 6; z++) {
                assertEquals(Material.AIR, server.getWorld("world").getBlockAt(x, 100, z).getType(), "picked up while built");
            }
        }
        alex.getInventory().setItem(0, null);

        server.console("Alex move 1000 100 0 world");
        server.console("giverecipeitem minerportal Alex 1");
        placePortal(alex, 1010);
        server.console("give Alex stone");
        walk("Alex", "1010.5 100.5 5.5");
        server.console("Alex move 1010.6 100.5 5.5");
        assertEquals("\u00A7cYour inventory must be completely empty to visit the miner realm!", last(alex));
        alex.getInventory().setItem(0, null);
        walk("Alex", "1009 100 9");
        walk("Alex", "1010.5 100.5 5.5");
        server.console("Alex move 1010.6 100.5 5.5");
        assertEquals("minerrealm", alex.getWorld().getName());
        assertEquals(Material.DIAMOND_PICKAXE, alex.getInventory().getItem(0).getType());
        assertEquals("\u00A7aYou have been teleported to the mining realm, you have 5 minutes till you get teleported back!",
                last(alex));
        tick(20 * 60 * 5);
        assertEquals("world", alex.getWorld().getName(), "back after five minutes");
        assertNull(alex.getInventory().getItem(0), "without the pickaxe");
        walk("Alex", "1009 100 9");
        walk("Alex", "1010.5 100.5 5.5");
        server.console("Alex move 1010.6 100.5 5.5");
        assertTrue(last(alex).startsWith("\u00A7cYou must wait 23 hours"), last(alex));
    }

    @Test
    void theEndRealmExitOpensEveryTenMinutesForOne() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex move 100 43 100 endrealm");
        tick(20);
        server.getWorld("endrealm").getBlockAt(105, 43, 108).setType(Material.STONE);
        tick(20 * 600);
        assertTrue(alex.messages.contains("\u00A7cThe portal to the overworld has been opened"));
        assertEquals(Material.ENDER_STONE, server.getWorld("endrealm").getBlockAt(106, 43, 109).getType());
        walk("Alex", "106 44 109");
        server.console("Alex move 106.2 44 109");
        assertEquals("world", alex.getWorld().getName(), "through the open exit");
        tick(20 * 60 + 20);
        assertEquals(Material.AIR, server.getWorld("endrealm").getBlockAt(106, 43, 109).getType(), "closed again");
        assertEquals(Material.STONE, server.getWorld("endrealm").getBlockAt(105, 43, 108).getType(), "other blocks stay");
    }

    @Test
    void oreSpotsOfTheMinerRealmDropShardsAndGrowBack() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("op Alex");
        server.console("Alex move 5 64 5 minerrealm");
        Block spot = server.getWorld("minerrealm").getBlockAt(5, 64, 7);
        spot.setType(Material.QUARTZ_BLOCK);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(spot, null, null, new ItemStack(Material.QUARTZ_BLOCK),
                alex, true));
        assertEquals("\u00A7aWarzone block placed", last(alex));
        tick(432000);
        assertEquals(Material.QUARTZ_BLOCK, spot.getType(), "the ore appears after six hours");
        server.console("Alex break 5 64 7");
        assertEquals(Material.BEDROCK, spot.getType());
        assertTrue(spot.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Item
                && ((Item) entity).getItemStack().getType() == Material.QUARTZ), "warzone shards dropped");
        tick(432000);
        assertEquals(Material.QUARTZ_BLOCK, spot.getType(), "and grows back");
    }

    /** The upgradeable item with the upgrade at the level, through the part's own UpgradeableHandler.SetItemStat. */
    ItemStack stat(ItemStack item, String attribute, int level) {
        try {
            ClassLoader part = server.getPluginManager().getPlugin("endrealm").getClass().getClassLoader();
            Class<?> attributes = part.loadClass("com.obrozo.upgradeableitems.UpgradableAttribute");
            return (ItemStack) part.loadClass("com.obrozo.upgradeableitems.UpgradeableHandler").getMethod("SetItemStat",
                    ItemStack.class, attributes, int.class).invoke(null, item, attributes.getField(attribute).get(null), level);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void harvesterToolsGatherSellAndTill() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("giveupgradeable hoe Alex");
        Block crop = alex.getWorld().getBlockAt(3, 64, 3);
        crop.setType(Material.CROPS);
        crop.setData(CropState.RIPE.getData());
        server.console("Alex break 3 64 3");
        assertEquals(Material.AIR, crop.getType());
        assertEquals(Material.WHEAT, alex.getInventory().getItem(1).getType(), "the crop's drop, in the inventory");
        assertEquals(2, alex.getInventory().getItem(1).getAmount(), "1 and 1 for a common tool");
        server.console("Alex: /token");
        assertTrue(last(alex).matches("\u00A7aYou currently have \u00A7e(2[0-7]) tokens"), last(alex));

        alex.setItemInHand(stat(alex.getItemInHand(), "Clear", 100));
        crop.setType(Material.CROPS);
        crop.setData(CropState.RIPE.getData());
        server.console("Alex break 3 64 3");
        assertTrue(last(alex).matches("\u00A7cCrops in your inventory has been automatically sold for \u00A76[4-6]\\.0\\$"),
                "the first harvest's two wheat at the farming shop's 2, with its 0 to 3 seeds: " + last(alex));

        alex.setItemInHand(stat(alex.getItemInHand(), "Custom", 1));
        for (int x = 9; x <= 11; x++) {
            for (int z = 9; z <= 11; z++) {
                alex.getWorld().getBlockAt(x, 63, z).setType(Material.DIRT);
            }
        }
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, alex.getItemInHand(),
                alex.getWorld().getBlockAt(10, 63, 10)));
        assertEquals(Material.SOIL, alex.getWorld().getBlockAt(9, 63, 11).getType(), "the hoe tills around the block");
    }

    @Test
    void cropsUnlockOneAfterAnother() throws Exception {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        Block cane = alex.getWorld().getBlockAt(1003, 100, 3);
        cane.setType(Material.SUGAR_CANE_BLOCK);
        server.console("Alex break 1003 100 3");
        Block carrot = alex.getWorld().getBlockAt(1004, 100, 3);
        carrot.setType(Material.CARROT);
        BlockPlaceEvent place = new BlockPlaceEvent(carrot, null, null, new ItemStack(Material.CARROT_ITEM), alex, true);
        Bukkit.getPluginManager().callEvent(place);
        assertTrue(place.isCancelled());
        assertEquals("\u00A7cFarming progression needed to place this crop, do ./is progression to see your progression.",
                last(alex));
        // the island's count of sugar cane, through the part's own map, to the 2,000,000 that unlock carrots
        Object progressions = server.getPluginManager().getPlugin("endrealm").getClass().getClassLoader()
                .loadClass("com.obrozo.farmingprogression.FarmingProgressionHandler").getField("progressions").get(null);
        Object progression = ((Map<?, ?>) progressions).get(SuperiorSkyblockAPI.getPlayer(alex).getIsland().getUniqueId());
        assertEquals(1, progression.getClass().getField("sugarCaneFarmed").get(progression), "the broken cane counted");
        progression.getClass().getField("sugarCaneFarmed").set(progression, 2000000);
        place = new BlockPlaceEvent(carrot, null, null, new ItemStack(Material.CARROT_ITEM), alex, true);
        Bukkit.getPluginManager().callEvent(place);
        assertTrue(!place.isCancelled(), "carrots unlocked");
        progression.getClass().getField("potatoesFarmed").set(progression, 500000);
        Block wheat = alex.getWorld().getBlockAt(1005, 100, 3);
        wheat.setType(Material.CROPS);
        wheat.setData(CropState.RIPE.getData());
        server.console("Alex break 1005 100 3");
        assertEquals(1, progression.getClass().getField("wheatFarmed").get(progression), "ripe wheat, unlocked, counted");
    }

    @Test
    void theStackerStacksItemsAndSpawnersAndUpgradesSpawners() throws Exception {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("op Alex");
        Item first = alex.getWorld().dropItem(new Location(alex.getWorld(), 3, 64, 3), new ItemStack(Material.WHEAT, 3));
        alex.getWorld().dropItem(new Location(alex.getWorld(), 4, 64, 3), new ItemStack(Material.WHEAT, 4));
        assertEquals(List.of(first), alex.getWorld().getEntities().stream().filter(entity -> entity instanceof Item).toList());
        assertEquals(7, first.getItemStack().getAmount());
        assertEquals("\u00A767x \u00A7fWheat", first.getCustomName());

        server.console("givespawner Alex ZOMBIE 2 1");
        placeSpawner(alex, 5);
        placeSpawner(alex, 6);
        assertEquals(Material.AIR, alex.getWorld().getBlockAt(6, 64, 5).getType(), "the second joined the first");
        Block spawner = alex.getWorld().getBlockAt(5, 64, 5);
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, null, spawner));
        server.console("Alex click 13");
        assertEquals("\u00A78Spawner Upgrades", alex.getOpenInventory().getTitle());
        server.console("Alex click 15");
        assertEquals("\u00A7cYou do not have enough money", last(alex), "500 for each of the two spawners");
        server.console("eco give Alex 1000");
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(alex, Action.RIGHT_CLICK_BLOCK, null, spawner));
        server.console("Alex click 13");
        server.console("Alex click 15");
        assertEquals("\u00A7aYour \u00A7eZombie\u00A77 Spawner \u00A76x2 now drops \u00A76Gold \u00A7afor $1000", last(alex));
        tick(1000);
        LivingEntity zombies = (LivingEntity) alex.getWorld().getEntities().stream().filter(entity -> entity.getType()
                == EntityType.ZOMBIE && entity.getCustomName().endsWith("x \u00A76Golden Zombie")).findFirst().orElseThrow();
        int stacked = Integer.parseInt(zombies.getCustomName().replaceAll("\u00A7.|x.*", ""));
        assertTrue(stacked >= 3, "the spawner spawned a stack of golden zombies: " + zombies.getCustomName());
        server.console("Alex attack zombie");
        assertEquals("\u00A76" + (stacked - 1) + "x \u00A76Golden Zombie", zombies.getCustomName(), "one of the stack died");
        assertTrue(alex.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Item
                && "\u00A76Gold".equals(name(((Item) entity).getItemStack()))), "and dropped the upgrade's gold");
        server.console("giveupgradeable sword2 Alex");
        alex.setItemInHand(alex.getInventory().getItem(1));
        // the trident's 0.5% flood, which kills the whole stack, is not rolled here
        Field random = Class.forName("com.obrozo.upgradeableitems.UpgradeableHandler", true, server.getPluginManager()
                .getPlugin("endrealm").getClass().getClassLoader()).getDeclaredField("random");
        random.setAccessible(true);
        random.set(null, new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        });
        int tokens = MobTokensAPI.getMobTokens(alex); // the first kill may have rolled its 5% token
        server.console("Alex attack zombie");
        assertEquals(tokens + 1, MobTokensAPI.getMobTokens(alex), "Poseidon's trident earns a mob token a kill");
    }

    @Test
    void islandTopAndSpawnersShowTheSpawnersWorth() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        server.console("givespawner Alex ZOMBIE 2 1");
        placeSpawner(alex, 1005);
        placeSpawner(alex, 1008);
        server.console("Alex: /is top");
        assertEquals("\u00A7f\u00A76#1\u00A7f - \u00A7aalexland\u00A7f - \u00A7e$1.00M",
                alex.messages.get(alex.messages.size() - 2));
        server.console("Alex: /is spawners " + SuperiorSkyblockAPI.getPlayer(alex).getIsland().getUniqueId());
        assertTrue(alex.getOpenInventory().getTitle().startsWith("\u00A7k\u00A7e\u00A77alexland $"));
        assertTrue(name(alex.getOpenInventory().getTopInventory().getItem(0)).contains("ZOMBIE"), "a zombie head");
    }

    void placeSpawner(CraftPlayer player, int x) {
        Block at = player.getWorld().getBlockAt(x, 64, 5);
        at.setType(Material.MOB_SPAWNER);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(at, null, null, player.getItemInHand(), player, true));
    }

    @Test
    void commandsAreBlockedInTheRealms() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex move 5 64 5 minerrealm");
        server.console("Alex: /token");
        assertEquals("\u00A7cYou cannot use any commands in this realm, you must find the portal to go back.", last(alex));
        server.console("Alex: /sell");
        assertEquals("\u00A7cYou have nothing to sell", last(alex), "selling is rerouted before the realm check");
        server.console("perm Alex olympus.realmignore");
        server.console("Alex: /token");
        assertEquals("\u00A7aYou currently have \u00A7e0 tokens", last(alex));
    }

    /** Places the portal item held by the player at x 100 5 and confirms it in the menu; it is built a block a tick. */
    void placePortal(CraftPlayer player, int x) {
        Block at = player.getWorld().getBlockAt(x, 100, 5);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(at, null, null, player.getItemInHand(), player, true));
        assertTrue(player.getOpenInventory().getTitle().endsWith(" portal?"));
        server.console(player.getName() + " click 4");
        tick(20);
    }

    @Test
    void theMoneyOutpostRaisesItsTeamsPricesAndGivesItShards() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.join("Bob");
        server.console("Alex: /is create alexland");
        server.console("Bob: /is create bobland");
        walk("Alex", "-634 70 1098");
        tick(1300);
        assertEquals("Owned by alexland", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost1%"));
        assertEquals(1.15, ShopGuiPlusApi.getPriceModifier(alex, PriceModifierActionType.SELL).getModifier(), 0.001);
        tick(24000);
        server.console("Alex break -657 70 1083");
        assertEquals(Material.BEDROCK, alex.getWorld().getBlockAt(-657, 70, 1083).getType());
        assertTrue(alex.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Item
                && "\u00A7c\u00A7lWarzone Shards".equals(name(((Item) entity).getItemStack()))), "a shard for the owner");
        walk("Alex", "0 64 0");
        walk("Bob", "-634 70 1098");
        tick(1300);
        assertEquals("Unowned", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost1%"));
        assertEquals(1, ShopGuiPlusApi.getPriceModifier(alex, PriceModifierActionType.SELL).getModifier(), 0.001,
                "the bonus goes with the outpost");
    }

    @Test
    void theXpOutpostGivesItsTeamMoreExperience() throws IOException {
        start();
        CraftPlayer alex = server.join("Alex");
        server.console("Alex: /is create alexland");
        walk("Alex", "0 64 0 endrealm");
        tick(1300);
        assertEquals("Owned by alexland", PlaceholderAPI.setPlaceholders(alex, "%olympus_outpost2%"));
        PlayerExpChangeEvent event = new PlayerExpChangeEvent(alex, 100);
        Bukkit.getPluginManager().callEvent(event);
        assertEquals(105, event.getAmount(), "5% more");
    }

    /** The player walks there in two steps: the move event reads where the player stood before the move. */
    void walk(String player, String xyz) {
        server.console(player + " move " + xyz);
        server.console(player + " move " + xyz);
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            server.tick();
        }
    }

    @Test
    void zeusStrikesSpareTheWearersTeam() throws IOException {
        start();
        CraftPlayer bob = server.join("Bob");
        CraftPlayer carl = server.join("Carl");
        CraftPlayer dan = server.join("Dan");
        server.console("Bob: /is create bobland");
        server.console("Bob: /is invite Carl");
        server.console("Carl: /is join Bob");
        wear(bob, 0);
        server.console("tp Bob 0 64 0");
        server.console("tp Carl 5 64 0");
        server.console("tp Dan -5 64 0");
        // a strike comes with one hit in a hundred; each strikes up to sixteen times within 100 ticks
        for (int round = 0; round < 400 && dan.getHealth() == 20; round++) {
            for (int hit = 0; hit < 5; hit++) {
                Bukkit.getPluginManager().callEvent(new EntityDamageEvent(bob, EntityDamageEvent.DamageCause.CUSTOM, 0));
            }
            tick(100);
        }
        assertTrue(dan.getHealth() < 20, "Dan, of no team, was struck");
        assertEquals(20, carl.getHealth(), 0.001, "Carl, of Bob's island, was not");
    }

    /** The player puts on the set (0 Zeus, 1 Hades, 2 Poseidon, 3 Ares) that givearmor gives, clicking each piece on. */
    void wear(CraftPlayer player, int set) {
        for (int piece = 0; piece < 4; piece++) {
            server.console("givearmor " + set + " " + piece + " " + player.getName());
            server.console(player.getName() + " click 0");
            server.console(player.getName() + " click " + (39 - piece));
            server.console(player.getName() + " click 0");
            player.getInventory().setItem(0, null);
        }
    }
}
