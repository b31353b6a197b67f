// Stand-in for Minecraft 1.20.1 (this project's host stub): one shared state of a block.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> siblings;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, Map<Map<Property<?>, Comparable<?>>, BlockState> siblings) {
        this.block = block;
        this.values = values;
        this.siblings = siblings;
    }

    /** getBlock */
    public Block m_60734_() { return block; }
    /** is(block) */
    public boolean m_60713_(Block other) { return block == other; }
    /** isAir */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    /** getFluidState */
    public FluidState m_60819_() { return FluidState.EMPTY; }
    public Map<Property<?>, Comparable<?>> values() { return values; }

    /** getValue */
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property.m_61708_() + " as it does not exist in " + block);
        return (T) value;
    }

    /** setValue: the shared state with that value */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " as it does not exist in " + block);
        var changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        BlockState state = siblings.get(changed);
        if (state == null) throw new IllegalArgumentException("Cannot set property " + property.m_61708_() + " to " + value + " on " + block);
        return state;
    }

    /** getShape */
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return block.m_5940_(this, level, pos, CollisionContext.m_82749_()); }
    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return block.m_7898_(this, level, pos); }
    /** rotate */
    public BlockState m_60717_(Rotation rotation) { return block.m_6843_(this, rotation); }
    /** canBeReplaced */
    public boolean m_60629_(BlockPlaceContext context) { return m_60795_(); }
    /** updateShape */
    public BlockState m_60728_(Direction side, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return block.m_7417_(this, side, neighbor, level, pos, neighborPos);
    }
    /** onRemove */
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moved) { block.m_6810_(this, level, pos, newState, moved); }

    /** isFaceSturdy: one box of the shape covers that whole face */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        int axis = face.m_122429_() != 0 ? 0 : face.m_122430_() != 0 ? 1 : 2;
        boolean positive = face.m_122429_() + face.m_122430_() + face.m_122431_() > 0;
        // A face counts as sturdy here only if one box of the outline shape covers it alone,
        // whereas Minecraft tests the face of the support shape as a whole, so boxes that fill it
        // together also pass.
        for (AABB b : m_60808_(level, pos).m_83299_()) {
            double[] min = {b.minX(), b.minY(), b.minZ()}, max = {b.maxX(), b.maxY(), b.maxZ()};
            boolean covers = positive ? max[axis] >= 1 : min[axis] <= 0;
            for (int a = 0; a < 3; a++) if (a != axis && (min[a] > 0 || max[a] < 1)) covers = false;
            if (covers) return true;
        }
        return false;
    }

    /** The name of this state's value of the property, as written in block state files. */
    public String valueName(Property<?> property) { return name(property, values.get(property)); }

    @Override public String toString() {
        // Gives the plain registry id before the brackets here, whereas Minecraft prints the
        // block's own toString, so its states read Block{minecraft:stone}[...].
        String id = String.valueOf(BuiltInRegistries.BLOCK.m_7981_(block));
        return values.isEmpty() ? id : id + values.keySet().stream()
                .map(p -> p.m_61708_() + "=" + valueName(p)).collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }
}
