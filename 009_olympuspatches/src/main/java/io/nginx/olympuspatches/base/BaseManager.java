package io.nginx.olympuspatches.base;

import io.nginx.olympuspatches.main.Core;

/**
 * A part of the plug-in that Core builds, initializes after all exist, and deinitializes on disable.
 */
public class BaseManager {
	private final Core core;

	public BaseManager(Core core) {
		this.core = core;
	}

	public Core getCore() {
		return core;
	}

	public void initialize() {
	}

	public void deinitialize() {
	}
}
