// Stand-in for Forge 47: a config layout whose values live in a night-config CommentedConfig.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Values are checked and defaulted in setConfig, then read straight from the backing config on
 * every get, where Forge caches each value until its config reloads; correcting also keeps keys
 * the spec does not define, which Forge removes.
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private volatile CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    /** Backs the values with config (null unloads). Missing or invalid entries get their defaults; a FileConfig is then saved. */
    public synchronized void setConfig(CommentedConfig config) {
        if (config != null && correct(config) && config instanceof FileConfig file) file.save();
        this.config = config;
    }

    private boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            for (int i = 1; i < value.path.size(); i++) {
                // A plain value where a section belongs (hud = 5) is dropped so the section can be rebuilt.
                List<String> section = value.path.subList(0, i);
                if (config.get(section) != null && !(config.get(section) instanceof Config)) config.remove(section);
            }
            Object raw = config.get(value.path);
            // An out-of-range number gets its default here too, whereas Forge clamps it to the
            // nearest bound of its range.
            if (raw == null || !value.valid.test(raw)) {
                if (raw != null) {
                    LOGGER.warn("Incorrect key {} was corrected from {} to its default, {}.",
                            String.join(".", value.path), raw, value.defaultValue);
                }
                config.set(value.path, value.defaultValue instanceof List<?> list ? new ArrayList<>(list) : value.defaultValue);
                changed = true;
            }
            changed |= comment(config, value.path, value.comment);
        }
        for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
            changed |= comment(config, section.getKey(), section.getValue());
        }
        return changed;
    }

    private static boolean comment(CommentedConfig config, List<String> path, String comment) {
        if (comment == null || Objects.equals(config.getComment(path), comment)) return false;
        config.setComment(path, comment);
        return true;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... lines) { return comment(String.join("\n", lines)); }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without a matching push()");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, v -> v instanceof Boolean, null);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(), name, defaultValue,
                    v -> defaultValue.getClass().isInstance(v) && validator.test(v), null);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, integer(min, max), range(min, max));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(new LongValue(), name, defaultValue, integer(min, max), range(min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue,
                    v -> v instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max, range(min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            Class<E> type = defaultValue.getDeclaringClass();
            EnumValue<E> value = new EnumValue<>(type);
            return add(value, name, defaultValue.name(), v -> v instanceof String s && constant(type, s) != null,
                    "Allowed Values: " + Arrays.stream(type.getEnumConstants()).map(Enum::name).collect(Collectors.joining(", ")));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                     Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), name, defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator), null);
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for " + path);
            return new ForgeConfigSpec(List.copyOf(values), Map.copyOf(sectionComments));
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue, Predicate<Object> valid, String extra) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            value.path = List.copyOf(full);
            value.defaultValue = defaultValue;
            value.valid = valid;
            value.comment = comment == null ? extra : extra == null ? comment : comment + "\n" + extra;
            comment = null;
            values.add(value);
            return value;
        }

        private static Predicate<Object> integer(long min, long max) {
            return v -> (v instanceof Integer || v instanceof Long) && ((Number) v).longValue() >= min
                    && ((Number) v).longValue() <= max;
        }

        private static String range(Object min, Object max) { return "Range: " + min + " ~ " + max; }
    }

    private static <E extends Enum<E>> E constant(Class<E> type, String name) {
        for (E e : type.getEnumConstants()) if (e.name().equalsIgnoreCase(name)) return e;
        return null;
    }

    public static class ConfigValue<T> implements Supplier<T> {
        ForgeConfigSpec spec;
        List<String> path;
        Object defaultValue;
        Predicate<Object> valid;
        String comment;

        Object raw() {
            CommentedConfig loaded = spec == null ? null : spec.config;
            if (loaded == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return loaded.get(path);
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() { return (T) raw(); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> { }

    public static class IntValue extends ConfigValue<Integer> {
        @Override public Integer get() { return ((Number) raw()).intValue(); }
    }

    public static class LongValue extends ConfigValue<Long> {
        @Override public Long get() { return ((Number) raw()).longValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override public Double get() { return ((Number) raw()).doubleValue(); }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(Class<E> type) { this.type = type; }

        @Override public E get() { return constant(type, (String) raw()); }
    }
}
