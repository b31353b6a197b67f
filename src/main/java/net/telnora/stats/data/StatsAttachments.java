/*
 * Gives every Player a PlayerData holder through a Forge capability and exposes its fields through
 * typed keys. register wires three listeners: capability registration on the given bus, and on the
 * global Forge bus both the attachment of a Provider to each Player and the copying of data on
 * clone. get and set pick the PlayerData field by key identity. Provider saves the StatsState
 * through CODEC plus the miracle ready time. Chance and fire reduction are not saved, reset to
 * zero on load, and are not copied on clone.
 */
package net.telnora.stats.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

import net.telnora.stats.domain.StatsState;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class StatsAttachments {
    /**
     * Keys are compared by identity, and the private constructor means only the constants declared
     * in this class can exist.
     */
    public static final class Key<T> { private Key() {} }
    public static final Key<StatsState> PLAYER = new Key<>();
    public static final Key<Long> MIRACLE_READY_AT = new Key<>();
    public static final Key<Double> MIRACLE_CHANCE = new Key<>();
    public static final Key<Double> FIRE_DAMAGE_REDUCTION = new Key<>();
    /**
     * The field order in group must match the StatsState constructor's parameter order. Every
     * field has a default, so an empty tag decodes to level 0, which StatsEngine.reconcile treats
     * as an uninitialized state.
     */
    public static final Codec<StatsState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("data_version", StatsState.DATA_VERSION).forGetter(StatsState::dataVersion),
            Codec.INT.optionalFieldOf("level", 0).forGetter(StatsState::level),
            Codec.LONG.optionalFieldOf("experience", 0L).forGetter(StatsState::experience),
            Codec.DOUBLE.optionalFieldOf("xp_remainder", 0D).forGetter(StatsState::xpRemainder),
            Codec.LONG.optionalFieldOf("earned_points", 0L).forGetter(StatsState::earnedPoints),
            Codec.unboundedMap(Codec.STRING, Codec.INT)
                    .optionalFieldOf("investments", Map.of())
                    .forGetter(StatsState::investments),
            Codec.LONG.optionalFieldOf("revision", 0L).forGetter(StatsState::revision)
    ).apply(instance, StatsState::new));

    public static final Capability<PlayerData> CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerData>() {});

    private StatsAttachments() {
    }

    public static void register(IEventBus bus) {
        bus.addListener((RegisterCapabilitiesEvent event) -> event.register(PlayerData.class));
        MinecraftForge.EVENT_BUS.addGenericListener(Entity.class, StatsAttachments::attach);
        MinecraftForge.EVENT_BUS.addListener(StatsAttachments::copy);
    }

    private static void attach(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        Provider provider = new Provider();
        event.addCapability(new ResourceLocation("elementarystats", "player_stats"), provider);
        // When the entity invalidates its capabilities, the provider's LazyOptional is invalidated
        // too.
        event.addListener(provider::invalidate);
    }

    private static void copy(PlayerEvent.Clone event) {
        Player old = event.getOriginal();
        // The original entity's capabilities are revived so the lookup can resolve. The finally
        // block invalidates them again even if either lookup throws.
        old.reviveCaps();
        try {
            PlayerData from = data(old);
            PlayerData to = data(event.getEntity());
            // The same StatsState reference is shared between the two entities. Chance and fire
            // reduction are not carried over and stay zero on the new entity.
            to.state = from.state;
            to.readyAt = from.readyAt;
        } finally {
            old.invalidateCaps();
        }
    }

    private static PlayerData data(Player player) {
        // Throws IllegalStateException for a player without the attached capability.
        return player.getCapability(CAPABILITY)
                .orElseThrow(() -> new IllegalStateException("Elementary Stats player capability is missing"));
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Player player, Key<T> key) {
        PlayerData data = data(player);
        // Primitive fields are boxed on read. The cast to T is unchecked, so each key's type
        // parameter must match the type of its field.
        if (key == PLAYER) return (T) data.state;
        if (key == MIRACLE_READY_AT) return (T) Long.valueOf(data.readyAt);
        if (key == MIRACLE_CHANCE) return (T) Double.valueOf(data.chance);
        if (key == FIRE_DAMAGE_REDUCTION) return (T) Double.valueOf(data.fireReduction);
        throw new IllegalArgumentException("Unknown Stats key");
    }

    /**
     * Negative ready times are clamped to 0. A null value for any of the three numeric keys throws
     * NullPointerException when it is unboxed.
     */
    public static <T> void set(Player player, Key<T> key, T value) {
        PlayerData data = data(player);
        if (key == PLAYER) data.state = (StatsState) value;
        else if (key == MIRACLE_READY_AT) data.readyAt = Math.max(0L, (Long) value);
        else if (key == MIRACLE_CHANCE) data.chance = (Double) value;
        else if (key == FIRE_DAMAGE_REDUCTION) data.fireReduction = (Double) value;
        else throw new IllegalArgumentException("Unknown Stats key");
    }

    /**
     * A mutable holder whose state starts as StatsState.empty() and whose numbers start at zero.
     */
    public static final class PlayerData {
        private StatsState state = StatsState.empty();
        private long readyAt;
        private double chance;
        private double fireReduction;
    }

    private static final class Provider implements ICapabilitySerializable<CompoundTag> {
        private final PlayerData data = new PlayerData();
        /**
         * Once this optional has been invalidated, getCapability replaces it with a fresh one over
         * the same data, so lookups after a revival still reach this holder.
         */
        private LazyOptional<PlayerData> optional = LazyOptional.of(() -> data);

        private void invalidate() {
            optional.invalidate();
        }

        @Override
        public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
            if (CAPABILITY != cap) return LazyOptional.empty();
            if (!optional.isPresent()) optional = LazyOptional.of(() -> data);
            return optional.cast();
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            // Throws if encoding yields no result. Only state and the ready time are written.
            tag.m_128365_("state", CODEC.encodeStart(NbtOps.f_128958_, data.state).result().orElseThrow());
            tag.m_128356_("miracle_ready_at", data.readyAt);
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            // Older saves stored the ledger directly at the root instead of under "state"
            CompoundTag encoded = tag.m_128425_("state", 10) ? tag.m_128469_("state") : tag;
            // A ledger that fails to parse throws instead of falling back to an empty state.
            data.state = CODEC.parse(NbtOps.f_128958_, encoded).result()
                    .orElseThrow(() -> new IllegalArgumentException("Invalid Elementary Stats player ledger"));
            // A negative stored time is clamped to 0, and the unsaved bonuses restart at zero.
            data.readyAt = Math.max(0, tag.m_128454_("miracle_ready_at"));
            data.chance = 0D;
            data.fireReduction = 0D;
        }
    }
}
