// Stand-in for Minecraft's BlockTags: the block tags the mod reads, as sets of the stand-in's blocks.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /**
     * Each tag holds only the listed blocks here, far fewer than Minecraft's tags.
     */
    public static final TagKey<Block> PLANKS = create("planks", Blocks.OAK_PLANKS);
    public static final TagKey<Block> LOGS = create("logs", Blocks.OAK_LOG);
    public static final TagKey<Block> LEAVES = create("leaves", Blocks.OAK_LEAVES);
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = create("mineable/pickaxe", Blocks.STONE, Blocks.COBBLESTONE, Blocks.OBSIDIAN, Blocks.DEEPSLATE_BRICKS);

    private BlockTags() {
    }

    private static TagKey<Block> create(String name, Block... blocks) {
        return new TagKey<>(ResourceLocation.withDefaultNamespace(name), Set.of(blocks));
    }
}
