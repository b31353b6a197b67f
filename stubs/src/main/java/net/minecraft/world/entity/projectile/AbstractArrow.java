// Stand-in for Minecraft 1.20.1 (this project's host stub): an arrow-like projectile with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Entity {
    private Entity owner;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    /** setOwner */
    public void m_5602_(Entity owner) { this.owner = owner; }
}
