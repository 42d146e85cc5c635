// Stand-in for HolographicDisplays' HologramLine.
package com.gmail.filoghost.holographicdisplays.api.line;

import com.gmail.filoghost.holographicdisplays.api.Hologram;

public interface HologramLine {
    Hologram getParent();
}
