/*
 * Starts a new server over a JUnit temporary folder before every test and keeps its overworld and
 * nether in fields for subclasses. Static helpers post events on the NeoForge bus, tick levels,
 * fill boxes and spawn entities. The place and mine helpers send a block change through the place
 * or break event, so the mod's listeners can refuse it as they would for a player.
 */
package com.solletor.floorislava;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Start;

/**
 * Each test gets a server started by the stand-in host's own start, over a fresh world folder.
 * The helpers play the host's part for what a player does.
 */
abstract class HostTest {
    /**
     * Each test gets its own folder, so no saved data carries over between tests; a test may start
     * a second server on the same folder to read back what was saved.
     */
    @TempDir
    Path world;
    MinecraftServer server;
    ServerLevel overworld;
    ServerLevel nether;

    @BeforeEach
    void startHost() {
        server = Start.startServer(world);
        overworld = server.overworld();
        nether = server.getLevel(Level.NETHER);
    }

    /**
     * Gives back the event it was passed, so a test can read what listeners changed, such as a
     * respawn position.
     */
    static <E extends Event> E post(E event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    static boolean canceled(ICancellableEvent event) {
        return event.isCanceled();
    }

    static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    static BlockState staticLava() {
        return FloorIsLavaBlocks.STATIC_LAVA.get().defaultBlockState();
    }

    static BlockState magma() {
        return FloorIsLavaBlocks.WORLDGEN_MAGMA.get().defaultBlockState();
    }

    /**
     * All bounds are inclusive: fill(level, 0, 0, 0, 1, 1, 1, b) sets 8 blocks, and a lower bound
     * above its upper one sets none.
     */
    static void fill(Level level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) {
                    // Only UPDATE_CLIENTS, so neighbours are not notified, unlike the UPDATE_ALL
                    // used by place and mine.
                    level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.NATURAL);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    // A player already online, standing where the test puts it.
    ServerPlayer join(ServerLevel level, double x, double y, double z) {
        // Names follow the online count, player0 then player1, so each joined player has its own
        // name as long as none leave.
        ServerPlayer player = new ServerPlayer(level, "player" + server.getPlayerList().getPlayers().size());
        player.setPos(x, y, z);
        // Listed directly rather than through placeNewPlayer, which the login test uses to trigger
        // the move to safe ground, so this player stays where it is put.
        server.getPlayerList().getPlayers().add(player);
        level.addFreshEntity(player);
        return player;
    }

    // As an item places a block: set it, post the place event, put back what was there when cancelled.
    static boolean place(Entity entity, BlockPos pos, BlockState state) {
        BlockSnapshot snapshot = BlockSnapshot.create(entity.level(), pos);
        // The snapshot is taken before the block is set and the event posted, so listeners see the
        // new block in the level while the snapshot still holds the old one.
        entity.level().setBlock(pos, state, Block.UPDATE_ALL);
        if (canceled(post(new BlockEvent.EntityPlaceEvent(snapshot, entity)))) {
            snapshot.restore(Block.UPDATE_ALL);
            return false;
        }
        return true;
    }

    // As a player breaks a block: the break event, then air unless cancelled.
    static boolean mine(Player player, BlockPos pos) {
        // The event carries the state still at pos, so a listener can refuse the break before
        // anything changes.
        if (canceled(post(new BlockEvent.BreakEvent(player.level(), pos, player.level().getBlockState(pos), player)))) {
            return false;
        }
        return player.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
