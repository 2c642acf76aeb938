// Stand-in for Minecraft's DimensionDataStorage: one SavedData per type, read from and written to <id>.json in the level's data folder.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();
    private final Path dataFolder;

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, key -> read(type));
    }

    private <T extends SavedData> T read(SavedDataType<T> type) {
        Path file = dataFolder.resolve(type.id() + ".json");
        if (!Files.exists(file)) {
            return type.constructor().get();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return type.codec().decode(JsonParser.parseReader(reader));
        } catch (IOException e) {
            // A failed read throws here, while Minecraft's storage logs the error and goes on with
            // new data.
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        cache.forEach((type, data) -> {
            if (data.isDirty()) {
                write(type, data);
                data.setDirty(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        try {
            Files.createDirectories(dataFolder);
            Files.writeString(dataFolder.resolve(type.id() + ".json"), type.codec().encode((T) data).toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
