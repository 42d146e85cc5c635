// Stand-in for Minecraft 1.8.8's goal selector (net.minecraft.server internals): the goals (b) and running goals (c) of
// a mob's AI.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PathfinderGoalSelector {
    private List<Object> b = new ArrayList<>(List.of("wander", "look around"));
    private List<Object> c = new ArrayList<>();
}
