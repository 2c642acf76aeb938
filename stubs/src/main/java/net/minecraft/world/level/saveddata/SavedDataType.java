// Stand-in for Minecraft's SavedDataType: the file name, the empty constructor and the codec of a SavedData.
package net.minecraft.world.level.saveddata;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

public record SavedDataType<T extends SavedData>(String id, Supplier<T> constructor, Codec<T> codec) {
}
