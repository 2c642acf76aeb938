// The stand-in host's start: what NeoForge and the server do to load the mod and run a world, then the mod at work once.
package standin;

import java.nio.file.Path;

import com.solletor.floorislava.FloorIsLava;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Start {
    private static IEventBus modBus;

    private Start() {
    }

    /**
     * The loader's part, once per run: build the mod bus, construct the mod with it and fire the
     * block registration.
     */
    public static synchronized void loadMod() {
        if (modBus == null) {
            modBus = BusBuilder.builder().build();
            new FloorIsLava(modBus);
            // A single RegisterEvent is posted for the whole bus, whereas NeoForge posts one per
            // registry, each carrying that registry's key.
            modBus.post(new RegisterEvent());
        }
    }

    /**
     * The server's part: its three levels over the world folder, each announced as loaded, and
     * the command registration.
     */
    public static MinecraftServer startServer(Path worldFolder) {
        loadMod();
        MinecraftServer server = new MinecraftServer(worldFolder);
        for (ServerLevel level : server.getAllLevels()) {
            NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    public static void main(String[] args) {
        Path worldFolder = Path.of(args.length > 0 ? args[0] : "target/world");
        MinecraftServer server = startServer(worldFolder);
        ServerLevel overworld = server.overworld();

        LevelChunk chunk = overworld.getChunk(0, 0);
        layNewChunk(chunk);
        // The chunk event is posted here by hand after layNewChunk lays its flat ground, whereas
        // in the game the server posts it itself as it loads or generates a chunk.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, true));

        ServerPlayer player = new ServerPlayer(overworld, "Player");
        player.setPos(3.5, 65.0, 3.5);
        System.out.println("Player logs in at " + player.position());
        server.getPlayerList().placeNewPlayer(player);

        System.out.println("Surface of chunk " + chunk.getPos() + " from above (~ static lava, M magma, * leaves, # log):");
        for (int z = 0; z < 16; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = 0; x < 16; x++) {
                row.append(symbol(chunk.getBlockState(new BlockPos(x, chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x, z), z))));
            }
            System.out.println(row);
        }
        StringBuilder column = new StringBuilder("Column x=8 z=8, y 63 to 70:");
        for (int y = 63; y <= 70; y++) {
            column.append(' ').append(overworld.getBlockState(new BlockPos(8, y, 8)));
        }
        System.out.println(column);
        System.out.println("Player now stands at " + player.position() + " on " + overworld.getBlockState(player.blockPosition().below()));

        server.saveEverything();
        System.out.println("World saved to " + worldFolder.toAbsolutePath());
    }

    /**
     * Plain layered ground up to y 64, with one oak tree at the chunk's local x 8, z 8.
     */
    public static void layNewChunk(LevelChunk chunk) {
        int minX = chunk.getPos().getMinBlockX();
        int minZ = chunk.getPos().getMinBlockZ();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                for (int y = 56; y <= 64; y++) {
                    chunk.setBlockState(new BlockPos(minX + x, y, minZ + z), (y < 62 ? Blocks.STONE : y < 64 ? Blocks.DIRT : Blocks.GRASS_BLOCK).defaultBlockState(), 0);
                }
            }
        }
        for (int y = 65; y <= 69; y++) {
            chunk.setBlockState(new BlockPos(minX + 8, y, minZ + 8), Blocks.OAK_LOG.defaultBlockState(), 0);
        }
        for (int x = 7; x <= 9; x++) {
            for (int z = 7; z <= 9; z++) {
                chunk.setBlockState(new BlockPos(minX + x, x == 8 && z == 8 ? 70 : 69, minZ + z), Blocks.OAK_LEAVES.defaultBlockState(), 0);
            }
        }
    }

    private static char symbol(BlockState state) {
        String name = state.getBlock().toString();
        return name.endsWith("static_lava") ? '~' : name.endsWith("magma") ? 'M' : name.endsWith("leaves") ? '*' : name.endsWith("log") ? '#' : '?';
    }
}
