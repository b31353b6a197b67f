// Stand-in for Minecraft 1.20.1 (this project's host stub): a player, with profile, abilities, cooldowns and vanilla XP.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** totalExperience: vanilla experience points */
    public int f_36079_;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
        m_21051_(Attributes.f_22279_).m_22100_(0.1);
        m_21051_(Attributes.f_22281_).m_22100_(1.0);
    }

    /** getGameProfile */
    public GameProfile m_36316_() { return profile; }
    /** getAbilities */
    public Abilities m_150110_() { return abilities; }
    /** getCooldowns */
    public ItemCooldowns m_36335_() { return cooldowns; }
    /** isCreative */
    public abstract boolean m_7500_();
    /** displayClientMessage */
    public abstract void m_5661_(Component message, boolean actionBar);

    /** giveExperiencePoints: vanilla experience */
    public void m_6756_(int amount) {
        // Unlike vanilla, only the total changes; experience levels and progress are not updated.
        f_36079_ = (int) Math.max(0, Math.min(Integer.MAX_VALUE, (long) f_36079_ + amount));
    }

    /** mayUseItemAt */
    public boolean m_36204_(BlockPos pos, Direction face, ItemStack stack) { return abilities.f_35938_; }

    /** Forge: canReach(pos, padding) — the block's centre within reach of the eyes (4.5, Creative 5). */
    public boolean canReach(BlockPos pos, double padding) {
        // Unlike Forge, reach is fixed, not read from the block-reach attribute, and the eyes
        // always sit 1.62 above the feet, whatever the pose.
        double reach = (m_7500_() ? 5.0 : 4.5) + padding;
        return new Vec3(m_20185_(), m_20186_() + 1.62, m_20189_()).m_82557_(Vec3.m_82512_(pos)) < reach * reach;
    }

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
    }
}
