// Stand-in for Minecraft 1.20.1 (this project's host stub): a hostile mob whose attack may give an effect (a cave spider's poison).
package net.minecraft.world.entity.monster;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Monster extends LivingEntity {
    private MobEffectInstance attackEffect;

    public Monster(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public void setAttackEffect(MobEffectInstance effect) { attackEffect = effect; }

    /** doHurtTarget: the mob's hit gives its effect, with the mob as source */
    public boolean m_7327_(Entity target) {
        if (attackEffect != null && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(attackEffect), this);
        }
        return true;
    }
}
