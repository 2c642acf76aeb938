// Stand-in for Minecraft's GameRules: the boolean rules the mod sets.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Key RULE_DOFIRETICK = new Key("doFireTick", true);
    public static final Key RULE_ALLOWFIRETICKAWAYFROMPLAYERS = new Key("allowFireTicksAwayFromPlayer", false);

    private final Map<Key, BooleanValue> rules = new HashMap<>();

    public BooleanValue getRule(Key key) {
        return rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue()));
    }

    public record Key(String id, boolean defaultValue) {
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, @Nullable MinecraftServer server) {
            // This stub ignores the server, while Minecraft passes it to the rule's change
            // callback.
            this.value = value;
        }
    }
}
