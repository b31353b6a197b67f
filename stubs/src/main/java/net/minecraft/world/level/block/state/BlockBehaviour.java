// Stand-in for Minecraft 1.20.1 (this project's host stub): the behaviour a block may override, and its properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // With noCollission the outline shape is empty here, whereas Minecraft's default getShape
        // stays a full block and only the collision shape goes empty.
        return properties.hasCollision ? Shapes.m_83144_() : Shapes.m_83040_();
    }
    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }
    /** updateShape */
    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }
    /** onRemove */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}
    /** rotate */
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    /** mirror */
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public static class Properties {
        boolean hasCollision = true;
        /**
         * Defaults to stone here, whereas Minecraft's Properties.of starts with MapColor.NONE.
         */
        MapColor mapColor = MapColor.STONE;
        /**
         * Kept as one value here, whereas Minecraft's strength sets both destroy time and
         * explosion resistance from it.
         */
        float strength;
        SoundType sound = SoundType.STONE;
        boolean occlusion = true;
        PushReaction pushReaction = PushReaction.NORMAL;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        /** of */
        public static Properties m_284310_() { return new Properties(); }
        /** mapColor */
        public Properties m_284180_(MapColor color) { mapColor = color; return this; }
        /** strength */
        public Properties m_60978_(float value) { strength = value; return this; }
        /** sound */
        public Properties m_60918_(SoundType type) { sound = type; return this; }
        /** noOcclusion */
        public Properties m_60955_() { occlusion = false; return this; }
        /** noCollission */
        public Properties m_60910_() { hasCollision = false; return this; }
        /** pushReaction */
        public Properties m_278166_(PushReaction reaction) { pushReaction = reaction; return this; }
        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) { lightEmission = light; return this; }
    }
}
