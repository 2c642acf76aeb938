/*
 * Switches on the fire tick rule and fire ticking away from players for server levels. Any other
 * level accessor is ignored.
 */
package com.solletor.floorislava;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LevelAccessor;

public final class FireControl {
    private FireControl() {
    }

    public static void enableFireSpread(LevelAccessor level) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        serverLevel.getGameRules().getRule(GameRules.RULE_DOFIRETICK).set(true, serverLevel.getServer());
        serverLevel.getGameRules().getRule(GameRules.RULE_ALLOWFIRETICKAWAYFROMPLAYERS).set(true, serverLevel.getServer());
    }
}
