/*
 * An immutable event carrying a server player and its RPG level before and after a change. All
 * three values are set once in the constructor and read only through getters, as the example addon
 * does when it prints "went from level X to Y".
 */
package net.telnora.stats.api.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Posted after a server player's RPG level changed, with the level before and after. */
public final class RpgLevelChangedEvent extends Event {
    private final ServerPlayer player;
    private final int previousLevel;
    private final int newLevel;

    /**
     * The values are stored as passed, with no check that the levels differ.
     */
    public RpgLevelChangedEvent(ServerPlayer player, int previousLevel, int newLevel) {
        this.player = player;
        this.previousLevel = previousLevel;
        this.newLevel = newLevel;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public int getPreviousLevel() {
        return previousLevel;
    }

    public int getNewLevel() {
        return newLevel;
    }
}
