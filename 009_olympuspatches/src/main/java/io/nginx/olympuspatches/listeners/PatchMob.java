/*
 * Registers with Core through ListenerBase but defines no event handlers.
 */
package io.nginx.olympuspatches.listeners;

import io.nginx.olympuspatches.base.ListenerBase;
import io.nginx.olympuspatches.main.Core;

public class PatchMob extends ListenerBase {

    public PatchMob(Core core) {
        super(core);
    }
}
