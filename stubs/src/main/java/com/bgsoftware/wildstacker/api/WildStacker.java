// Stand-in for WildStacker's plug-in API.
package com.bgsoftware.wildstacker.api;

import com.bgsoftware.wildstacker.api.handlers.SystemManager;

public interface WildStacker {
    SystemManager getSystemManager();
}
