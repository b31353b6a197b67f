// Stand-in for Minecraft 1.20.1 (this project's host stub): a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() { return category; }
    /** isInstantenous: no effect of the stand-in acts at once */
    public boolean m_8093_() { return false; }
}
