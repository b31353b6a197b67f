// Stand-in for Mojang DataFixerUpper (this project's host stub): one optional named field of a record.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final A defaultValue;

    MapCodec(String name, Codec<A> codec, A defaultValue) {
        this.name = name;
        this.codec = codec;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** Puts the encoded value into the map, unless it equals the default. */
    public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> map) {
        if (Objects.equals(input, defaultValue)) return DataResult.success(map);
        return codec.encodeStart(ops, input).map(value -> {
            map.put(name, value);
            return map;
        });
    }

    /** The default when absent; a present value that does not decode is an error. */
    public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> map) {
        T value = map.get(name);
        if (value == null) return DataResult.success(defaultValue);
        DataResult<A> result = codec.parse(ops, value);
        return result.error().isPresent() ? DataResult.error(name + ": " + result.error().get().message()) : result;
    }
}
