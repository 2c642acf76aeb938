// Stand-in for Minecraft's server: overworld, nether and end levels over a world folder, players, rules and commands.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameRules gameRules = new GameRules();
    private final Commands commands = new Commands();

    // Each level keeps its data under <world folder>/<dimension name>/data.
    public MinecraftServer(Path worldFolder) {
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            Path dataFolder = worldFolder.resolve(dimension.location().path()).resolve("data");
            levels.put(dimension, new ServerLevel(this, dimension, new DimensionDataStorage(dataFolder)));
        }
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Commands getCommands() {
        return commands;
    }

    public void saveEverything() {
        for (ServerLevel level : levels.values()) {
            // Only each level's saved data is written here; Minecraft also saves chunks and
            // players.
            level.getDataStorage().save();
        }
    }
}
