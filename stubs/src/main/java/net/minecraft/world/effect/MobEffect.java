// Stand-in for Minecraft's MobEffect: an effect type, known by identity.
package net.minecraft.world.effect;

public final class MobEffect {
}
