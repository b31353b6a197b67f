// Stand-in for Forge 47: an effect is added to, removed from or runs out on a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effect;

    public MobEffectEvent(LivingEntity entity, MobEffectInstance effect) {
        super(entity);
        this.effect = effect;
    }

    public MobEffectInstance getEffectInstance() { return effect; }

    public static class Added extends MobEffectEvent {
        private final MobEffectInstance old;
        private final Entity source;

        public Added(LivingEntity entity, MobEffectInstance old, MobEffectInstance added, Entity source) {
            super(entity, added);
            this.old = old;
            this.source = source;
        }

        public MobEffectInstance getOldEffectInstance() { return old; }
        public Entity getEffectSource() { return source; }
    }

    @Cancelable
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity entity, MobEffectInstance effect) { super(entity, effect); }
    }
}
