// Stand-in for DataFixerUpper's Codec: encodes to and decodes from Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.LongStream;

/**
 * Works directly on Gson trees and throws on bad input, where DataFixerUpper's Codec goes through
 * DynamicOps and reports failures as a DataResult.
 */
public interface Codec<A> {
    JsonElement encode(A value);

    A decode(JsonElement json);

    Codec<Long> LONG = new Codec<>() {
        public JsonElement encode(Long value) { return new JsonPrimitive(value); }
        public Long decode(JsonElement json) { return json.getAsLong(); }
    };
    Codec<String> STRING = new Codec<>() {
        public JsonElement encode(String value) { return new JsonPrimitive(value); }
        public String decode(JsonElement json) { return json.getAsString(); }
    };
    Codec<LongStream> LONG_STREAM = new Codec<>() {
        public JsonElement encode(LongStream value) {
            JsonArray out = new JsonArray();
            value.forEach(out::add);
            return out;
        }

        public LongStream decode(JsonElement json) {
            return json.getAsJsonArray().asList().stream().mapToLong(JsonElement::getAsLong);
        }
    };

    default Codec<List<A>> listOf() {
        return new Codec<>() {
            public JsonElement encode(List<A> value) {
                JsonArray out = new JsonArray();
                value.forEach(v -> out.add(Codec.this.encode(v)));
                return out;
            }

            public List<A> decode(JsonElement json) {
                List<A> list = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray()) list.add(Codec.this.decode(e));
                return list;
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public JsonElement encode(Map<K, V> value) {
                JsonObject out = new JsonObject();
                value.forEach((k, v) -> out.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
                return out;
            }

            public Map<K, V> decode(JsonElement json) {
                Map<K, V> map = new HashMap<>();
                for (var e : json.getAsJsonObject().entrySet()) map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue()));
                return map;
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            public void encode(A value, JsonObject into) { into.add(name, Codec.this.encode(value)); }

            public A decode(JsonObject from) {
                if (!from.has(name)) throw new IllegalStateException("Missing field " + name);
                return Codec.this.decode(from.get(name));
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>() {
            public void encode(Optional<A> value, JsonObject into) { value.ifPresent(v -> into.add(name, Codec.this.encode(v))); }

            public Optional<A> decode(JsonObject from) { return from.has(name) ? Optional.of(Codec.this.decode(from.get(name))) : Optional.empty(); }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>() {
            // Always writes the field, even when the value equals the default, whereas
            // DataFixerUpper's version leaves a default value out.
            public void encode(A value, JsonObject into) { into.add(name, Codec.this.encode(value)); }

            public A decode(JsonObject from) { return from.has(name) ? Codec.this.decode(from.get(name)) : defaultValue; }
        };
    }
}
