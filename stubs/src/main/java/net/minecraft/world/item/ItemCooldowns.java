// Stand-in for Minecraft 1.20.1 (this project's host stub): per-item use cooldowns of a player.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    /** isOnCooldown */
    public boolean m_41519_(Item item) { return m_41521_(item) > 0; }

    /** getCooldownPercent, as ticks left here */
    public int m_41521_(Item item) { return Math.max(0, endTicks.getOrDefault(item, 0) - tickCount); }

    /** addCooldown */
    public void m_41524_(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }

    /** tick */
    public void m_41518_() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
