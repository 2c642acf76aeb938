// Stand-in for NeoForge's DeferredBlock: a block that exists once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public class DeferredBlock<B extends Block> implements Supplier<B> {
    private B value;

    void bind(B value) {
        this.value = value;
    }

    @Override
    public B get() {
        if (value == null) {
            throw new IllegalStateException("Block is not registered yet");
        }
        return value;
    }
}
