/*
 * Persists per-level game state for the mod as Minecraft saved data: which chunks have already
 * been processed, which block positions hold temporary fires and when each may be removed, which
 * blocks players placed, and which player UUIDs have entered the Nether. Callers obtain the single
 * instance for a level through get, which either decodes the stored data with the codec or builds
 * an empty instance. Every mutator updates an in-memory fastutil collection and calls setDirty so
 * the level's data storage writes the change on its next save.
 */
package com.solletor.floorislava;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.LongStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class FloorIsLavaWorldData extends SavedData {
    private static final String DATA_NAME = "floorislava_worldgen";
    /**
     * Positions and chunks are stored as packed longs; temporary_fires, player_placed_blocks and
     * nether_entered_players are optional, so a save lacking any of them decodes to an empty
     * collection.
     */
    private static final Codec<FloorIsLavaWorldData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.LONG_STREAM.fieldOf("processed_chunks").forGetter(data -> data.processedChunks.longStream()),
            Codec.unboundedMap(Codec.STRING, Codec.LONG).optionalFieldOf("temporary_fires", Map.of()).forGetter(FloorIsLavaWorldData::temporaryFiresForSaving),
            Codec.LONG_STREAM.optionalFieldOf("player_placed_blocks").forGetter(data -> Optional.of(data.playerPlacedBlocks.longStream())),
            Codec.STRING.listOf().optionalFieldOf("nether_entered_players", List.of()).forGetter(FloorIsLavaWorldData::netherEnteredPlayersForSaving)
    ).apply(instance, (processedChunks, temporaryFires, playerPlacedBlocks, netherEnteredPlayers) ->
            new FloorIsLavaWorldData(processedChunks, temporaryFires, playerPlacedBlocks, netherEnteredPlayers)));
    /**
     * Pairs the file name with the empty-instance constructor (used when nothing is stored yet)
     * and the codec (used to load and save).
     */
    private static final SavedDataType<FloorIsLavaWorldData> TYPE = new SavedDataType<>(DATA_NAME, FloorIsLavaWorldData::new,
            CODEC);

    /**
     * Packed ChunkPos values of chunks already handled; entries are only ever added.
     */
    private final LongSet processedChunks = new LongOpenHashSet();
    // Packed block position -> game time at which the fire may be removed.
    private final Long2LongMap temporaryFires = new Long2LongOpenHashMap();
    /**
     * Packed BlockPos values of blocks recorded as placed by players.
     */
    private final LongSet playerPlacedBlocks = new LongOpenHashSet();
    /**
     * UUIDs of players recorded as having entered the Nether; duplicates collapse in the set.
     */
    private final Set<UUID> netherEnteredPlayers = new HashSet<>();

    public FloorIsLavaWorldData() {
    }

    /**
     * Decoding constructor used by the codec; it copies each decoded collection into the fresh
     * fields, parsing fire keys back from decimal text and UUIDs from their string form.
     */
    private FloorIsLavaWorldData(LongStream processedChunks, Map<String, Long> temporaryFires, Optional<LongStream> playerPlacedBlocks, List<String> netherEnteredPlayers) {
        processedChunks.forEach(this.processedChunks::add);
        temporaryFires.forEach((packedPos, dueTime) -> this.temporaryFires.put(Long.parseLong(packedPos), dueTime.longValue()));
        playerPlacedBlocks.ifPresent(stream -> stream.forEach(this.playerPlacedBlocks::add));
        netherEnteredPlayers.forEach(uuid -> this.netherEnteredPlayers.add(UUID.fromString(uuid)));
    }

    /**
     * Returns the same stored instance for a given level on repeated calls, creating it on first
     * access.
     */
    public static FloorIsLavaWorldData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * Returns true only the first time a chunk is marked, so a caller can use the result to run
     * per-chunk work once; repeat calls return false and leave the data clean.
     */
    public boolean markChunkProcessed(ChunkPos chunkPos) {
        if (this.processedChunks.add(chunkPos.toLong())) {
            this.setDirty();
            return true;
        }
        return false;
    }

    public boolean isChunkProcessed(ChunkPos chunkPos) {
        return this.processedChunks.contains(chunkPos.toLong());
    }

    /**
     * Marks dirty only when the position was newly added.
     */
    public void markPlayerPlaced(BlockPos pos) {
        if (this.playerPlacedBlocks.add(pos.asLong())) {
            this.setDirty();
        }
    }

    public boolean isPlayerPlaced(BlockPos pos) {
        return this.playerPlacedBlocks.contains(pos.asLong());
    }

    /**
     * Marks dirty only when the position was actually present.
     */
    public void clearPlayerPlaced(BlockPos pos) {
        if (this.playerPlacedBlocks.remove(pos.asLong())) {
            this.setDirty();
        }
    }

    public void markPlayerEnteredNether(UUID playerId) {
        if (this.netherEnteredPlayers.add(playerId)) {
            this.setDirty();
        }
    }

    public boolean hasPlayerEnteredNether(UUID playerId) {
        return this.netherEnteredPlayers.contains(playerId);
    }

    public boolean hasAnyPlayerEnteredNether() {
        return !this.netherEnteredPlayers.isEmpty();
    }

    /**
     * Overwrites any existing due time for the same position and always marks dirty, even if the
     * value is unchanged.
     */
    public void markTemporaryFire(BlockPos pos, long dueGameTime) {
        this.temporaryFires.put(pos.asLong(), dueGameTime);
        this.setDirty();
    }

    public boolean isTemporaryFire(BlockPos pos) {
        return this.temporaryFires.containsKey(pos.asLong());
    }

    /**
     * An absent position yields the map's default return value, so check isTemporaryFire first
     * when absence matters.
     */
    public long getTemporaryFireDueTime(BlockPos pos) {
        return this.temporaryFires.get(pos.asLong());
    }

    /**
     * Removes the fire once its due time has been reached: with a due time of 100, game time 99
     * returns false and keeps the entry, while 100 or later removes it and returns true. Unknown
     * positions return false.
     */
    public boolean consumeExpiredTemporaryFire(BlockPos pos, long currentGameTime) {
        long packedPos = pos.asLong();
        if (!this.temporaryFires.containsKey(packedPos) || this.temporaryFires.get(packedPos) > currentGameTime) {
            return false;
        }

        this.temporaryFires.remove(packedPos);
        this.setDirty();
        return true;
    }

    public void clearTemporaryFire(BlockPos pos) {
        if (this.temporaryFires.remove(pos.asLong()) != 0L) {
            this.setDirty();
        }
    }

    // Map keys are saved as strings, so packed positions are written as decimal text.
    private Map<String, Long> temporaryFiresForSaving() {
        Map<String, Long> saved = new HashMap<>();
        this.temporaryFires.long2LongEntrySet().forEach(entry -> saved.put(Long.toString(entry.getLongKey()), entry.getLongValue()));
        return saved;
    }

    /**
     * UUIDs are written in their standard string form so the decoding constructor can restore them
     * with UUID.fromString.
     */
    private List<String> netherEnteredPlayersForSaving() {
        return this.netherEnteredPlayers.stream().map(UUID::toString).toList();
    }
}
