// Stand-in for Minecraft 1.20.1 (this project's host stub): draws entities; here a flat placeholder silhouette.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Quaternionf;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    private Quaternionf camera = new Quaternionf();

    /** cameraOrientation */
    public Quaternionf m_253208_() { return camera; }
    /** overrideCameraOrientation */
    public void m_252923_(Quaternionf orientation) { camera = orientation; }
    /** setRenderShadow: the silhouette has no shadow anyway */
    public void m_114468_(boolean value) {}

    /** render: a player-shaped silhouette, 2 units tall with its feet at the origin, in the given pose */
    public void m_114384_(Entity entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        if (!(buffers instanceof MultiBufferSource.BufferSource source)) return;
        float fx = (float) x, fy = (float) y;
        var g = source.graphics;
        g.fill(fx - 0.25F, fy, fx + 0.25F, fy + 0.75F, 0xFF3C3FA0);
        g.fill(fx - 0.01F, fy, fx + 0.01F, fy + 0.7F, 0xFF262866);
        g.fill(fx - 0.25F, fy + 0.75F, fx + 0.25F, fy + 1.5F, 0xFF1FA3A8);
        g.fill(fx - 0.5F, fy + 0.75F, fx - 0.25F, fy + 1.5F, 0xFFB8835F);
        g.fill(fx + 0.25F, fy + 0.75F, fx + 0.5F, fy + 1.5F, 0xFFB8835F);
        g.fill(fx - 0.25F, fy + 1.5F, fx + 0.25F, fy + 2F, 0xFFB8835F);
        g.fill(fx - 0.25F, fy + 1.875F, fx + 0.25F, fy + 2F, 0xFF3B2A1A);
    }
}
