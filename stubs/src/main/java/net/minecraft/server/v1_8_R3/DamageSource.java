// Stand-in for Minecraft 1.8.8's damage sources (net.minecraft.server internals).
package net.minecraft.server.v1_8_R3;

public class DamageSource {
    public static final DamageSource GENERIC = new DamageSource("generic");
    public final String translationIndex;

    public DamageSource(String translationIndex) {
        this.translationIndex = translationIndex;
    }
}
