// Stand-in for Minecraft 1.20.1 (this project's host stub): who asks for a collision shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    Entity entity();

    /** empty */
    static CollisionContext m_82749_() { return () -> null; }
    /** of(entity) */
    static CollisionContext m_82750_(Entity entity) { return () -> entity; }
}
