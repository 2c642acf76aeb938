// Stand-in for Minecraft's DamageSources: the damage sources a level hands out.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource lava() {
        return new DamageSource("lava", null);
    }
}
