// Stand-in for Minecraft's LivingEntity: health, effects, attributes; damage posts LivingDamageEvent.Post.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class LivingEntity extends Entity {
    /**
     * No ray casting here: line of sight is this plain field, which the host or a test sets.
     */
    public boolean lineOfSight = true;
    private float health = 20.0F;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        health = Math.max(0.0F, health - amount);
        // Armour, invulnerability and death go unchecked and true is always returned, while
        // Minecraft's damage handling can reduce the amount or refuse it.
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, source));
        return true;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // This stub replaces any effect of the same kind and never refuses, while Minecraft merges
        // with the existing effect and can reject it.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // This stub creates an attribute the entity lacks on demand, where Minecraft returns null.
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Attribute attribute) {
        return getAttribute(attribute).getValue();
    }

    public boolean hasLineOfSight(Entity entity) {
        return lineOfSight;
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    /**
     * Drops from the target down to the first block that blocks motion, and moves there when the
     * feet cell is free.
     */
    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        BlockPos.MutableBlockPos pos = BlockPos.containing(x, y, z).mutable();
        while (pos.getY() > level().getMinY() && !level().getBlockState(pos.below()).blocksMotion()) {
            pos.move(Direction.DOWN);
        }
        if (!level().getBlockState(pos.below()).blocksMotion() || !level().getBlockState(pos).getCollisionShape(level(), pos).isEmpty()) {
            return false;
        }
        setPos(x, pos.getY(), z);
        return true;
    }
}
