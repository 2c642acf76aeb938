// Stand-in for NeoForge's DeferredRegister: creates its entries, named in the mod's namespace, when the mod bus fires RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    protected final String namespace;
    protected final List<Runnable> entries = new ArrayList<>();

    protected DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public void register(IEventBus modBus) {
        // Each RegisterEvent runs every entry, while NeoForge's version registers only for the
        // matching registry and refuses a second bus.
        modBus.addListener(RegisterEvent.class, event -> entries.forEach(Runnable::run));
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) {
            super(namespace);
        }

        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory, BlockBehaviour.Properties properties) {
            DeferredBlock<B> block = new DeferredBlock<>();
            ResourceKey<Block> id = new ResourceKey<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
            entries.add(() -> block.bind(factory.apply(properties.setId(id))));
            return block;
        }
    }
}
