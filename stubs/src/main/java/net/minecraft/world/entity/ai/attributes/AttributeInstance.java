// Stand-in for Minecraft's AttributeInstance: a base value and modifiers, combined added, then base-multiplied, then total-multiplied.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.baseValue = attribute.getDefaultValue();
    }

    public boolean hasModifier(ResourceLocation id) {
        return modifiers.containsKey(id);
    }

    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
    }

    public double getValue() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            base += modifier.operation() == AttributeModifier.Operation.ADD_VALUE ? modifier.amount() : 0.0;
        }
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            value += modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE ? base * modifier.amount() : 0.0;
        }
        for (AttributeModifier modifier : modifiers.values()) {
            value *= modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL ? 1.0 + modifier.amount() : 1.0;
        }
        return value;
    }
}
