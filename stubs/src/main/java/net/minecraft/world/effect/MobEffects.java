// Stand-in for Minecraft's MobEffects: the effects the mod names.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect SLOWNESS = new MobEffect();
    public static final MobEffect BLINDNESS = new MobEffect();
    public static final MobEffect FIRE_RESISTANCE = new MobEffect();

    private MobEffects() {
    }
}
