// Stand-in for Minecraft 1.20.1 (this project's host stub): an entity with health, attributes, effects and hands.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.m_216327_();
    private final Map<InteractionHand, ItemStack> hands = new LinkedHashMap<>();
    private float health;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private int useItemRemaining;
    /** deathTime */
    public int f_20919_;
    /** yBodyRot */
    public float f_20883_;
    /** yHeadRot */
    public float f_20885_;
    /** yHeadRotO */
    public float f_20886_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Every registered attribute is present, so attributes of other mods apply too.
        for (Attribute attribute : BuiltInRegistries.f_256951_) {
            attributes.put(attribute, new AttributeInstance(attribute));
        }
        health = m_21233_();
        for (InteractionHand hand : InteractionHand.values()) hands.put(hand, ItemStack.f_41583_);
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    /** getAttributeValue */
    public double m_21133_(Attribute attribute) { return attributes.get(attribute).m_22135_(); }

    /** getHealth */
    public float m_21223_() { return health; }
    /** setHealth: kept within 0 and the maximum */
    public void m_21153_(float value) { health = Math.max(0, Math.min(m_21233_(), value)); }
    /** getMaxHealth */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }
    /** getRandom */
    public RandomSource m_217043_() { return random; }

    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    /** getEffect */
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    /** addEffect(instance) */
    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }

    /** addEffect(instance, source) */
    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        // Unlike Forge, no canBeAffected check comes first, and the Added event carries only the
        // entity, not the old or new instance or the source.
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this));
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            return true;
        }
        return old.m_19558_(instance);
    }

    private void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            if (!instance.tick()) {
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this));
                effects.remove(instance.m_19544_());
            }
        }
    }

    /** hurt: Forge's hurt event may change the amount; a lethal hit goes through Forge's death hook */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || m_21224_()) return false;
        amount = ForgeHooks.onLivingHurt(this, source, amount);
        if (amount <= 0) return false;
        // Unlike vanilla, no armor, enchantment, resistance or hurt cooldown reduces the hit; the
        // amount after Forge's hook comes straight off health.
        m_21153_(health - amount);
        if (m_21224_()) die(source);
        return true;
    }

    /** die: unless Forge's death hook is cancelled */
    protected void die(DamageSource source) {
        if (ForgeHooks.onLivingDeath(this, source)) return;
        f_20919_ = 1;
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return hands.get(hand); }
    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        ItemStack old = hands.put(hand, stack);
        if (old != stack) MinecraftForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, old, stack));
    }

    /** startUsingItem */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        usedHand = hand;
        // Unlike Forge, no use-item start event is posted, so nothing can change the duration.
        useItemRemaining = stack.m_41779_();
    }
    /** isUsingItem */
    public boolean m_6117_() { return !useItem.m_41619_(); }
    /** getUseItem */
    public ItemStack m_21211_() { return useItem; }
    /** getUseItemRemainingTicks */
    public int m_21212_() { return useItemRemaining; }
    /** stopUsingItem */
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
    }

    /** One tick of item use: onUseTick, then the item finishes when the count reaches 0. */
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != useItem) {
            m_5810_();
            return;
        }
        useItem.m_41731_(m_9236_(), this, useItemRemaining);
        // Unlike vanilla, which skips this on the client and for items used on release such as
        // bows, completion follows whenever the count reaches 0.
        if (--useItemRemaining == 0) completeUsingItem();
    }

    /** completeUsingItem */
    public void completeUsingItem() {
        if (!m_6117_()) return;
        ItemStack result = useItem.m_41671_(m_9236_(), this);
        if (result != useItem) m_21008_(usedHand, result);
        m_5810_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        tickEffects();
        updateUsingItem();
    }
}
