// Stand-in for Minecraft 1.20.1 (this project's host stub): a thrown splash potion.
package net.minecraft.world.entity.projectile;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Entity {
    private Entity owner;
    private ItemStack item = ItemStack.f_41583_;

    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }
    public void setItem(ItemStack item) { this.item = item; }

    /** onHit: the potion breaks on the entity it hit */
    public void hit(Entity target) {
        m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        m_37547_(PotionItem.effects(item), target);
        m_146870_();
    }

    /** applySplash: every living entity within 4 blocks gets the effects, shorter with distance; the thrower is their source */
    private void m_37547_(List<MobEffectInstance> effects, Entity hit) {
        for (Entity entity : List.copyOf(m_9236_().entities())) {
            if (!(entity instanceof LivingEntity target)) continue;
            double dx = target.m_20185_() - m_20185_(), dy = target.m_20186_() - m_20186_(), dz = target.m_20189_() - m_20189_();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (distance >= 4) continue;
            double scale = target == hit ? 1.0 : 1.0 - distance / 4.0;
            for (MobEffectInstance effect : effects) {
                int duration = (int) (scale * effect.m_19557_() + 0.5);
                if (duration > 20) {
                    target.m_147207_(new MobEffectInstance(effect.m_19544_(), duration, effect.m_19564_()), owner);
                }
            }
        }
    }
}
