// Stand-in for Minecraft 1.20.1 (this project's host stub): every state of a block, built from its properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<BlockState> states;

    private StateDefinition(List<BlockState> states) { this.states = states; }

    /** any: the first state */
    @SuppressWarnings("unchecked")
    public S m_61090_() { return (S) states.get(0); }

    @SuppressWarnings("unchecked")

    public static final class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... added) {
            // Names and values aren't checked here, whereas Minecraft's builder throws
            // IllegalArgumentException for a duplicate property or one with fewer than two values.
            properties.addAll(List.of(added));
            return this;
        }

        /** Builds one shared state per combination of values, each knowing its neighbours. */
        public StateDefinition<O, S> create() {
            properties.sort(Comparator.comparing(Property::m_61708_));
            List<Map<Property<?>, Comparable<?>>> combinations = new ArrayList<>();
            combinations.add(new LinkedHashMap<>());
            for (Property<?> property : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (var combination : combinations) {
                    for (Comparable<?> value : property.m_6908_()) {
                        var extended = new LinkedHashMap<>(combination);
                        extended.put(property, value);
                        next.add(extended);
                    }
                }
                combinations = next;
            }
            Map<Map<Property<?>, Comparable<?>>, BlockState> byValues = new LinkedHashMap<>();
            for (var values : combinations) byValues.put(values, new BlockState((Block) owner, values, byValues));
            return new StateDefinition<>(new ArrayList<>(byValues.values()));
        }
    }
}
