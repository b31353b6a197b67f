// Stand-in for Mojang DataFixerUpper (this project's host stub): encodes and decodes values through DynamicOps.
package com.mojang.serialization;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A record field: missing decodes to the default; the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer v) { return DataResult.success(ops.createInt(v)); }
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }
    };
    Codec<Long> LONG = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long v) { return DataResult.success(ops.createLong(v)); }
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::longValue); }
    };
    Codec<Double> DOUBLE = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double v) { return DataResult.success(ops.createDouble(v)); }
        public <T> DataResult<Double> parse(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::doubleValue); }
    };
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String v) { return DataResult.success(ops.createString(v)); }
        public <T> DataResult<String> parse(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
    };

    /** A map whose keys encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                Map<String, T> out = new LinkedHashMap<>();
                for (Map.Entry<K, V> e : input.entrySet()) {
                    DataResult<String> key = keyCodec.encodeStart(ops, e.getKey()).flatMap(ops::getStringValue);
                    DataResult<T> value = valueCodec.encodeStart(ops, e.getValue());
                    if (key.error().isPresent()) return DataResult.error(key.error().get().message());
                    if (value.error().isPresent()) return DataResult.error(value.error().get().message());
                    out.put(key.result().get(), value.result().get());
                }
                return DataResult.success(ops.createMap(out));
            }

            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                // The first bad entry fails the whole map with no partial result, whereas
                // DataFixerUpper's map codec keeps the entries that did decode alongside the
                // error.
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    for (Map.Entry<String, T> e : map.entrySet()) {
                        DataResult<K> key = keyCodec.parse(ops, ops.createString(e.getKey()));
                        DataResult<V> value = valueCodec.parse(ops, e.getValue());
                        if (key.error().isPresent()) return DataResult.error(key.error().get().message());
                        if (value.error().isPresent()) return DataResult.error(e.getKey() + ": " + value.error().get().message());
                        out.put(key.result().get(), value.result().get());
                    }
                    return DataResult.success(Collections.unmodifiableMap(out));
                });
            }
        };
    }
}
