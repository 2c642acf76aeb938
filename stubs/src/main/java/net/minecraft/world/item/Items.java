// Stand-in for Minecraft's Items: the items the mod and the stand-in host name.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    /**
     * The raw meats carry no food properties here, while Minecraft's can be eaten.
     */
    public static final Item BEEF = new Item(new Item.Properties());
    public static final Item PORKCHOP = new Item(new Item.Properties());
    public static final Item CHICKEN = new Item(new Item.Properties());
    public static final Item MUTTON = new Item(new Item.Properties());
    public static final Item RABBIT = new Item(new Item.Properties());
    public static final Item SUSPICIOUS_STEW = new Item(new Item.Properties().stacksTo(1));
    public static final Item POTION = new Item(new Item.Properties().stacksTo(1));
    public static final Item WATER_BUCKET = new Item(new Item.Properties().stacksTo(1));
    public static final Item LAVA_BUCKET = new Item(new Item.Properties().stacksTo(1));
    /**
     * Unlike Minecraft's tool, this stub gives it no durability or mining speed.
     */
    public static final Item WOODEN_PICKAXE = new Item(new Item.Properties().tool(BlockTags.MINEABLE_WITH_PICKAXE));
    public static final Item OBSIDIAN = new BlockItem(Blocks.OBSIDIAN, new Item.Properties());
    public static final Item COBBLESTONE = new BlockItem(Blocks.COBBLESTONE, new Item.Properties());
    public static final Item COBWEB = new BlockItem(Blocks.COBWEB, new Item.Properties());
    public static final Item RED_BED = new BlockItem(Blocks.RED_BED, new Item.Properties().stacksTo(1));

    private Items() {
    }
}
