// Stand-in for Minecraft's EntityType: name, category, height and factory of the entities the mod meets.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", MobCategory.MISC, 1.8F, null);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", MobCategory.MISC, 0.25F, null);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = new EntityType<>("falling_block", MobCategory.MISC, 0.98F, null);
    public static final EntityType<SmallFireball> SMALL_FIREBALL = new EntityType<>("small_fireball", MobCategory.MISC, 0.3125F, null);
    public static final EntityType<Snowball> SNOWBALL = new EntityType<>("snowball", MobCategory.MISC, 0.25F, null);
    public static final EntityType<AbstractArrow> ARROW = new EntityType<>("arrow", MobCategory.MISC, 0.5F, AbstractArrow::new);
    public static final EntityType<Strider> STRIDER = new EntityType<>("strider", MobCategory.CREATURE, 1.7F, Strider::new);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", MobCategory.MONSTER, 1.95F, Zombie::new);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = new EntityType<>("zombified_piglin", MobCategory.MONSTER, 1.95F, ZombifiedPiglin::new);
    public static final EntityType<Phantom> PHANTOM = new EntityType<>("phantom", MobCategory.MONSTER, 0.5F, Phantom::new);
    public static final EntityType<EnderMan> ENDERMAN = new EntityType<>("enderman", MobCategory.MONSTER, 2.9F, EnderMan::new);
    public static final EntityType<Witch> WITCH = new EntityType<>("witch", MobCategory.MONSTER, 1.95F, Witch::new);
    public static final EntityType<Spider> SPIDER = new EntityType<>("spider", MobCategory.MONSTER, 0.9F, Spider::new);
    public static final EntityType<Creeper> CREEPER = new EntityType<>("creeper", MobCategory.MONSTER, 1.7F, Creeper::new);
    public static final EntityType<AbstractSkeleton> SKELETON = new EntityType<>("skeleton", MobCategory.MONSTER, 1.99F, AbstractSkeleton::new);

    private final String name;
    private final MobCategory category;
    private final float height;
    @Nullable
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String name, MobCategory category, float height, @Nullable BiFunction<EntityType<T>, Level, T> factory) {
        this.name = name;
        this.category = category;
        this.height = height;
        this.factory = factory;
    }

    public static ResourceLocation getKey(EntityType<?> type) {
        return ResourceLocation.withDefaultNamespace(type.name);
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getHeight() {
        return height;
    }

    @Nullable
    public T create(Level level, EntitySpawnReason reason) {
        // Types built with a null factory here (player, item, falling block, small fireball,
        // snowball) give null, and the reason is ignored; Minecraft's create also builds items,
        // falling blocks, fireballs and snowballs, and gives null for players.
        return factory == null ? null : factory.apply(this, level);
    }
}
