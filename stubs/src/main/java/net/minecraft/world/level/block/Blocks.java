// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in host name.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().air());
    /**
     * None of these entries calls strength, so every block here has destroy time and explosion
     * resistance 0, unlike Minecraft, where stone, obsidian and the rest have their own values.
     */
    public static final Block STONE = register("stone", Block::new, Properties.of().requiresCorrectToolForDrops());
    public static final Block DIRT = register("dirt", Block::new, Properties.of());
    /**
     * Most entries here are plain Block where Minecraft uses a dedicated class, such as grass,
     * logs, leaves, torches, chests, furnaces and anvils, so their states carry no facing or other
     * properties.
     */
    public static final Block GRASS_BLOCK = register("grass_block", Block::new, Properties.of());
    public static final Block COBBLESTONE = register("cobblestone", Block::new, Properties.of().requiresCorrectToolForDrops());
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", Block::new, Properties.of().requiresCorrectToolForDrops());
    public static final Block OBSIDIAN = register("obsidian", Block::new, Properties.of().requiresCorrectToolForDrops());
    public static final Block MAGMA_BLOCK = register("magma_block", MagmaBlock::new, Properties.of().requiresCorrectToolForDrops());
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, Properties.of());
    public static final Block OAK_LOG = register("oak_log", Block::new, Properties.of());
    public static final Block OAK_LEAVES = register("oak_leaves", Block::new, Properties.of());
    public static final Block WATER = register("water", properties -> new LiquidBlock(Fluids.WATER, properties), Properties.of().noCollission().replaceable());
    public static final Block LAVA = register("lava", properties -> new LiquidBlock(Fluids.LAVA, properties), Properties.of().noCollission().replaceable());
    public static final Block FIRE = register("fire", FireBlock::new, Properties.of().noCollission().replaceable());
    public static final Block SOUL_FIRE = register("soul_fire", Block::new, Properties.of().noCollission().replaceable());
    public static final Block TORCH = register("torch", Block::new, Properties.of().noCollission());
    public static final Block WALL_TORCH = register("wall_torch", Block::new, Properties.of().noCollission());
    public static final Block COBWEB = register("cobweb", Block::new, Properties.of().noCollission());
    public static final Block FARMLAND = register("farmland", Block::new, Properties.of());
    public static final Block DIRT_PATH = register("dirt_path", Block::new, Properties.of());
    public static final Block LADDER = register("ladder", LadderBlock::new, Properties.of());
    public static final Block RED_BED = register("red_bed", BedBlock::new, Properties.of());
    public static final Block CRAFTING_TABLE = register("crafting_table", Block::new, Properties.of());
    public static final Block FURNACE = register("furnace", Block::new, Properties.of());
    public static final Block BLAST_FURNACE = register("blast_furnace", Block::new, Properties.of());
    public static final Block SMOKER = register("smoker", Block::new, Properties.of());
    public static final Block ENCHANTING_TABLE = register("enchanting_table", Block::new, Properties.of());
    public static final Block ANVIL = register("anvil", Block::new, Properties.of());
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", Block::new, Properties.of());
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", Block::new, Properties.of());
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", Block::new, Properties.of());
    public static final Block SMITHING_TABLE = register("smithing_table", Block::new, Properties.of());
    public static final Block FLETCHING_TABLE = register("fletching_table", Block::new, Properties.of());
    public static final Block GRINDSTONE = register("grindstone", Block::new, Properties.of());
    public static final Block STONECUTTER = register("stonecutter", Block::new, Properties.of());
    public static final Block LOOM = register("loom", Block::new, Properties.of());
    public static final Block BREWING_STAND = register("brewing_stand", Block::new, Properties.of());
    public static final Block CHEST = register("chest", Block::new, Properties.of());
    public static final Block TRAPPED_CHEST = register("trapped_chest", Block::new, Properties.of());
    public static final Block SPAWNER = register("spawner", Block::new, Properties.of());
    public static final Block END_PORTAL = register("end_portal", EndPortalBlock::new, Properties.of().noCollission());
    public static final Block END_PORTAL_FRAME = register("end_portal_frame", Block::new, Properties.of());

    private Blocks() {
    }

    /**
     * This only builds the block with its id set, unlike Minecraft's register, which also adds it
     * to the block registry.
     */
    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        return factory.apply(properties.setId(new ResourceKey<>(ResourceLocation.withDefaultNamespace(name))));
    }
}
