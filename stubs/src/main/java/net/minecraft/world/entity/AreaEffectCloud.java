// Stand-in for Minecraft 1.20.1 (this project's host stub): a lingering potion's cloud; each living entity inside gets its effects once, with the cloud as source.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Set<Entity> affected = new HashSet<>();
    private float radius = 3.0F;
    private int duration = 600;
    private int age;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) { super(type, level); }

    /** addEffect */
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }

    @Override
    public void m_8119_() {
        if (++age > duration) {
            m_146870_();
            return;
        }
        for (Entity entity : List.copyOf(m_9236_().entities())) {
            // Unlike vanilla, which reapplies effects after a delay, each target gets them only
            // once per cloud, and height is ignored.
            if (!(entity instanceof LivingEntity target) || affected.contains(target)) continue;
            double dx = target.m_20185_() - m_20185_(), dz = target.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > radius * radius) continue;
            affected.add(target);
            for (MobEffectInstance effect : effects) target.m_147207_(new MobEffectInstance(effect), this);
        }
    }
}
