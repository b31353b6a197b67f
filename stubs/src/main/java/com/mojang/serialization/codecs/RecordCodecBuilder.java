// Stand-in for Mojang DataFixerUpper (this project's host stub): builds a record codec from its fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** One field of record O: its codec and its getter. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    private <T> DataResult<Map<String, T>> encode(DynamicOps<T> ops, O value, Map<String, T> map) {
        return codec.encode(getter.apply(value), ops, map);
    }

    public static final class Instance<O> {
        /**
         * Only a seven-field group exists; DataFixerUpper's Instance offers group for one up to
         * sixteen fields.
         */
        public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7) {
            return new P7<>(List.of(f1, f2, f3, f4, f5, f6, f7));
        }
    }

    public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }

    public static final class P7<O, F1, F2, F3, F4, F5, F6, F7> {
        private final List<RecordCodecBuilder<O, ?>> fields;

        private P7(List<RecordCodecBuilder<O, ?>> fields) { this.fields = fields; }

        @SuppressWarnings("unchecked")
        public Codec<O> apply(Instance<O> instance, Function7<F1, F2, F3, F4, F5, F6, F7, O> constructor) {
            return new RecordCodec<>(fields, a -> constructor.apply(
                    (F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4], (F6) a[5], (F7) a[6]));
        }
    }

    private record RecordCodec<O>(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor)
            implements Codec<O> {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
            Map<String, T> map = new LinkedHashMap<>();
            for (RecordCodecBuilder<O, ?> field : fields) {
                DataResult<Map<String, T>> result = field.encode(ops, input, map);
                if (result.error().isPresent()) return DataResult.error(result.error().get().message());
            }
            return DataResult.success(ops.createMap(map));
        }

        public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> result = fields.get(i).codec.decode(ops, map);
                    if (result.error().isPresent()) return DataResult.error(result.error().get().message());
                    values[i] = result.result().orElseThrow();
                }
                return DataResult.success(constructor.apply(values));
            });
        }
    }
}
