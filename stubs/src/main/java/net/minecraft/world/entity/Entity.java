// Stand-in for Minecraft 1.20.1 (this project's host stub): anything in a level, with Forge capabilities.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.CapabilityProvider;

public abstract class Entity extends CapabilityProvider<Entity> {
    private final EntityType<?> type;
    private Level level;
    private UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        this.uuid = new UUID(level.random.m_188505_(), level.random.m_188505_());
        gatherCapabilities();
    }

    /** getUUID */
    public UUID m_20148_() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** level */
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    /**
     * Unlike vanilla, which sizes the box from the entity type's dimensions, every entity here
     * gets a fixed 0.6 by 1.8 box.
     */
    public AABB boundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** isRemoved */
    public boolean m_213877_() { return removed; }
    /** discard */
    public void m_146870_() {
        removed = true;
        invalidateCaps();
    }
    /** isAlive */
    public boolean m_6084_() { return !removed; }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** getName */
    public Component m_7755_() { return Component.m_237113_(type.toString()); }
    /** getDisplayName */
    public Component m_5446_() { return m_7755_(); }
    /** hurt */
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /** tick */
    public void m_8119_() {}

    /** The capabilities' saved data, as they would be written under ForgeCaps. */
    public CompoundTag serializedCaps() { return serializeCaps(); }

    /** saveWithoutId */
    public CompoundTag m_20240_(CompoundTag tag) {
        // Unlike vanilla, only position, UUID and ForgeCaps are written, with no motion, rotation
        // or other state.
        ListTag pos = new ListTag();
        pos.add(new DoubleTag(x));
        pos.add(new DoubleTag(y));
        pos.add(new DoubleTag(z));
        tag.m_128365_("Pos", pos);
        tag.m_128362_("UUID", uuid);
        tag.m_128365_("ForgeCaps", serializeCaps());
        return tag;
    }

    /** load */
    public void m_20258_(CompoundTag tag) {
        // Unlike vanilla, load restores no UUID, so a loaded entity keeps the one it was created
        // with.
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) m_6034_(coordinate(pos, 0), coordinate(pos, 1), coordinate(pos, 2));
        if (tag.m_128441_("ForgeCaps")) deserializeCaps(tag.m_128469_("ForgeCaps"));
    }

    private static double coordinate(ListTag list, int i) { return ((NumericTag) list.get(i)).getAsNumber().doubleValue(); }

    @Override public String toString() { return m_7755_().getString(); }
}
