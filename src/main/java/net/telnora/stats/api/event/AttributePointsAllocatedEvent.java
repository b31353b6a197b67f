package net.telnora.stats.api.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

/** Carries the attribute points a server player allocated, per attribute; the map is an immutable copy. */
public final class AttributePointsAllocatedEvent extends Event {
    private final ServerPlayer player;
    private final Map<ResourceLocation, Integer> additions;

    public AttributePointsAllocatedEvent(ServerPlayer player, Map<ResourceLocation, Integer> additions) {
        this.player = player;
        // A null map, key or value throws here. Later changes to the caller's map are not seen by
        // listeners.
        this.additions = Map.copyOf(additions);
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Map<ResourceLocation, Integer> getAdditions() {
        return additions;
    }
}
