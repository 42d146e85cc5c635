package io.nginx.olympuspatches.main;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;

import io.nginx.olympuspatches.base.BaseManager;
import io.nginx.olympuspatches.customlist.CustomListListener;
import io.nginx.olympuspatches.customlist.ListCmd;
import io.nginx.olympuspatches.customlist.ListHideCmd;
import io.nginx.olympuspatches.customlist.UpdateList;
import io.nginx.olympuspatches.listeners.PatchAutoBurn;
import io.nginx.olympuspatches.listeners.PatchBorder;
import io.nginx.olympuspatches.listeners.PatchChat;
import io.nginx.olympuspatches.listeners.PatchEntity;
import io.nginx.olympuspatches.listeners.PatchMisc;
import io.nginx.olympuspatches.listeners.PatchMob;
import io.nginx.olympuspatches.listeners.PatchOther;
import io.nginx.olympuspatches.listeners.PatchPlayer;
import io.nginx.olympuspatches.listeners.PatchSpawner;
import io.nginx.olympuspatches.listeners.PatchSpawning;
import io.nginx.olympuspatches.listeners.PatchTitle;
import io.nginx.olympuspatches.packetadapters.ClientTabComplete;
import io.nginx.olympuspatches.util.ConfigUpdater;
import io.nginx.olympuspatches.util.Util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class: the two config files, and every manager, listener and command, each found by its class.
 */
public class Core extends JavaPlugin {
	private static Core instance;

	public ConfigFile config;
	public ConfigFile extras;
	private final Map<Class<?>, BaseManager> managers = new LinkedHashMap<>();

	public static Core getInstance() {
		return instance;
	}

	public <T> T getManager(Class<T> type) {
		return type.cast(managers.get(type));
	}

	@Override
	public void onEnable() {
		instance = this;
		config = new ConfigFile(this, "config.yml");
		config.setup();
		extras = new ConfigFile(this, "extras.yml");
		extras.setup();
		new ConfigUpdater(this, config.getConfig());

		for (BaseManager manager : new BaseManager[] {new UpdateList(this), new Util(this), new ListCmd(this),
				new ListHideCmd(this), new CustomListListener(this), new PatchAutoBurn(this), new PatchBorder(this),
				new PatchChat(this), new PatchEntity(this), new PatchMisc(this), new PatchMob(this),
				new PatchOther(this), new PatchPlayer(this), new PatchSpawner(this), new PatchSpawning(this),
				new PatchTitle(this)}) {
			managers.put(manager.getClass(), manager);
		}
		// Managers look each other up in initialize, so every one exists first.
		for (BaseManager manager : managers.values()) {
			manager.initialize();
			if (manager instanceof Listener) {
				getServer().getPluginManager().registerEvents((Listener) manager, this);
			}
		}
		getCommand("list").setExecutor(getManager(ListCmd.class));
		getCommand("listhide").setExecutor(getManager(ListHideCmd.class));
		ProtocolLibrary.getProtocolManager().addPacketListener(new ClientTabComplete(this, this,
				PacketType.Play.Client.TAB_COMPLETE));
	}

	@Override
	public void onDisable() {
		managers.values().forEach(BaseManager::deinitialize);
		managers.clear();
	}
}
