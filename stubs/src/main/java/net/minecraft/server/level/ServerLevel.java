// Stand-in for Minecraft's ServerLevel: a Level with a server, scheduled block ticks, saved data and explosions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    public static final BlockPos END_SPAWN_POINT = new BlockPos(100, 50, 0);

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final PriorityQueue<ScheduledTick> blockTicks = new PriorityQueue<>(Comparator.comparingLong(ScheduledTick::due).thenComparingLong(ScheduledTick::order));
    private final Set<List<Object>> scheduled = new HashSet<>();
    private long tickOrder;
    private BlockPos sharedSpawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public GameRules getGameRules() {
        return server.getGameRules();
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }

    // A tick already waiting for the same block at the same position is not scheduled twice.
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (scheduled.add(List.of(pos.immutable(), block))) {
            blockTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay, tickOrder++));
        }
    }

    /**
     * Advances the game time by one: runs each due block tick whose block is still there, then
     * ticks every entity and posts EntityTickEvent.Post for it.
     */
    public void tick() {
        gameTime++;
        while (!blockTicks.isEmpty() && blockTicks.peek().due() <= gameTime) {
            ScheduledTick tick = blockTicks.poll();
            scheduled.remove(List.of(tick.pos(), tick.block()));
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick(this, tick.pos(), random);
            }
        }

        for (Entity entity : getAllEntities()) {
            entity.tick();
            // Only Post is posted here; NeoForge also posts a cancellable EntityTickEvent.Pre
            // before the entity ticks.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
    }

    /**
     * No blast physics: every non-air block within the radius is affected, ExplosionEvent.Detonate
     * may take blocks off that list, and what is left becomes air.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        // Source and interaction are ignored here, entities are not hurt or pushed, and no
        // ExplosionEvent.Start is posted, unlike NeoForge, where a cancelled Start stops the
        // explosion.
        List<BlockPos> affected = new ArrayList<>();
        BlockPos center = BlockPos.containing(x, y, z);
        int reach = (int) Math.ceil(radius);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (dx * dx + dy * dy + dz * dz <= radius * radius && !getBlockState(pos).isAir()) {
                        affected.add(pos);
                    }
                }
            }
        }

        NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(this, affected));
        for (BlockPos pos : affected) {
            setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    private record ScheduledTick(BlockPos pos, Block block, long due, long order) {
    }
}
