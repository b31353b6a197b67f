// Stand-in for Forge 47: an effect is added to, removed from or runs out on a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

public class MobEffectEvent extends LivingEvent {
    public MobEffectEvent(LivingEntity entity) { super(entity); }

    public static class Added extends MobEffectEvent {
        public Added(LivingEntity entity) { super(entity); }
    }

    /** Nothing in the stand-in removes effects early (no milk), so this is never posted. */
    @Cancelable
    public static class Remove extends MobEffectEvent {
        public Remove(LivingEntity entity) { super(entity); }
    }

    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity entity) { super(entity); }
    }
}
