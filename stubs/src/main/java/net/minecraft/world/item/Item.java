// Stand-in for Minecraft's Item: its stack size and, for a tool, the blocks it is the correct tool for.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    private final int maxStackSize;
    @Nullable
    private final TagKey<Block> correctFor;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.correctFor = properties.correctFor;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        // Any block in the tag counts here, while Minecraft also rejects blocks above the tool's
        // tier, such as obsidian for a wooden pickaxe.
        return correctFor != null && state.is(correctFor);
    }

    public static class Properties {
        private int maxStackSize = 64;
        @Nullable
        private TagKey<Block> correctFor;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties tool(TagKey<Block> correctFor) {
            this.correctFor = correctFor;
            return this.stacksTo(1);
        }
    }
}
