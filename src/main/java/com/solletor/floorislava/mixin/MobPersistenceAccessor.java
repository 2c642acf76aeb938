/*
 * Exposes a direct setter for Mob's persistenceRequired field, bypassing Mob's
 * setPersistenceRequired method.
 */
package com.solletor.floorislava.mixin;

import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobPersistenceAccessor {
	@Accessor("persistenceRequired")
	void floorislava$setPersistenceRequired(boolean required);
}
