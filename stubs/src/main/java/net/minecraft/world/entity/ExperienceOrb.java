// Stand-in for Minecraft 1.20.1 (this project's host stub): an experience orb; a touching player takes one unit of it.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;
    private int count = 1;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) { super(type, level); }

    public void setValue(int value) { this.value = value; }

    /** playerTouch: Mending takes its share first, the rest is vanilla experience */
    public void m_6123_(Player player) {
        if (m_9236_().m_5776_()) return;
        int remaining = m_147092_(player, value);
        if (remaining > 0) player.m_6756_(remaining);
        if (--count == 0) m_146870_();
    }

    /** repairPlayerItems: what Mending leaves; the stand-in has no enchanted items, so all of it */
    private int m_147092_(Player player, int amount) {
        return amount;
    }
}
