// Stand-in for Minecraft 1.20.1 (this project's host stub): a dimension's blocks, entities and time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    /** isClientSide */
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.m_216327_();
    /** Forge: block snapshots are captured (never in the stand-in) */
    public boolean captureBlockSnapshots;
    /** Forge: snapshots are being restored */
    public boolean restoringBlockSnapshots;
    private final ResourceKey<Level> dimension;
    private final WorldBorder border = new WorldBorder();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation(name));
    }

    /** isClientSide */
    public boolean m_5776_() { return f_46443_; }
    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }
    /** getGameTime */
    public long m_46467_() { return gameTime; }
    /** getWorldBorder */
    public WorldBorder m_6857_() { return border; }
    /** mayInteract: no spawn protection in the stand-in */
    public boolean m_7966_(Player player, BlockPos pos) { return true; }

    /** The state of a position that was never set. */
    protected BlockState baseState(BlockPos pos) { return Blocks.f_50016_.m_49966_(); }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : baseState(pos);
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /**
     * setBlock: stores the state, lets the old state's block react to its removal, then (unless flag
     * 16) asks the six neighbours to update their shape.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursion) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        if (!f_46443_) old.m_60753_(this, pos, state, (flags & 64) != 0);
        if (m_8055_(pos) != state) return true;
        if ((flags & 16) == 0 && recursion > 0) {
            int neighbourFlags = flags & ~33;
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.m_121945_(direction);
                BlockState neighbour = m_8055_(neighbourPos);
                BlockState updated = neighbour.m_60728_(direction.m_122424_(), state, this, neighbourPos, pos);
                if (updated == neighbour) continue;
                if (updated.m_60795_()) m_46961_(neighbourPos, (neighbourFlags & 32) == 0);
                else setBlock(neighbourPos, updated, neighbourFlags, recursion - 1);
            }
        }
        return true;
    }

    /** removeBlock */
    public boolean m_7471_(BlockPos pos, boolean moved) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moved ? 64 : 0)); }

    /** destroyBlock */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49950_(state, this, pos);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** blockUpdated: tells the neighbours; no stand-in block reacts to a neighbour change, so nothing happens */
    public void m_46672_(BlockPos pos, Block block) {}

    /** isUnobstructed: no entity's box overlaps the state's shape at that position */
    public boolean m_45752_(BlockState state, BlockPos pos, CollisionContext context) {
        for (AABB box : state.m_60808_(this, pos).m_83299_()) {
            AABB placed = box.move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            for (Entity entity : entities) {
                if (!entity.m_213877_() && entity.boundingBox().m_82381_(placed)) return false;
            }
        }
        return true;
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Entity> entities() { return entities; }

    /** playSound(player, x, y, z, ...): the stand-in plays no sound */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    /** playSound(player, pos, ...) */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
