/*
 * Checks the mod's world jobs on a running server: block registration, turning newly generated
 * overworld chunks into magma under static lava, refilling cleared cells over that magma, forced
 * fire rules, moving logins and respawns to safe ground, the end portal destination and its
 * operator command, and saving and loading per-level data. Each test builds its scene with
 * setBlock, Start.layNewChunk and posted events. It then reads back blocks, positions, chat
 * messages or stored data.
 */
package com.solletor.floorislava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.Test;

import standin.Start;

class WorldJobsTest extends HostTest {
    @Test
    void modStartRegistersItsThreeBlocks() {
        assertInstanceOf(StaticLavaBlock.class, FloorIsLavaBlocks.STATIC_LAVA.get());
        // In this environment a block's toString gives its registry id, so each comparison checks
        // both the namespace and the path.
        assertEquals("floorislava:static_lava", FloorIsLavaBlocks.STATIC_LAVA.get().toString());
        assertEquals("floorislava:protected_magma", FloorIsLavaBlocks.PROTECTED_MAGMA.get().toString());
        assertEquals("floorislava:protected_cobblestone", FloorIsLavaBlocks.PROTECTED_COBBLESTONE.get().toString());
    }

    @Test
    void newOverworldChunkGetsMagmaUnderStaticLavaOnce() {
        // Chunk (2, 2) covers x and z 32 to 47; layNewChunk gives it a grass floor at y 64 and an
        // oak at (40, 40), and the true flag on the load event marks the chunk as newly generated.
        LevelChunk chunk = overworld.getChunk(2, 2);
        Start.layNewChunk(chunk);
        post(new ChunkEvent.Load(chunk, true));
        // Every column of the chunk is checked: the floor becomes the generated magma and the cell
        // above becomes static lava, except in the trunk column, where the log is kept.
        for (int x = 32; x < 48; x++) {
            for (int z = 32; z < 48; z++) {
                assertSame(magma(), overworld.getBlockState(new BlockPos(x, 64, z)));
                boolean trunk = x == 40 && z == 40;
                assertTrue(overworld.getBlockState(new BlockPos(x, 65, z)).is(trunk ? Blocks.OAK_LOG : FloorIsLavaBlocks.STATIC_LAVA.get()));
            }
        }
        assertTrue(overworld.getBlockState(new BlockPos(40, 70, 40)).is(Blocks.OAK_LEAVES));

        // A repeat request converts nothing, so a stone put on the floor stays as it is.
        BlockPos stone = new BlockPos(33, 65, 33);
        overworld.setBlock(stone, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        post(new ChunkEvent.Load(chunk, true));
        assertTrue(overworld.getBlockState(stone).is(Blocks.STONE));
        // The cell above the stone stays air, so the second load laid no static lava on top of it.
        assertTrue(overworld.getBlockState(stone.above()).isAir());

        // A nether chunk and an overworld chunk loaded with the flag false are both left as grass;
        // chunk (3, 2) starts at x 48, which is why x 49 is checked.
        LevelChunk netherChunk = nether.getChunk(2, 2);
        Start.layNewChunk(netherChunk);
        post(new ChunkEvent.Load(netherChunk, true));
        LevelChunk fromDisk = overworld.getChunk(3, 2);
        Start.layNewChunk(fromDisk);
        post(new ChunkEvent.Load(fromDisk, false));
        assertTrue(nether.getBlockState(new BlockPos(33, 64, 33)).is(Blocks.GRASS_BLOCK));
        assertTrue(overworld.getBlockState(new BlockPos(49, 64, 33)).is(Blocks.GRASS_BLOCK));
    }

    @Test
    void openCellOnGeneratedMagmaGetsStaticLavaBack() {
        // Chunk (4, 4) spans 64 to 79, so (72, 72) is the same local spot (8, 8) as the trunk at
        // (40, 40) in chunk (2, 2).
        LevelChunk chunk = overworld.getChunk(4, 4);
        Start.layNewChunk(chunk);
        post(new ChunkEvent.Load(chunk, true));
        BlockPos trunk = new BlockPos(72, 65, 72);
        // Clearing the log above generated magma must refill the cell with static lava at once.
        overworld.setBlock(trunk, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertSame(staticLava(), overworld.getBlockState(trunk));

        BlockPos onStone = new BlockPos(0, 100, 0);
        // Over plain stone the cleared cell stays air, so only generated magma below triggers the
        // refill.
        overworld.setBlock(onStone.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(onStone, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(onStone, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(overworld.getBlockState(onStone).isAir());
    }

    @Test
    void levelsBurnAndFireSurvivesOverStaticLava() {
        GameRules rules = server.getGameRules();
        rules.getRule(GameRules.RULE_DOFIRETICK).set(false, server);
        rules.getRule(GameRules.RULE_ALLOWFIRETICKAWAYFROMPLAYERS).set(false, server);
        // Both fire rules are switched off first, so the assertions prove that loading the level
        // turns them back on.
        post(new LevelEvent.Load(overworld));
        assertTrue(rules.getRule(GameRules.RULE_DOFIRETICK).get());
        assertTrue(rules.getRule(GameRules.RULE_ALLOWFIRETICKAWAYFROMPLAYERS).get());
        BlockPos overLava = new BlockPos(0, 65, 0);
        overworld.setBlock(overLava.below(), staticLava(), Block.UPDATE_ALL);
        overworld.setBlock(overLava, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(overworld.getBlockState(overLava).is(Blocks.FIRE));
        BlockPos overAir = new BlockPos(5, 65, 0);
        // Fire over static lava is kept, while fire in open air at (5, 65, 0), with nothing set
        // below it, is gone straight away.
        overworld.setBlock(overAir, Blocks.FIRE.defaultBlockState(), Block.UPDATE_ALL);
        assertTrue(overworld.getBlockState(overAir).isAir());
    }

    // Any tree-supported column beats a nearer plain one; magma and lava never count.
    @Test
    void unsafeLoginAndRespawnMoveToSafeGroundTreesFirst() {
        overworld.setBlock(new BlockPos(0, 64, 0), staticLava(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(-4, 64, 0), magma(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(4, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        BlockPos leaves = new BlockPos(8, 70, 8);
        overworld.setBlock(leaves, Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);

        ServerPlayer player = new ServerPlayer(overworld, "newcomer");
        player.setPos(0.5, 65.0, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        // The login over static lava moves to the top face of the leaves, y 71, centred with .5.
        // The stone at distance 4 and the magma at distance 4 are both closer.
        assertEquals("(8.5, 71.0, 8.5)", player.position().toString());
        // Safe spots are kept: a login on farmland, 15/16 of a block high, and a respawn under a roof.
        overworld.setBlock(new BlockPos(20, 64, 20), Blocks.FARMLAND.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(20, 68, 20), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ServerPlayer farmer = new ServerPlayer(overworld, "farmer");
        // 64 + 15/16 = 64.9375, the top of the farmland, so a block lower than a full cube still
        // counts as safe footing.
        farmer.setPos(20.5, 64.9375, 20.5);
        server.getPlayerList().placeNewPlayer(farmer);
        assertEquals("(20.5, 64.9375, 20.5)", farmer.position().toString());

        overworld.setBlock(leaves, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // With the leaves gone, the respawn goes to the stone at (4, 64, 0) and not to the magma
        // at (-4, 64, 0), which is just as near.
        PlayerRespawnPositionEvent respawn = post(new PlayerRespawnPositionEvent(new TeleportTransition(overworld, new Vec3(0.5, 65.0, 0.5))));
        assertEquals("(4.5, 65.0, 0.5)", respawn.getTeleportTransition().position().toString());
        PlayerRespawnPositionEvent indoors = post(new PlayerRespawnPositionEvent(new TeleportTransition(overworld, new Vec3(20.5, 65.0, 20.5))));
        assertEquals("(20.5, 65.0, 20.5)", indoors.getTeleportTransition().position().toString());
        // A nether respawn at the same coordinates comes back unchanged.
        PlayerRespawnPositionEvent inNether = post(new PlayerRespawnPositionEvent(new TeleportTransition(nether, new Vec3(0.5, 65.0, 0.5))));
        assertEquals("(0.5, 65.0, 0.5)", inNether.getTeleportTransition().position().toString());
    }

    @Test
    void endPortalSendsEntitiesToTheBedrockPillar() {
        overworld.setBlock(new BlockPos(0, 70, 0), Blocks.END_PORTAL.defaultBlockState(), Block.UPDATE_ALL);
        Zombie zombie = spawn(overworld, EntityType.ZOMBIE, 0.5, 70.0, 0.5);
        // A single overworld tick is enough for the portal to move the zombie; it lands at the
        // block centre at y 68 in the End, the spot the debug command reports.
        overworld.tick();
        assertSame(server.getLevel(Level.END), zombie.level());
        assertEquals("(0.5, 68.0, 0.5)", zombie.position().toString());
    }

    @Test
    void endPortalDebugCommandAnswersOperatorPlayersOnly() {
        ServerPlayer operator = join(overworld, 0.5, 65.0, 0.5);
        server.getPlayerList().op(operator);
        // The leading slash is accepted here, and the console call below, written without one,
        // also reaches the command.
        server.getCommands().performPrefixedCommand(operator.createCommandSourceStack(), "/endportaldebug");
        assertEquals("End portal destination: minecraft:the_end 0.5 68.0 0.5", operator.messages.get(0).getString());

        ServerPlayer other = join(overworld, 0.5, 65.0, 0.5);
        server.getCommands().performPrefixedCommand(other.createCommandSourceStack(), "endportaldebug");
        // The requirement hides the command from a non-operator, so it gets the dispatcher's
        // unknown-command error rather than the command's own reply.
        assertTrue(other.messages.get(0).getString().startsWith("Unknown or incomplete command"));

        List<Component> console = new ArrayList<>();
        // A source with no entity but permission level 4 passes the requirement and is then told a
        // player is needed; console::add collects its messages.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(null, 4, console::add), "endportaldebug");
        assertEquals("A player is required to run this command here", console.get(0).getString());
    }

    @Test
    void worldDataSurvivesASaveAndARestart() {
        // One record of each kind is written: a processed chunk, a player-placed block, a
        // temporary fire expiring at tick 1234 and a player who entered the nether. A second
        // server on the same folder reads them back after saveEverything.
        FloorIsLavaWorldData data = FloorIsLavaWorldData.get(overworld);
        BlockPos placed = new BlockPos(-3, 70, 12);
        UUID traveller = UUID.randomUUID();
        data.markChunkProcessed(new ChunkPos(-7, 3));
        data.markPlayerPlaced(placed);
        data.markTemporaryFire(placed.above(), 1234L);
        data.markPlayerEnteredNether(traveller);
        server.saveEverything();

        FloorIsLavaWorldData loaded = FloorIsLavaWorldData.get(Start.startServer(world).overworld());
        assertTrue(loaded.isChunkProcessed(new ChunkPos(-7, 3)));
        assertTrue(loaded.isPlayerPlaced(placed));
        // Expiry is inclusive: at tick 1233 the fire is not yet due, and at 1234 it is consumed.
        assertFalse(loaded.consumeExpiredTemporaryFire(placed.above(), 1233L));
        assertTrue(loaded.consumeExpiredTemporaryFire(placed.above(), 1234L));
        assertTrue(loaded.hasPlayerEnteredNether(traveller));
    }

    // Both levels load a save holding only processed_chunks, one after the other.
    @Test
    void savesWithoutTheOptionalFieldsLoadEmpty() throws Exception {
        Path oldWorld = world.resolve("old");
        for (String dimension : List.of("overworld", "the_nether")) {
            Files.createDirectories(oldWorld.resolve(dimension).resolve("data"));
            // The stored chunk list holds packed positions; 5 has x in its low 32 bits and z 0 in
            // its high bits, so it decodes to ChunkPos (5, 0).
            Files.writeString(oldWorld.resolve(dimension).resolve("data").resolve("floorislava_worldgen.json"), "{\"processed_chunks\":[5]}");
        }
        // Started on a subfolder of the test folder, separate from the server set up before the
        // test.
        MinecraftServer restarted = Start.startServer(oldWorld);
        for (ServerLevel level : List.of(restarted.overworld(), restarted.getLevel(Level.NETHER))) {
            FloorIsLavaWorldData data = FloorIsLavaWorldData.get(level);
            assertTrue(data.isChunkProcessed(new ChunkPos(5, 0)));
            // Fields missing from the file load as empty, so every lookup other than the processed
            // chunk is false.
            assertFalse(data.isPlayerPlaced(BlockPos.containing(0, 0, 0)));
            assertFalse(data.isTemporaryFire(BlockPos.containing(0, 0, 0)));
            assertFalse(data.hasAnyPlayerEnteredNether());
        }
    }
}
