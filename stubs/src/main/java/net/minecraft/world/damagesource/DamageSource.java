// Stand-in for Minecraft 1.20.1 (this project's host stub): where damage comes from.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(DamageType type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageType type() { return type; }
    /** getEntity: who caused it (the shooter of an arrow) */
    public Entity m_7639_() { return causing; }
    /** getDirectEntity: what hit (the arrow itself) */
    public Entity m_7640_() { return direct; }
    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }

    @Override public String toString() { return type.msgId(); }
}
