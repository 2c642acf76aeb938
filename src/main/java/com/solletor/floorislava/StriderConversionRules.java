/*
 * On the server, marks every strider entering a level as not needing persistence. It also swaps
 * about one in four newly created zombified piglins for a strider at the same spot. Entities
 * loaded from disk are never swapped, so saved piglins stay as they are.
 */
package com.solletor.floorislava;

import com.solletor.floorislava.mixin.MobPersistenceAccessor;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class StriderConversionRules {
    private StriderConversionRules() {
    }

    public static void handleEntityJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        Entity entity = event.getEntity();
        if (entity instanceof Strider strider) {
            StriderConversionRules.makeNonPersistent(strider);
            return;
        }

        // nextInt(4) returns 0 with chance 1/4, so three of every four new piglins join normally.
        if (event.loadedFromDisk() || !(entity instanceof ZombifiedPiglin) || level.random.nextInt(4) != 0) {
            return;
        }

        Strider replacement = EntityType.STRIDER.create(level, EntitySpawnReason.NATURAL);
        if (replacement == null) {
            return;
        }

        replacement.snapTo(entity.getX(), entity.getY(), entity.getZ(), entity.getYRot(), entity.getXRot());
        replacement.setDeltaMovement(entity.getDeltaMovement());
        StriderConversionRules.makeNonPersistent(replacement);
        // Cancelling keeps the piglin out of the level. The strider added in its place already has
        // the piglin's position, rotation and motion.
        event.setCanceled(true);
        level.addFreshEntity(replacement);
    }

    /**
     * Clears the mob's persistence-required flag through an accessor, so the strider is handled as
     * a non-persistent mob.
     */
    public static void makeNonPersistent(Strider strider) {
        ((MobPersistenceAccessor) strider).floorislava$setPersistenceRequired(false);
    }
}
