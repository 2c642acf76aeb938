// Stand-in for Minecraft's MobEffectInstance: an effect that was given; effects don't tick or wear off here.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
    }

    public MobEffect getEffect() {
        return effect;
    }

    public boolean is(MobEffect other) {
        return effect == other;
    }
}
