// Stand-in for Minecraft's ResourceKey: the typed name of a registry entry or dimension.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
