/*
 * Exercises the block rules of the floor-is-lava mode in a running overworld: burning and pathing
 * on static lava, what players may place and mine, gravity and burning on the lava floor,
 * explosion immunity, lava meeting water, and the ladder shaft carved above strongholds. Each test
 * builds its scene with setBlock and the fill, join, spawn, place, mine, post and tick helpers
 * from HostTest. It then advances the world tick by tick and asserts on block states, entities and
 * the per-world FloorIsLavaWorldData. Tick counts in the assertions are exact, so changing a delay
 * in the mod means changing them here.
 */
package com.solletor.floorislava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.TriState;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.junit.jupiter.api.Test;

import standin.Start;

class BlockJobsTest extends HostTest {
    @Test
    void staticLavaBurnsOnContactAndSendsMobsToTheNearestSafeBlock() {
        // The stone ring gives the zombie a floor to flee to, next to the two lava cells.
        fill(overworld, -3, 64, -3, 3, 64, 3, Blocks.STONE);
        overworld.setBlock(new BlockPos(0, 64, 0), staticLava(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(3, 64, 3), staticLava(), Block.UPDATE_ALL);
        // The player stands on the static lava at (3, 64, 3) and the zombie on the one at (0, 64,
        // 0).
        ServerPlayer player = join(overworld, 3.5, 65.0, 3.5);
        Zombie zombie = spawn(overworld, EntityType.ZOMBIE, 0.5, 65.0, 0.5);
        // After one tick of contact, the player drops from 20 to 16 health and the zombie from 20
        // to 19.5, so players and mobs take different amounts.
        overworld.tick();
        assertEquals(16.0F, player.getHealth());
        assertEquals(19.5F, zombie.getHealth());
        tick(overworld, 9);
        // After ten ticks in all, the zombie heads for (-1, 65, 0), standing height over one of
        // the four stone cells next to its lava cell. The assertion pins which of those cells is
        // chosen.
        assertEquals(new BlockPos(-1, 65, 0), zombie.getNavigation().getTargetPos());

        // The collision box starts one sixteenth of a block in from the cell's west edge.
        assertEquals(1.0 / 16.0, staticLava().getCollisionShape(overworld, BlockPos.containing(0, 64, 0)).minX());
        // Static lava is a solid block with no fluid state, so fluid checks find no fluid there.
        assertTrue(staticLava().getFluidState().isEmpty());
        // A negative destroy speed makes a block unbreakable, 3,600,000 is the explosion
        // resistance bedrock uses, and BLOCK stops pistons from moving it. All three floor blocks
        // must keep all three properties.
        for (Block block : new Block[] {FloorIsLavaBlocks.STATIC_LAVA.get(), FloorIsLavaBlocks.PROTECTED_MAGMA.get(), FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get()}) {
            assertTrue(block.defaultBlockState().getDestroySpeed(overworld, BlockPos.containing(0, 0, 0)) < 0.0F);
            assertEquals(3_600_000.0F, block.getExplosionResistance());
            assertSame(PushReaction.BLOCK, block.defaultBlockState().getPistonPushReaction());
        }
    }

    @Test
    void playerPlacementRules() {
        // In the End, placement is refused even for a bed, and the cell stays air.
        ServerPlayer inEnd = join(server.getLevel(Level.END), 0.5, 65.0, 0.5);
        assertFalse(place(inEnd, new BlockPos(0, 64, 0), Blocks.RED_BED.defaultBlockState()));
        assertTrue(inEnd.level().getBlockState(new BlockPos(0, 64, 0)).isAir());
        // With a bed in hand, the right click is cancelled with FAIL, so the use never reaches the
        // item.
        inEnd.getInventory().setItem(0, new ItemStack(Items.RED_BED));
        PlayerInteractEvent.RightClickBlock click = post(new PlayerInteractEvent.RightClickBlock(inEnd, new BlockPos(0, 64, 0)));
        assertTrue(click.isCanceled());
        assertSame(InteractionResult.FAIL, click.getCancellationResult());

        // A stone row from x 0 to 5 at y 64 gives each placement below a floor.
        fill(overworld, 0, 64, 0, 5, 64, 0, Blocks.STONE);
        ServerPlayer player = join(overworld, 0.5, 65.0, 0.5);
        FloorIsLavaWorldData data = FloorIsLavaWorldData.get(overworld);
        // Obsidian is refused while the progression does not allow it, and the cell stays empty.
        assertFalse(place(player, new BlockPos(0, 65, 0), Blocks.OBSIDIAN.defaultBlockState()));
        assertTrue(overworld.getBlockState(new BlockPos(0, 65, 0)).isAir());
        // Fire counts as an item's effect on the world, not a placed block, so no player-placed
        // record is written for it.
        assertTrue(place(player, new BlockPos(1, 65, 0), Blocks.FIRE.defaultBlockState()));
        assertFalse(data.isPlayerPlaced(new BlockPos(1, 65, 0)));
        // The cell already holds water, so the ladder placed into it comes out waterlogged.
        overworld.setBlock(new BlockPos(2, 65, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(place(player, new BlockPos(2, 65, 0), Blocks.LADDER.defaultBlockState()));
        assertTrue(overworld.getBlockState(new BlockPos(2, 65, 0)).getValue(BlockStateProperties.WATERLOGGED));
        // An ordinary block is allowed and recorded in the world data as player-placed.
        assertTrue(place(player, new BlockPos(3, 65, 0), Blocks.DIRT.defaultBlockState()));
        assertTrue(data.isPlayerPlaced(new BlockPos(3, 65, 0)));

        // A player-placed block with nothing under it falls at once; obsidian never does.
        assertTrue(place(player, new BlockPos(4, 70, 0), Blocks.DIRT.defaultBlockState()));
        // The dirt at y 70 has only air below it down to the stone at y 64, so on placement its
        // cell turns to air and a falling block entity appears.
        assertTrue(overworld.getBlockState(new BlockPos(4, 70, 0)).isAir());
        assertTrue(overworld.getAllEntities().stream().anyMatch(FallingBlockEntity.class::isInstance));
        overworld.setBlock(new BlockPos(5, 70, 0), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
        // Marking by hand puts obsidian into the player-placed record without going through
        // placement, so tryFallNow can be checked on it: it returns false.
        data.markPlayerPlaced(new BlockPos(5, 70, 0));
        assertFalse(PlankGameplay.tryFallNow(overworld, new BlockPos(5, 70, 0)));
    }

    // Gravity waits 2 ticks; planks burn at tick 200, cobblestone at 300, a crafting block at once; fire lasts 200.
    @Test
    void blocksFallAndMeltOnStaticLava() {
        // The torch does not hold up the planks set on top of it.
        BlockPos torch = new BlockPos(0, 79, 0);
        overworld.setBlock(torch, Blocks.TORCH.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(torch.above(), Blocks.OAK_PLANKS.defaultBlockState(), Block.UPDATE_ALL);
        // The planks survive the first tick and are gone after the second.
        overworld.tick();
        assertTrue(overworld.getBlockState(torch.above()).is(Blocks.OAK_PLANKS));
        overworld.tick();
        assertTrue(overworld.getBlockState(torch.above()).isAir());

        // Static lava from x 2 to 6 at y 64 puts every block set at y 65 on the lava floor.
        fill(overworld, 2, 64, 0, 6, 64, 0, FloorIsLavaBlocks.STATIC_LAVA.get());
        BlockPos planks = new BlockPos(2, 65, 0);
        BlockPos cobblestone = new BlockPos(4, 65, 0);
        BlockPos grindstone = new BlockPos(5, 65, 0);
        BlockPos table = new BlockPos(6, 65, 0);
        overworld.setBlock(planks, Blocks.OAK_PLANKS.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(cobblestone, Blocks.COBBLESTONE.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(grindstone, Blocks.GRINDSTONE.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(table, Blocks.CRAFTING_TABLE.defaultBlockState(), Block.UPDATE_ALL);
        // The crafting table becomes fire the moment it is set, at tick 0.
        assertTrue(overworld.getBlockState(table).is(Blocks.FIRE));
        // A block set into a burning cell at tick 60 burns again, and that fire goes at tick 260.
        tick(overworld, 60);
        overworld.setBlock(grindstone, Blocks.GRINDSTONE.defaultBlockState(), Block.UPDATE_ALL);
        // 60 plus 139 brings the clock to tick 199: the planks still stand and the table's fire
        // from tick 0 still burns.
        tick(overworld, 139);
        assertTrue(overworld.getBlockState(planks).is(Blocks.OAK_PLANKS));
        assertTrue(overworld.getBlockState(table).is(Blocks.FIRE));
        // At tick 200 the planks catch fire and the table's 200-tick-old fire turns to air.
        overworld.tick();
        assertTrue(overworld.getBlockState(planks).is(Blocks.FIRE));
        assertTrue(overworld.getBlockState(table).isAir());
        // 200 plus 59 makes tick 259, one tick before the grindstone fire relit at tick 60 ends.
        // Tick 260 clears it.
        tick(overworld, 59);
        assertTrue(overworld.getBlockState(grindstone).is(Blocks.FIRE));
        overworld.tick();
        assertTrue(overworld.getBlockState(grindstone).isAir());
        // 260 plus 39 makes tick 299: the cobblestone holds until tick 300 and then burns.
        tick(overworld, 39);
        assertTrue(overworld.getBlockState(cobblestone).is(Blocks.COBBLESTONE));
        overworld.tick();
        assertTrue(overworld.getBlockState(cobblestone).is(Blocks.FIRE));
        // Tick 400 ends the planks' fire, which was lit at tick 200.
        tick(overworld, 100);
        assertTrue(overworld.getBlockState(planks).isAir());

        // A block set on a tracked fire clears its record.
        overworld.setBlock(cobblestone, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(FloorIsLavaWorldData.get(overworld).isTemporaryFire(cobblestone));
    }

    @Test
    void miningRules() {
        // The player stands at (0.5, 65, 0.5), directly over the stone being mined. That height
        // also matters for the water check below.
        ServerPlayer player = join(overworld, 0.5, 65.0, 0.5);
        BlockPos stone = new BlockPos(0, 64, 0);
        overworld.setBlock(stone, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // With an empty hand, the click goes through and the stone breaks normally, because the
        // swap needs a tool that makes stone drop.
        assertFalse(post(new PlayerInteractEvent.LeftClickBlock(player, stone)).isCanceled());
        assertTrue(mine(player, stone));
        assertTrue(overworld.getBlockState(stone).isAir());

        overworld.setBlock(stone, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // A wooden pickaxe is a correct tool for stone, so the break is taken over. mine reports
        // false, the cell holds protected cobblestone, and a cobblestone item drops.
        player.getInventory().setItem(0, new ItemStack(Items.WOODEN_PICKAXE));
        assertFalse(post(new PlayerInteractEvent.LeftClickBlock(player, stone)).isCanceled());
        assertFalse(mine(player, stone));
        assertTrue(overworld.getBlockState(stone).is(FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get()));
        assertTrue(overworld.getAllEntities().stream().anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.COBBLESTONE)));

        // Clicking protected cobblestone is cancelled outright and use of the block is denied, so
        // it cannot be mined.
        PlayerInteractEvent.LeftClickBlock click = post(new PlayerInteractEvent.LeftClickBlock(player, stone));
        assertTrue(click.isCanceled());
        assertSame(TriState.FALSE, click.getUseBlock());
        assertFalse(mine(player, stone));

        BlockPos dirt = new BlockPos(0, 65, 0);
        // Dirt the player placed can be mined back, and mining it removes its player-placed
        // record.
        assertTrue(place(player, dirt, Blocks.DIRT.defaultBlockState()));
        assertTrue(mine(player, dirt));
        assertFalse(FloorIsLavaWorldData.get(overworld).isPlayerPlaced(dirt));

        // Water at y 66 covers the player's eyes, so without water breathing even ordinary dirt
        // cannot be mined.
        overworld.setBlock(new BlockPos(0, 66, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(dirt, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        assertFalse(mine(player, dirt));

        // In creative mode, the protected cobblestone at (0, 64, 0) can be mined, and the record
        // marked on it is cleared.
        player.setGameMode(GameType.CREATIVE);
        FloorIsLavaWorldData.get(overworld).markPlayerPlaced(stone);
        assertTrue(mine(player, stone));
        assertFalse(FloorIsLavaWorldData.get(overworld).isPlayerPlaced(stone));
    }

    @Test
    void explosionsLeaveTheFloorBlocks() {
        // A power-3 explosion centred on the magma reaches all four cells. Only the dirt is
        // destroyed, and assertSame shows the floor states are unchanged.
        overworld.setBlock(new BlockPos(0, 64, 0), magma(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(1, 64, 0), staticLava(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(0, 64, 1), FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get().defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(1, 64, 1), Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        overworld.explode(null, 0.5, 64.5, 0.5, 3.0F, Level.ExplosionInteraction.MOB);
        assertSame(magma(), overworld.getBlockState(new BlockPos(0, 64, 0)));
        assertSame(staticLava(), overworld.getBlockState(new BlockPos(1, 64, 0)));
        assertTrue(overworld.getBlockState(new BlockPos(0, 64, 1)).is(FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get()));
        assertTrue(overworld.getBlockState(new BlockPos(1, 64, 1)).isAir());
    }

    @Test
    void lavaAndWaterMakeNoStoneAndWaterEvaporates() {
        BlockPos pos = new BlockPos(0, 70, 0);
        // Cobblestone and obsidian made by fluids are cancelled, while other results such as fire
        // go through.
        assertTrue(post(new BlockEvent.FluidPlaceBlockEvent(overworld, pos, Blocks.COBBLESTONE.defaultBlockState())).isCanceled());
        assertTrue(post(new BlockEvent.FluidPlaceBlockEvent(overworld, pos, Blocks.OBSIDIAN.defaultBlockState())).isCanceled());
        assertFalse(post(new BlockEvent.FluidPlaceBlockEvent(overworld, pos, Blocks.FIRE.defaultBlockState())).isCanceled());

        // Water set beside lava becomes air at once.
        overworld.setBlock(pos, Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(pos.relative(Direction.EAST), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(overworld.getBlockState(pos.relative(Direction.EAST)).isAir());
        // The other order also evaporates: static lava set on top of water turns the water below
        // into air.
        BlockPos water = new BlockPos(5, 70, 0);
        overworld.setBlock(water, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(water.above(), staticLava(), Block.UPDATE_ALL);
        assertTrue(overworld.getBlockState(water).isAir());

        // Lava cannot be picked up: pickup returns an empty stack and the lava stays. Water still
        // fills a bucket.
        assertTrue(((LiquidBlock) Blocks.LAVA).pickupBlock(null, overworld, pos, Blocks.LAVA.defaultBlockState()).isEmpty());
        assertTrue(overworld.getBlockState(pos).is(Blocks.LAVA));
        overworld.setBlock(water, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(((LiquidBlock) Blocks.WATER).pickupBlock(null, overworld, water, Blocks.WATER.defaultBlockState()).is(Items.WATER_BUCKET));
    }

    @Test
    void strongholdBlocksAnchorAProtectedLadderShaft() {
        // The stone at (328, 64, 328) gives the column above the stronghold a surface at y 64.
        overworld.setBlock(new BlockPos(328, 64, 328), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // The piece's box spans x and z 326 to 330 and y 20 to 24. Its local (2, 0, 2) stone lands
        // at (328, 20, 328) and its local (1, 0, 1) frame at (327, 20, 327).
        PoolElementStructurePiece piece = new PoolElementStructurePiece(new StructurePieceType("stronghold_portal_room"), new BoundingBox(326, 20, 326, 330, 24, 330),
                Map.of(new BlockPos(2, 0, 2), Blocks.STONE.defaultBlockState(), new BlockPos(1, 0, 1), Blocks.END_PORTAL_FRAME.defaultBlockState()));
        // Chunk 20 covers x and z 320 to 335, which holds the whole piece.
        generate(piece, 20);
        // The placement guard must be off again once generation returns.
        assertFalse(StructurePlacementGuard.isActive());

        BlockState ladder = Blocks.LADDER.defaultBlockState().setValue(LadderBlock.FACING, Direction.SOUTH);
        // The shaft is a column of south-facing ladders at x 328, z 328 with deepslate brick
        // beside it. At y 68, above the stone at y 64, the column is air.
        assertEquals(ladder, overworld.getBlockState(new BlockPos(328, 50, 328)));
        assertTrue(overworld.getBlockState(new BlockPos(327, 50, 328)).is(Blocks.DEEPSLATE_BRICKS));
        assertTrue(overworld.getBlockState(new BlockPos(328, 68, 328)).isAir());
        // Piece cells with no block in the map, such as (326, 20, 326), stay air.
        assertTrue(overworld.getBlockState(new BlockPos(326, 20, 326)).isAir());
        assertTrue(overworld.getBlockState(new BlockPos(328, 20, 327)).is(Blocks.DEEPSLATE_BRICKS));
        assertTrue(overworld.getBlockState(new BlockPos(327, 20, 327)).is(Blocks.END_PORTAL_FRAME));
        // A player standing in the chamber cannot mine the end portal frame, because it is a
        // protected stronghold block.
        assertFalse(mine(join(overworld, 328.5, 21.0, 328.5), new BlockPos(327, 20, 327)));

        // Each new chunk carves the shaft again.
        overworld.setBlock(new BlockPos(328, 40, 328), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Loading chunk (20, 20) again puts back the ladder removed at y 40.
        post(new ChunkEvent.Load(overworld.getChunk(20, 20), true));
        assertEquals(ladder, overworld.getBlockState(new BlockPos(328, 40, 328)));
        // The south-facing chamber ladder keeps its wall on the north side.
        assertTrue(overworld.getBlockState(new BlockPos(328, 20, 327)).is(Blocks.DEEPSLATE_BRICKS));

        // A world opened next in the same session carves and protects none of these.
        ServerLevel next = Start.startServer(world.resolve("next")).overworld();
        Start.layNewChunk(next.getChunk(20, 20));
        post(new ChunkEvent.Load(next.getChunk(20, 20), true));
        assertTrue(next.getBlockState(new BlockPos(328, 40, 328)).isAir());
        // isProtectedStrongholdBlock takes only a position, yet the first world's blocks stop
        // counting once the next server has started.
        assertFalse(StrongholdAccessShaft.isProtectedStrongholdBlock(new BlockPos(328, 20, 328)));
    }

    // Priority: portal pieces (5) beat other pieces (3), and a tie keeps the first; the chunk carve
    // writes only inside its chunk.
    @Test
    void shaftPriorityPerChunkAndChunkClipping() {
        // Surface stone at x = z = 354, 360 and 364 gives each candidate column a top. All three
        // lie in chunk (22, 22), which spans 352 to 367.
        for (int xz : new int[] {354, 360, 364}) {
            overworld.setBlock(new BlockPos(xz, 64, xz), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        }
        // The first corridor registered is carved at once, so its ladder stands at y 40 right
        // away.
        StrongholdAccessShaft.registerStrongholdBlock(overworld, new BlockPos(360, 20, 360), Blocks.STONE.defaultBlockState(), "stronghold_corridor");
        // The portal room, registered second, is not carved on registration, as the air at (364,
        // 40, 364) shows.
        StrongholdAccessShaft.registerStrongholdBlock(overworld, new BlockPos(364, 20, 364), Blocks.STONE.defaultBlockState(), "stronghold_portal_room");
        StrongholdAccessShaft.registerStrongholdBlock(overworld, new BlockPos(354, 20, 354), Blocks.STONE.defaultBlockState(), "stronghold_corridor");
        assertTrue(overworld.getBlockState(new BlockPos(360, 40, 360)).is(Blocks.LADDER));
        assertTrue(overworld.getBlockState(new BlockPos(364, 40, 364)).isAir());
        // On chunk load, the portal room's priority 5 beats the corridor's 3, so the shaft is
        // carved at x 364. The corridor at 354 gets none.
        post(new ChunkEvent.Load(overworld.getChunk(22, 22), true));
        assertTrue(overworld.getBlockState(new BlockPos(364, 40, 364)).is(Blocks.LADDER));
        assertTrue(overworld.getBlockState(new BlockPos(354, 40, 354)).isAir());

        // Chunk (24, 24) spans 384 to 399. The portal-room block at x 384 sits on its west edge
        // and wins over the corridor at 390.
        overworld.setBlock(new BlockPos(384, 64, 390), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        StrongholdAccessShaft.registerStrongholdBlock(overworld, new BlockPos(390, 20, 390), Blocks.STONE.defaultBlockState(), "stronghold_corridor");
        StrongholdAccessShaft.registerStrongholdBlock(overworld, new BlockPos(384, 20, 390), Blocks.STONE.defaultBlockState(), "stronghold_portal_room");
        post(new ChunkEvent.Load(overworld.getChunk(24, 24), true));
        // The brick lining is written at x 385 inside the chunk, but not at x 383, which belongs
        // to chunk 23.
        assertTrue(overworld.getBlockState(new BlockPos(385, 40, 390)).is(Blocks.DEEPSLATE_BRICKS));
        assertTrue(overworld.getBlockState(new BlockPos(383, 40, 390)).isAir());
    }

    /**
     * Runs the piece's postProcess clipped to one chunk's full-height box. For example, chunk 20
     * gives x and z 320 to 335, from the minimum to the maximum Y.
     */
    private void generate(PoolElementStructurePiece piece, int chunk) {
        BoundingBox chunkBox = new BoundingBox(chunk * 16, overworld.getMinY(), chunk * 16, chunk * 16 + 15, overworld.getMaxY(), chunk * 16 + 15);
        piece.postProcess(overworld, new StructureManager(), new ChunkGenerator(), overworld.random, chunkBox, new ChunkPos(chunk, chunk), BlockPos.containing(0, 0, 0));
    }
}
