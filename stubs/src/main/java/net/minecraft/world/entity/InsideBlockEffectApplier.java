// Stand-in for Minecraft's InsideBlockEffectApplier: the stand-in queues no block effects.
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = new InsideBlockEffectApplier() {
    };
}
