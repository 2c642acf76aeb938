/*
 * Cancels Mob.setPersistenceRequired for striders, leaving their persistence flag as it was. Other
 * mobs are unaffected.
 */
package com.solletor.floorislava.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Strider;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)
public abstract class StriderPersistenceMixin {
	@Inject(method = "setPersistenceRequired", at = @At("HEAD"), cancellable = true)
	private void floorislava$stridersNeverBecomePersistent(CallbackInfo ci) {
		// The cast through Object is needed because the mixin class itself is not related to
		// Strider at compile time.
		if ((Object) this instanceof Strider) {
			ci.cancel();
		}
	}
}
