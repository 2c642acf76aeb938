/*
 * Registers the mod's three indestructible blocks through one deferred register. Static lava and
 * protected magma copy magma block properties, and protected cobblestone copies cobblestone. All
 * three get hardness -1, huge blast resistance, a piston reaction of BLOCK and no loot table.
 */
package com.solletor.floorislava;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class FloorIsLavaBlocks {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(FloorIsLava.MOD_ID);

    public static final DeferredBlock<StaticLavaBlock> STATIC_LAVA = BLOCKS.registerBlock(
            "static_lava",
            StaticLavaBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.MAGMA_BLOCK)
                    .strength(-1.0F, 3_600_000.0F)
                    .lightLevel(state -> 15)
                    .pushReaction(PushReaction.BLOCK)
                    .noLootTable()
    );

    public static final DeferredBlock<ProtectedMagmaBlock> PROTECTED_MAGMA = BLOCKS.registerBlock(
            "protected_magma",
            ProtectedMagmaBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.MAGMA_BLOCK)
                    .strength(-1.0F, 3_600_000.0F)
                    .pushReaction(PushReaction.BLOCK)
                    .noLootTable()
    );

    /**
     * An alias of the same deferred block, not a second registration, so both names refer to one
     * block.
     */
    public static final DeferredBlock<ProtectedMagmaBlock> WORLDGEN_MAGMA = PROTECTED_MAGMA;

    public static final DeferredBlock<ProtectedCobblestoneBlock> PROTECTED_COBBLESTONE = BLOCKS.registerBlock(
            "protected_cobblestone",
            ProtectedCobblestoneBlock::new,
            BlockBehaviour.Properties.ofFullCopy(Blocks.COBBLESTONE)
                    .strength(-1.0F, 3_600_000.0F)
                    .pushReaction(PushReaction.BLOCK)
                    .noLootTable()
    );

    private FloorIsLavaBlocks() {
    }

    /**
     * Must be called once with the mod bus before registration runs. The mod constructor does this
     * first.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
