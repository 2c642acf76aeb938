/*
 * Gives hostile mobs extra abilities that switch on once players have been to the Nether, driven
 * by entity-tick, post-damage and projectile-impact handlers. The per-player "entered the Nether"
 * flag is kept in the overworld's FloorIsLavaWorldData, so every dimension reads the same record.
 * It is set on entry to the Nether and again on each tick a player spends there. Zombie, phantom
 * and enderman hits on a flagged player add slowness, blindness or an upward launch. Witches,
 * spiders, creepers and endermen that target a flagged player in line of sight fire, web, leap or
 * teleport on tick-count timers. Zombie speed unlocks once any player is flagged, and spiders seek
 * the nearest player whether flagged or not.
 */
package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public final class NetherHostileAbilities {
	private static final ResourceLocation ZOMBIE_SPEED_ID = ResourceLocation.fromNamespaceAndPath(FloorIsLava.MOD_ID, "nether_zombie_speed");
	/**
	 * ADD_MULTIPLIED_BASE with 0.50 adds half of the base speed, so a base of 0.2 with no other
	 * modifiers becomes 0.3.
	 */
	private static final AttributeModifier ZOMBIE_SPEED_MODIFIER = new AttributeModifier(
			ZOMBIE_SPEED_ID,
			0.50D,
			AttributeModifier.Operation.ADD_MULTIPLIED_BASE
	);
	/**
	 * Length of the slowness and blindness effects: 200 ticks, ten seconds at 20 ticks per second.
	 */
	private static final int EFFECT_TICKS = 200;
	/**
	 * A witch fires on steps 60, 66 and 72 of each 126-tick cycle, which gives three fireballs six
	 * ticks apart.
	 */
	private static final int WITCH_BLAZE_SEQUENCE_TICKS = 126;
	/**
	 * These periods are checked as tickCount % period == 0. Each mob acts at most once per period,
	 * on ticks set by its own age rather than by when it gained its target.
	 */
	private static final int SPIDER_WEB_COOLDOWN_TICKS = 80;
	private static final int CREEPER_LEAP_COOLDOWN_TICKS = 40;
	private static final int ENDERMAN_TELEPORT_COOLDOWN_TICKS = 30;

	private NetherHostileAbilities() {
	}

	/**
	 * Only a server player arriving in the server-side Nether is flagged; every other entity or
	 * destination is ignored.
	 */
	public static void markNetherEntry(Entity entity, Level targetLevel) {
		if (!(targetLevel instanceof ServerLevel serverLevel)) {
			return;
		}

		if (targetLevel.dimension() == Level.NETHER && entity instanceof ServerPlayer player) {
			FloorIsLavaWorldData.get(serverLevel.getServer().overworld()).markPlayerEnteredNether(player.getUUID());
		}
	}

	/**
	 * Runs after the damage has landed, and only for a flagged player. The attacker is the entity
	 * the source credits, and any attacker type not listed adds nothing.
	 */
	public static void handleDamagePost(LivingDamageEvent.Post event) {
		if (!(event.getEntity() instanceof ServerPlayer player) || !hasEnteredNether(player)) {
			return;
		}

		DamageSource source = event.getSource();
		Entity attacker = source.getEntity();
		if (attacker instanceof Zombie) {
			player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, EFFECT_TICKS, 0));
		} else if (attacker instanceof Phantom) {
			player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, EFFECT_TICKS, 0));
		} else if (attacker instanceof EnderMan) {
			applyIronGolemThrow(player);
		}
	}

	public static void handleEntityTick(EntityTickEvent.Post event) {
		// A player in the Nether is flagged again on every tick, and the early return keeps
		// players out of the mob logic below.
		if (event.getEntity() instanceof ServerPlayer player && player.level().dimension() == Level.NETHER) {
			FloorIsLavaWorldData.get(player.getServer().overworld()).markPlayerEnteredNether(player.getUUID());
			return;
		}

		if (!(event.getEntity() instanceof Mob mob) || !(mob.level() instanceof ServerLevel level)) {
			return;
		}

		// Zombie speed and spider targeting run on every tick, with no check on the current
		// target.
		if (mob instanceof Zombie zombie) {
			applyZombieSpeedIfUnlocked(level, zombie);
		}

		if (isSpiderFamily(mob)) {
			makeSpiderAggressive(level, mob);
		}

		// A spider given a target by makeSpiderAggressive earlier in this tick is already seen
		// here.
		LivingEntity target = mob.getTarget();
		// Every ability below needs a flagged server player as the target, and one the mob can
		// currently see.
		if (!(target instanceof ServerPlayer targetPlayer) || !hasEnteredNether(targetPlayer) || !mob.getSensing().hasLineOfSight(targetPlayer)) {
			return;
		}

		if (mob instanceof Witch witch) {
			tickWitchBlazeFire(witch, targetPlayer);
		} else if (isSpiderFamily(mob)) {
			tickSpiderWebShot(mob, targetPlayer);
		} else if (mob instanceof Creeper creeper) {
			tickCreeperLeap(creeper, targetPlayer);
		} else if (mob instanceof EnderMan enderMan) {
			tickEndermanTeleportToPlayer(enderMan, targetPlayer);
		}
	}

	/**
	 * The impact is cancelled and the projectile discarded after its replacement effect, so it does
	 * not also land normally.
	 * A null owner matches neither family check.
	 */
	public static void handleProjectileImpact(ProjectileImpactEvent event) {
		Projectile projectile = event.getProjectile();
		if (!(projectile.level() instanceof ServerLevel level)) {
			return;
		}

		Entity owner = projectile.getOwner();
		// Arrows need a flagged player within 64 blocks and snowballs one within 32, measured from
		// the projectile's position. The explosion has power 2 at the ray-trace hit point and
		// credits the shooter.
		if (projectile instanceof AbstractArrow && isSkeletonFamily(owner) && hasProgressedPlayerNearby(level, projectile.position(), 64.0D)) {
			HitResult hit = event.getRayTraceResult();
			level.explode(owner, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, 2.0F, Level.ExplosionInteraction.MOB);
			projectile.discard();
			event.setCanceled(true);
		} else if (projectile instanceof Snowball && isSpiderFamily(owner) && hasProgressedPlayerNearby(level, projectile.position(), 32.0D)) {
			placeWebAtImpact(level, event.getRayTraceResult());
			projectile.discard();
			event.setCanceled(true);
		}
	}

	private static boolean hasEnteredNether(ServerPlayer player) {
		return FloorIsLavaWorldData.get(player.getServer().overworld()).hasPlayerEnteredNether(player.getUUID());
	}

	private static boolean hasAnyPlayerEnteredNether(ServerLevel level) {
		return FloorIsLavaWorldData.get(level.getServer().overworld()).hasAnyPlayerEnteredNether();
	}

	/**
	 * Squared distances avoid a square root, so a radius of 64 is compared against 4096. Only
	 * players in the same level count, so a flagged player at the same coordinates in another
	 * dimension does not.
	 */
	private static boolean hasProgressedPlayerNearby(ServerLevel level, Vec3 pos, double radius) {
		double radiusSqr = radius * radius;
		for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
			if (FloorIsLavaWorldData.get(level.getServer().overworld()).hasPlayerEnteredNether(player.getUUID()) && player.level() == level && player.position().distanceToSqr(pos) <= radiusSqr) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlocks for every zombie once any player has been flagged. The hasModifier guard means
	 * repeated ticks add the modifier once, and a zombie without the attribute is skipped.
	 */
	private static void applyZombieSpeedIfUnlocked(ServerLevel level, Zombie zombie) {
		if (!hasAnyPlayerEnteredNether(level)) {
			return;
		}

		AttributeInstance speed = zombie.getAttribute(Attributes.MOVEMENT_SPEED);
		if (speed != null && !speed.hasModifier(ZOMBIE_SPEED_ID)) {
			speed.addTransientModifier(ZOMBIE_SPEED_MODIFIER);
		}
	}

	private static boolean isSkeletonFamily(Entity entity) {
		return entity instanceof AbstractSkeleton;
	}

	private static boolean isSpiderFamily(Entity entity) {
		return entity instanceof Spider || entity instanceof CaveSpider;
	}

	/**
	 * Keeps an existing living player target. Otherwise it picks the nearest alive, non-creative,
	 * non-spectator player within 24 blocks that the spider can see. Only a strictly closer player
	 * replaces the current pick, so ties keep the first found. If no player qualifies, the old
	 * target stays.
	 */
	private static void makeSpiderAggressive(ServerLevel level, Mob spider) {
		LivingEntity currentTarget = spider.getTarget();
		if (currentTarget instanceof Player && currentTarget.isAlive()) {
			return;
		}

		ServerPlayer nearest = null;
		double nearestDistance = 24.0D * 24.0D;
		for (ServerPlayer player : level.players()) {
			if (player.isCreative() || player.isSpectator() || !player.isAlive()) {
				continue;
			}

			double distance = spider.distanceToSqr(player);
			if (distance < nearestDistance && spider.hasLineOfSight(player)) {
				nearestDistance = distance;
				nearest = player;
			}
		}

		if (nearest != null) {
			spider.setTarget(nearest);
		}
	}

	private static void applyIronGolemThrow(ServerPlayer player) {
		double resistance = player.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
		// Knockback resistance scales the launch: a resistance of 0.4 gives an upward speed of at
		// least 1.25 × 0.6 = 0.75, and a resistance of 1 or more leaves the vertical speed
		// unchanged unless it is falling.
		double multiplier = Math.max(0.0D, 1.0D - resistance);
		Vec3 current = player.getDeltaMovement();
		player.setDeltaMovement(current.x, Math.max(current.y, 1.25D * multiplier), current.z);
		player.resetFallDistance();
		player.hasImpulse = true;
		// Player movement runs on the client, so the new velocity set on the server has to be sent
		// to that player.
		player.connection.send(new ClientboundSetEntityMotionPacket(player));
	}

	private static void tickWitchBlazeFire(Witch witch, ServerPlayer target) {
		int step = witch.tickCount % WITCH_BLAZE_SEQUENCE_TICKS;
		if (step != 60 && step != 66 && step != 72) {
			return;
		}

		// Aims from the witch's mid-height to the target's mid-height. The fireball starts half a
		// block above the witch's middle and moves along the normalized direction.
		Vec3 direction = new Vec3(
				target.getX() - witch.getX(),
				target.getY(0.5D) - witch.getY(0.5D),
				target.getZ() - witch.getZ()
		);
		SmallFireball fireball = new SmallFireball(witch.level(), witch, direction.normalize());
		fireball.setPos(witch.getX(), witch.getY(0.5D) + 0.5D, witch.getZ());
		witch.level().addFreshEntity(fireball);
		witch.level().levelEvent(null, 1018, witch.blockPosition(), 0);
	}

	private static void tickSpiderWebShot(Mob spider, ServerPlayer target) {
		// Fires once every 80 ticks, and only at a target within 16 blocks (256 squared).
		if (spider.tickCount % SPIDER_WEB_COOLDOWN_TICKS != 0 || spider.distanceToSqr(target) > 16.0D * 16.0D) {
			return;
		}

		// The snowball carries a cobweb item, and its impact becomes a web block in
		// handleProjectileImpact.
		Snowball web = new Snowball(spider.level(), spider, new ItemStack(Items.COBWEB));
		web.setPos(spider.getX(), spider.getEyeY() - 0.10D, spider.getZ());
		double dx = target.getX() - spider.getX();
		double dy = target.getEyeY() - web.getY();
		double dz = target.getZ() - spider.getZ();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		// Aims above the eyes by a tenth of the horizontal distance, so at 12 blocks the aim is
		// 1.2 higher. The shot has speed 1.25 and inaccuracy 4.
		web.shoot(dx, dy + horizontal * 0.10D, dz, 1.25F, 4.0F);
		spider.level().addFreshEntity(web);
	}

	private static void tickCreeperLeap(Creeper creeper, ServerPlayer target) {
		double distanceSqr = creeper.distanceToSqr(target);
		// Leaps only at a distance between about 1.41 blocks (the square root of 2) and 5 blocks,
		// once every 40 ticks.
		if (distanceSqr > 5.0D * 5.0D || distanceSqr < 2.0D || creeper.tickCount % CREEPER_LEAP_COOLDOWN_TICKS != 0) {
			return;
		}

		// The direction is normalized in 3D, so height difference shrinks the horizontal push. A
		// target 3 up and 4 across gives 0.8 × 0.55 = 0.44 sideways, while the vertical push is
		// always 0.45.
		Vec3 direction = target.position().subtract(creeper.position()).normalize();
		creeper.setDeltaMovement(direction.x * 0.55D, 0.45D, direction.z * 0.55D);
		creeper.hasImpulse = true;
	}

	private static void tickEndermanTeleportToPlayer(EnderMan enderMan, ServerPlayer target) {
		// Checked every 30 ticks, and skipped when the enderman is already within 3 blocks.
		if (enderMan.tickCount % ENDERMAN_TELEPORT_COOLDOWN_TICKS != 0 || enderMan.distanceToSqr(target) < 3.0D * 3.0D) {
			return;
		}

		// Only teleports when no path that reaches the target can be made.
		Path path = enderMan.getNavigation().createPath(target, 0);
		if (path != null && path.canReach()) {
			return;
		}

		// Tries up to 12 random spots on a ring 2 to 4 blocks around the target, with a height of
		// −2 to +2 because nextInt(5) yields 0 to 4. The first success stops the current path and
		// re-asserts the target. If all 12 fail, nothing happens until the next period.
		for (int attempt = 0; attempt < 12; attempt++) {
			double angle = enderMan.getRandom().nextDouble() * Math.PI * 2.0D;
			double distance = 2.0D + enderMan.getRandom().nextDouble() * 2.0D;
			double x = target.getX() + Math.cos(angle) * distance;
			double z = target.getZ() + Math.sin(angle) * distance;
			double y = target.getY() + enderMan.getRandom().nextInt(5) - 2.0D;
			if (enderMan.randomTeleport(x, y, z, true)) {
				enderMan.getNavigation().stop();
				enderMan.setTarget(target);
				return;
			}
		}
	}

	/**
	 * Tries the hit block first, then the one above. A web is only placed into a replaceable
	 * block. Block.UPDATE_ALL updates neighbours and sends the change to clients.
	 */
	private static void placeWebAtImpact(ServerLevel level, HitResult hit) {
		// BlockPos.containing floors the hit coordinates into the block that holds the hit point.
		BlockPos pos = BlockPos.containing(hit.getLocation());
		if (!level.getBlockState(pos).canBeReplaced()) {
			pos = pos.above();
		}
		if (level.getBlockState(pos).canBeReplaced()) {
			level.setBlock(pos, Blocks.COBWEB.defaultBlockState(), Block.UPDATE_ALL);
		}
	}
}
