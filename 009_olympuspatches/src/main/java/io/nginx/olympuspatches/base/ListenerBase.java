package io.nginx.olympuspatches.base;

import io.nginx.olympuspatches.main.Core;

import org.bukkit.event.Listener;

/**
 * A manager whose event handlers Core registers.
 */
public class ListenerBase extends BaseManager implements Listener {
	public ListenerBase(Core core) {
		super(core);
	}
}
