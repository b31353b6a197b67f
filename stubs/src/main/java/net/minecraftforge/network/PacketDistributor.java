// Stand-in for Forge 47: who receives a message: one player, or every player tracking an entity (the others in its level).
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    /**
     * Targets every ServerPlayer that m_6907_ lists for the entity's ServerLevel, except the
     * entity itself; Forge sends only to players tracking the entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity ->
            entity.m_9236_() instanceof ServerLevel level
                    ? level.m_6907_().stream().filter(p -> p != entity).toList() : List.of());
    private final Function<T, List<ServerPlayer>> receivers;

    private PacketDistributor(Function<T, List<ServerPlayer>> receivers) { this.receivers = receivers; }

    public PacketTarget with(Supplier<T> argument) { return new PacketTarget(receivers.apply(argument.get())); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
