// Stand-in for Minecraft's Attributes: the attributes the mod reads.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute MOVEMENT_SPEED = new Attribute(0.7);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute(0.0);

    private Attributes() {
    }
}
