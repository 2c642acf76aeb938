// Stand-in for DataFixerUpper's RecordCodecBuilder: one getter-bound field of a record codec.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }
    }

    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> constructor) {
            return new Codec<>() {
                public JsonElement encode(O value) {
                    JsonObject out = new JsonObject();
                    a.codec.encode(a.getter.apply(value), out);
                    b.codec.encode(b.getter.apply(value), out);
                    c.codec.encode(c.getter.apply(value), out);
                    d.codec.encode(d.getter.apply(value), out);
                    return out;
                }

                public O decode(JsonElement json) {
                    // A non-object input throws Gson's IllegalStateException here, where
                    // DataFixerUpper's record codecs report a DataResult error instead.
                    JsonObject o = json.getAsJsonObject();
                    return constructor.apply(a.codec.decode(o), b.codec.decode(o), c.codec.decode(o), d.codec.decode(o));
                }
            };
        }
    }

    @FunctionalInterface
    public interface Function4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }
}
