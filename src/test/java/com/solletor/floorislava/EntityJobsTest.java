/*
 * Checks the mod's entity rules in running levels: where mobs may spawn, banned items in crafting,
 * on the ground and in inventories, tripled animal meat, strider travel and persistence, and ender
 * teleports onto the lava floor. It also covers the stronger mob behaviour that begins once a
 * player has entered the Nether. Scenes are built with setBlock and the join, spawn, tick and post
 * helpers from HostTest. Many assertions post a NeoForge event directly and read its result or
 * cancellation, so the handlers are exercised without natural spawning. Nether entry is read from
 * and written to the overworld's FloorIsLavaWorldData.
 */
package com.solletor.floorislava;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.solletor.floorislava.mixin.MobPersistenceAccessor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent.PositionCheck;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent.SpawnPlacementCheck;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class EntityJobsTest extends HostTest {
    /**
     * Id of the speed modifier that is looked up on the zombie's movement speed attribute.
     */
    private static final ResourceLocation ZOMBIE_SPEED = ResourceLocation.fromNamespaceAndPath(FloorIsLava.MOD_ID, "nether_zombie_speed");

    /**
     * Posts a spawn placement check for the given type at (x, y, 0) and returns the result the
     * handlers leave on it.
     */
    private SpawnPlacementCheck.Result placement(EntityType<?> type, int x, int y, EntitySpawnReason reason) {
        return post(new SpawnPlacementCheck(type, overworld, reason, new BlockPos(x, y, 0), false)).getResult();
    }

    // Static lava refuses first, then animals need leaves, then monsters need a surface that is not lava or magma.
    @Test
    void spawnRulesInTheirOrder() {
        overworld.setBlock(new BlockPos(0, 70, 0), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(5, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(10, 64, 0), magma(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(15, 64, 0), staticLava(), Block.UPDATE_ALL);
        // Leaves at (0, 70, 0) let a strider spawn naturally at y 71, while plain stone at x 5
        // does not.
        assertSame(SpawnPlacementCheck.Result.SUCCEED, placement(EntityType.STRIDER, 0, 71, EntitySpawnReason.NATURAL));
        assertSame(SpawnPlacementCheck.Result.FAIL, placement(EntityType.STRIDER, 5, 65, EntitySpawnReason.NATURAL));
        // A monster on stone passes during chunk generation, but a natural zombie on magma fails.
        assertSame(SpawnPlacementCheck.Result.SUCCEED, placement(EntityType.ZOMBIE, 5, 65, EntitySpawnReason.CHUNK_GENERATION));
        assertSame(SpawnPlacementCheck.Result.FAIL, placement(EntityType.ZOMBIE, 10, 65, EntitySpawnReason.NATURAL));
        // A spawner cannot put a zombie on static lava, but on magma the result stays DEFAULT, so
        // the magma rule does not stop spawners.
        assertSame(SpawnPlacementCheck.Result.FAIL, placement(EntityType.ZOMBIE, 15, 65, EntitySpawnReason.SPAWNER));
        assertSame(SpawnPlacementCheck.Result.DEFAULT, placement(EntityType.ZOMBIE, 10, 65, EntitySpawnReason.SPAWNER));
        Strider strider = EntityType.STRIDER.create(overworld, EntitySpawnReason.NATURAL);
        strider.setPos(0.5, 71.0, 0.5);
        assertSame(PositionCheck.Result.SUCCEED, post(new PositionCheck(strider, overworld, EntitySpawnReason.NATURAL)).getResult());
        // Static lava at y 72, just above the strider's spot, makes both the placement check and
        // the position check for that spot FAIL.
        overworld.setBlock(new BlockPos(0, 72, 0), staticLava(), Block.UPDATE_ALL);
        assertSame(SpawnPlacementCheck.Result.FAIL, placement(EntityType.STRIDER, 0, 71, EntitySpawnReason.NATURAL));
        assertSame(PositionCheck.Result.FAIL, post(new PositionCheck(strider, overworld, EntitySpawnReason.NATURAL)).getResult());

        // Leaves with two air blocks above are a spawn surface; natural spawns move up onto a canopy, animals also from the rings around.
        overworld.setBlock(new BlockPos(20, 70, 0), Blocks.OAK_LEAVES.defaultBlockState(), Block.UPDATE_ALL);
        // The zombie is allowed on top of the oak leaves at (20, 70, 0).
        assertTrue(SpawnPlacements.isSpawnPositionOk(EntityType.ZOMBIE, overworld, new BlockPos(20, 71, 0)));
        overworld.setBlock(new BlockPos(20, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(23, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // With stone at y 64 under both columns, a zombie at x 20 is lifted to the canopy at y 71.
        // A strider asked for at x 23 moves 3 blocks to the same canopy, while a zombie at x 23
        // stays on the stone at y 65.
        assertEquals(new BlockPos(20, 71, 0), NaturalSpawner.getTopNonCollidingPos(overworld, EntityType.ZOMBIE, 20, 0));
        assertEquals(new BlockPos(20, 71, 0), NaturalSpawner.getTopNonCollidingPos(overworld, EntityType.STRIDER, 23, 0));
        assertEquals(new BlockPos(23, 65, 0), NaturalSpawner.getTopNonCollidingPos(overworld, EntityType.ZOMBIE, 23, 0));
    }

    @Test
    void craftedObsidianStewAndFireResistanceComeOutEmpty() {
        ServerPlayer player = join(overworld, 0.5, 65.0, 0.5);
        ItemStack potion = new ItemStack(Items.POTION);
        // A potion with one fire resistance effect, lasting 3600 ticks at amplifier 0.
        potion.set(DataComponents.POTION_CONTENTS, new PotionContents(List.of(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 3600, 0))));
        // Each banned output leaves the craft with an empty stack, while beef keeps its count of
        // 1.
        for (ItemStack banned : List.of(new ItemStack(Items.OBSIDIAN), new ItemStack(Items.SUSPICIOUS_STEW), potion)) {
            assertTrue(post(new PlayerEvent.ItemCraftedEvent(player, banned)).getCrafting().isEmpty());
        }
        assertEquals(1, post(new PlayerEvent.ItemCraftedEvent(player, new ItemStack(Items.BEEF))).getCrafting().getCount());
    }

    @Test
    void bannedConsumablesLeavePlay() {
        ItemEntity stew = new ItemEntity(overworld, 0.5, 65.0, 0.5, new ItemStack(Items.SUSPICIOUS_STEW));
        ItemEntity beef = new ItemEntity(overworld, 0.5, 65.0, 0.5, new ItemStack(Items.BEEF));
        // Both items are added at the same spot, but only the stew is removed as it enters the
        // world.
        overworld.addFreshEntity(stew);
        overworld.addFreshEntity(beef);
        assertTrue(stew.isRemoved());
        assertFalse(beef.isRemoved());

        ServerPlayer player = join(overworld, 0.5, 65.0, 0.5);
        player.getInventory().setItem(3, new ItemStack(Items.SUSPICIOUS_STEW));
        player.getInventory().setItem(4, new ItemStack(Items.BEEF));
        // Slot 3 keeps the stew for 19 ticks and loses it on the 20th, while the beef in slot 4
        // stays.
        tick(overworld, 19);
        assertFalse(player.getInventory().getItem(3).isEmpty());
        overworld.tick();
        assertTrue(player.getInventory().getItem(3).isEmpty());
        assertFalse(player.getInventory().getItem(4).isEmpty());
    }

    @Test
    void animalRawMeatDropsTriple() {
        List<ItemEntity> drops = List.of(new ItemEntity(overworld, 0, 65, 0, new ItemStack(Items.BEEF, 2)),
                new ItemEntity(overworld, 0, 65, 0, new ItemStack(Items.MUTTON, 30)), new ItemEntity(overworld, 0, 65, 0, new ItemStack(Items.COBWEB, 2)));
        // A strider's drops triple raw meat: beef goes from 2 to 6, and mutton from 30 to 90,
        // capped at the stack limit of 64. Cobweb is not meat and stays at 2.
        post(new LivingDropsEvent(EntityType.STRIDER.create(overworld, EntitySpawnReason.NATURAL), drops));
        assertEquals(List.of(6, 64, 2), drops.stream().map(drop -> drop.getItem().getCount()).toList());
        ItemEntity zombieBeef = new ItemEntity(overworld, 0, 65, 0, new ItemStack(Items.BEEF, 2));
        // A zombie does not count as an animal here, so its beef keeps its count.
        post(new LivingDropsEvent(EntityType.ZOMBIE.create(overworld, EntitySpawnReason.NATURAL), List.of(zombieBeef)));
        assertEquals(2, zombieBeef.getItem().getCount());
    }

    @Test
    void stridersStayOutOfTheOverworldAndNetherEntryIsRecorded() {
        Strider strider = spawn(nether, EntityType.STRIDER, 0.5, 65.0, 0.5);
        // The teleport to the overworld returns null and the strider stays in the Nether.
        assertNull(strider.teleport(new TeleportTransition(overworld, new Vec3(0.5, 65.0, 0.5))));
        assertSame(nether, strider.level());
        ServerPlayer player = join(overworld, 0.5, 65.0, 0.5);
        assertFalse(FloorIsLavaWorldData.get(overworld).hasPlayerEnteredNether(player.getUUID()));
        // Moving the player into the Nether records the entry under the player's UUID.
        player.teleport(new TeleportTransition(nether, new Vec3(0.5, 65.0, 0.5)));
        assertTrue(FloorIsLavaWorldData.get(overworld).hasPlayerEnteredNether(player.getUUID()));
    }

    @Test
    void enderTeleportsOntoTheFloorAreCancelled() {
        overworld.setBlock(new BlockPos(0, 64, 0), staticLava(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(5, 64, 0), magma(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(10, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(10, 66, 0), staticLava(), Block.UPDATE_ALL);
        overworld.setBlock(new BlockPos(15, 64, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        // The enderman starts at x 30.5, away from every target column.
        EnderMan enderMan = spawn(overworld, EntityType.ENDERMAN, 30.5, 65.0, 0.5);
        // Targets at y 70 above static lava (x 0) and magma (x 5) are cancelled. Only the one over
        // stone at x 15 goes through.
        for (int x : new int[] {0, 5, 15}) {
            boolean cancelled = post(new EntityTeleportEvent.EnderEntity(enderMan, x + 0.5, 70.0, 0.5)).isCanceled();
            assertEquals(x != 15, cancelled);
        }
        // Landing on the stone at (10, 64, 0) is still cancelled, because static lava sits at y
        // 66, one block above the landing cell.
        assertTrue(post(new EntityTeleportEvent.EnderEntity(enderMan, 10.5, 65.0, 0.5)).isCanceled());
    }

    @Test
    void netherEntryUnlocksMobAbilities() {
        // Stone from -8 to 12 in x and -8 to 8 in z at y 64 gives every mob a floor.
        fill(overworld, -8, 64, -8, 12, 64, 8, Blocks.STONE);
        ServerPlayer player = join(overworld, 0.5, 65.0, 0.5);
        Zombie zombie = spawn(overworld, EntityType.ZOMBIE, 3.5, 65.0, 0.5);
        // Before any Nether entry, a zombie hit gives no slowness and the zombie gets no speed
        // modifier.
        player.hurt(new DamageSource("mob", zombie), 1.0F);
        overworld.tick();
        assertFalse(player.hasEffect(MobEffects.SLOWNESS));
        assertFalse(zombie.getAttribute(Attributes.MOVEMENT_SPEED).hasModifier(ZOMBIE_SPEED));

        FloorIsLavaWorldData.get(overworld).markPlayerEnteredNether(player.getUUID());
        // After the entry is recorded, a zombie hit gives slowness, a phantom hit gives blindness,
        // and an enderman hit throws the player up at 1.25 blocks per tick. Exactly one packet is
        // recorded on the player's connection.
        player.hurt(new DamageSource("mob", zombie), 1.0F);
        player.hurt(new DamageSource("mob", spawn(overworld, EntityType.PHANTOM, 0.5, 70.0, 0.5)), 1.0F);
        player.hurt(new DamageSource("mob", spawn(overworld, EntityType.ENDERMAN, -1.5, 65.0, 0.5)), 1.0F);
        assertTrue(player.hasEffect(MobEffects.SLOWNESS));
        assertTrue(player.hasEffect(MobEffects.BLINDNESS));
        assertEquals(1.25, player.getDeltaMovement().y);
        assertEquals(1, player.connection.sent.size());

        // The creative player is 2 blocks from the spider and the survival player 9, yet the
        // spider targets the survival player.
        ServerPlayer creative = join(overworld, 7.5, 65.0, 0.5);
        creative.setGameMode(GameType.CREATIVE);
        var spider = spawn(overworld, EntityType.SPIDER, 9.5, 65.0, 0.5);
        var witch = spawn(overworld, EntityType.WITCH, -5.5, 65.0, 0.5);
        var creeper = spawn(overworld, EntityType.CREEPER, 0.5, 65.0, 3.5);
        var enderMan = spawn(overworld, EntityType.ENDERMAN, 0.5, 65.0, -7.5);
        enderMan.getNavigation().path = new Path(false);
        witch.setTarget(player);
        creeper.setTarget(player);
        enderMan.setTarget(player);
        // After 79 ticks, the zombie's speed is 1.05 and three small fireballs exist. The creeper
        // rises at 0.45, and the enderman, which started 8 blocks away with an empty path, is
        // within 4.5 blocks.
        tick(overworld, 79);
        assertEquals(1.05, zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        assertSame(player, spider.getTarget());
        assertEquals(3, overworld.getAllEntities().stream().filter(SmallFireball.class::isInstance).count());
        assertEquals(0.45, creeper.getDeltaMovement().y);
        assertTrue(enderMan.distanceToSqr(player) <= 4.5 * 4.5);

        // Spider webs land as cobwebs; skeleton arrows explode where they hit; neither also lands normally.
        overworld.tick();
        // One more tick brings a snowball, the spider's web projectile, into the level.
        Snowball web = (Snowball) overworld.getAllEntities().stream().filter(Snowball.class::isInstance).findFirst().orElseThrow();
        // Its impact at (2.5, 65.5, -3.5) is cancelled, a cobweb fills block (2, 65, -4), and the
        // snowball is removed.
        assertTrue(canceled(post(new ProjectileImpactEvent(web, new HitResult(new Vec3(2.5, 65.5, -3.5))))));
        assertTrue(overworld.getBlockState(new BlockPos(2, 65, -4)).is(Blocks.COBWEB));
        assertTrue(web.isRemoved());
        AbstractArrow arrow = spawn(overworld, EntityType.ARROW, 8.5, 66.0, 5.5);
        arrow.setOwner(spawn(overworld, EntityType.SKELETON, 10.5, 65.0, 5.5));
        // The skeleton-owned arrow's impact at (8.5, 64.5, 5.5) is cancelled, the stone at (8, 64,
        // 5) is blown away, and the arrow is removed.
        assertTrue(canceled(post(new ProjectileImpactEvent(arrow, new HitResult(new Vec3(8.5, 64.5, 5.5))))));
        assertTrue(overworld.getBlockState(new BlockPos(8, 64, 5)).isAir());
        assertTrue(arrow.isRemoved());
    }

    @Test
    void stridersAreNeverPersistentAndReplaceAQuarterOfNewPiglins() {
        Strider strider = EntityType.STRIDER.create(nether, EntitySpawnReason.NATURAL);
        // The public setter has no effect on a strider.
        strider.setPersistenceRequired();
        assertFalse(strider.isPersistenceRequired());
        ((MobPersistenceAccessor) strider).floorislava$setPersistenceRequired(true);
        // Even when forced true through the accessor, persistence is cleared when the strider is
        // added to the level.
        nether.addFreshEntity(strider);
        assertFalse(strider.isPersistenceRequired());
        Zombie zombie = EntityType.ZOMBIE.create(nether, EntitySpawnReason.NATURAL);
        // A zombie keeps persistence, so the rule applies only to striders.
        zombie.setPersistenceRequired();
        assertTrue(zombie.isPersistenceRequired());

        // 400 zombified piglin spawns, each at its own x.
        for (int i = 0; i < 400; i++) {
            spawn(nether, EntityType.ZOMBIFIED_PIGLIN, i, 65.0, 0.5);
        }
        List<Entity> entities = nether.getAllEntities();
        // The strider added earlier is subtracted. Each spawn yields a piglin or a strider, so the
        // counts add up to 400, and the 60 to 140 window surrounds the expected 100 for a quarter.
        long striders = entities.stream().filter(Strider.class::isInstance).count() - 1;
        assertEquals(400, striders + entities.stream().filter(ZombifiedPiglin.class::isInstance).count());
        assertTrue(striders > 60 && striders < 140, "striders: " + striders);
    }
}
