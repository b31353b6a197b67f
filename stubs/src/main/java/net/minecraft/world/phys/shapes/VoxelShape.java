// Stand-in for Minecraft 1.20.1 (this project's host stub): a block shape made of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    /** optimize */
    public VoxelShape m_83296_() { return this; }
    /** toAabbs */
    public List<AABB> m_83299_() { return boxes; }

    /** forAllBoxes */
    public void m_83286_(Shapes.DoubleLineConsumer consumer) {
        for (AABB b : boxes) consumer.m_83161_(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ());
    }
}
