/*
 * Defines the mod's Forge network channel, the payload records sent over it and the server-side
 * senders and handlers for the stats screen, the leaderboard, level tags and the miracle cooldown.
 * Each payload carries a WireCodec whose encoder and decoder must write and read the same fields
 * in the same order. register() binds the codecs to fixed ids, with play-to-client handlers
 * forwarding to the replaceable client receivers. Play-to-server requests are throttled per player
 * through the WeakHashMap timestamps. sync and the open methods then answer them with JSON
 * snapshots built from the service classes.
 */
package net.telnora.stats.network;

import com.google.gson.Gson;

import io.netty.handler.codec.DecoderException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import net.telnora.stats.block.StatsBlocks;
import net.telnora.stats.config.ServerConfig;
import net.telnora.stats.data.LeaderboardData;
import net.telnora.stats.domain.Leaderboard;
import net.telnora.stats.domain.MiracleCooldown;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.service.LeaderboardService;
import net.telnora.stats.service.MiracleService;
import net.telnora.stats.service.StatsAccess;
import net.telnora.stats.service.StatsService;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class StatsNetwork {
    private static final Gson GSON = new Gson();
    /**
     * Both sides report version "7" and accept only "7", so a peer whose message ids or codecs
     * differ is turned away at connection rather than misreading packets.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("elementarystats", "main"),
            () -> "7", "7"::equals, "7"::equals);

    /**
     * Each request kind has its own map, so throttling one kind never blocks another; weak keys
     * let entries go once a player object is unreachable, and forget clears them at once.
     */
    private static final Map<ServerPlayer, Long> LAST_REQUEST = new WeakHashMap<>();
    private static final Map<ServerPlayer, Long> LAST_ALLOCATION = new WeakHashMap<>();
    private static final Map<ServerPlayer, Long> LAST_COOLDOWN_REQUEST = new WeakHashMap<>();
    private static final Map<ServerPlayer, Long> LAST_RANKING = new WeakHashMap<>();
    private static final Map<ServerPlayer, Long> LAST_OPEN = new WeakHashMap<>();
    private static final Map<ServerPlayer, RulesSnapshot> SENT_RULES = new WeakHashMap<>();

    /**
     * Default no-ops, so a client-bound payload that arrives before a receiver is assigned is
     * simply dropped instead of throwing.
     */
    public static Consumer<AccessPayload> clientAccessReceiver = payload -> { };
    public static Consumer<RankingPayload> clientRankingReceiver = payload -> { };
    public static Consumer<SyncPayload> clientReceiver = payload -> { };
    public static Consumer<LevelPayload> clientLevelReceiver = payload -> { };
    public static Consumer<CooldownPayload> clientCooldownReceiver = payload -> { };

    private StatsNetwork() { }

    public record WireCodec<T>(BiConsumer<FriendlyByteBuf, T> encoder,
                               Function<FriendlyByteBuf, T> decoder) {
        public void encode(FriendlyByteBuf buffer, T value) { encoder.accept(buffer, value); }
        /**
         * Payload constructors reject bad values with IllegalArgumentException; rethrowing as
         * DecoderException makes Netty treat the packet as malformed.
         */
        public T decode(FriendlyByteBuf buffer) {
            try {
                return decoder.apply(buffer);
            } catch (IllegalArgumentException ex) {
                throw new DecoderException(ex);
            }
        }
    }

    public record Summary(double maxHealth, double attackDamage, double armor, double toughness,
                          double movementSpeed, double attackSpeed, double luck) {
        /**
         * The seven values are passed positionally, so their order must match the record
         * components exactly.
         */
        static Summary of(ServerPlayer player) {
            return new Summary(player.m_21233_(),
                    player.m_21133_(Attributes.f_22281_),
                    player.m_21133_(Attributes.f_22284_),
                    player.m_21133_(Attributes.f_22285_),
                    player.m_21133_(Attributes.f_22279_),
                    player.m_21133_(Attributes.f_22283_),
                    player.m_21133_(Attributes.f_22286_));
        }
    }

    /**
     * rules is null when the receiving player was already sent the current rules snapshot, so
     * readers must handle a missing catalog.
     */
    public record Snapshot(StatsState state, RulesSnapshot rules, Summary summary) { }
    public record SyncPayload(String json, String result) {
        /**
         * The bounds passed when writing must equal those used when reading, or a string that
         * encodes cleanly can fail to decode.
         */
        public static final WireCodec<SyncPayload> CODEC = new WireCodec<>((b, p) -> {
            b.m_130072_(p.json, 65_536);
            b.m_130072_(p.result, 64);
        }, b -> new SyncPayload(b.m_130136_(65_536), b.m_130136_(64)));
        public Snapshot snapshot() { return GSON.fromJson(json, Snapshot.class); }
    }
    public record RequestPayload() {
        public static final WireCodec<RequestPayload> CODEC = new WireCodec<>((b, p) -> { },
                b -> new RequestPayload());
    }
    /**
     * open false only refreshes the access mode and edit flag; open true also asks the client to
     * show the screen, with attributes selecting which view.
     */
    public record AccessPayload(String mode, boolean editable, boolean open, boolean attributes) {
        public static final WireCodec<AccessPayload> CODEC = new WireCodec<>((b, p) -> {
            b.m_130072_(p.mode, 32);
            b.writeBoolean(p.editable);
            b.writeBoolean(p.open);
            b.writeBoolean(p.attributes);
        }, b -> new AccessPayload(b.m_130136_(32), b.readBoolean(), b.readBoolean(), b.readBoolean()));
    }
    public record CloseAccessPayload() {
        public static final WireCodec<CloseAccessPayload> CODEC = new WireCodec<>((b, p) -> { },
                b -> new CloseAccessPayload());
    }
    public record OpenRequestPayload() {
        public static final WireCodec<OpenRequestPayload> CODEC = new WireCodec<>((b, p) -> { },
                b -> new OpenRequestPayload());
    }

    public record RankingPayload(String json) {
        public static final WireCodec<RankingPayload> CODEC = new WireCodec<>((b, p) -> b.m_130072_(p.json, 262_144),
                b -> new RankingPayload(b.m_130136_(262_144)));
        public Leaderboard.View view() {
            Leaderboard.View view = GSON.fromJson(json, Leaderboard.View.class);
            // Bounds the parsed view: at most ten leaders, non-negative counts, and a position not
            // past the total, so total 5 with position 6 is rejected.
            if (view == null || view.leaders().size() > 10 || view.total() < 0 || view.position() < 0 || view.position() > view.total()) throw new DecoderException("Invalid ranking");
            return view;
        }
    }

    public record CooldownPayload(int remainingTicks) {
        /**
         * Runs for both locally built and decoded payloads, so an out-of-range value can neither
         * be sent nor received.
         */
        public CooldownPayload {
            // At most one day of ticks
            if (remainingTicks < 0 || remainingTicks > MiracleCooldown.MAX_TICKS) throw new IllegalArgumentException("Invalid cooldown");
        }
        public static final WireCodec<CooldownPayload> CODEC = new WireCodec<>(
                (b, p) -> b.m_130130_(p.remainingTicks),
                b -> new CooldownPayload(b.m_130242_()));
    }

    public record CooldownRequestPayload() {
        public static final WireCodec<CooldownRequestPayload> CODEC = new WireCodec<>((b, p) -> { },
                b -> new CooldownRequestPayload());
    }

    public record LevelPayload(UUID playerId, int level) {
        /**
         * Level 0 is allowed because forgetLevel sends it to clear a player's level on the
         * observer's side.
         */
        public LevelPayload {
            Objects.requireNonNull(playerId);
            if (level < 0 || level > 10_000) throw new IllegalArgumentException("Invalid RPG level");
        }

        public static final WireCodec<LevelPayload> CODEC = new WireCodec<>((b, p) -> {
            b.m_130077_(p.playerId);
            b.m_130130_(p.level);
        }, b -> new LevelPayload(b.m_130259_(), b.m_130242_()));
    }

    public record AllocatePayload(long revision, Map<String, Integer> additions) {
        /**
         * Makes the map unmodifiable after construction, so the handler and service see exactly
         * what was decoded.
         */
        public AllocatePayload { additions = Map.copyOf(additions); }
        public static final WireCodec<AllocatePayload> CODEC = new WireCodec<>((b, p) -> {
            b.m_130103_(p.revision);
            b.m_130130_(p.additions.size());
            p.additions.forEach((id, n) -> { b.m_130072_(id, 128); b.m_130130_(n); });
        }, b -> {
            // The encoder does not check these limits, so a sender must keep to 1 to 8 entries,
            // each with an amount of 1 to 50,000, or the receiver rejects the whole packet.
            long revision = b.m_130258_();
            int count = b.m_130242_();
            if (count < 1 || count > 8) throw new DecoderException("Invalid allocation count");
            Map<String, Integer> additions = new LinkedHashMap<>();
            for (int i = 0; i < count; i++) {
                String id = b.m_130136_(128);
                int n = b.m_130242_();
                // put returns the earlier amount for a repeated id, so ids "a" then "a" fail here
                // instead of silently overwriting.
                if (n <= 0 || n > 50_000 || additions.put(id, n) != null) throw new DecoderException("Invalid allocation entry");
            }
            return new AllocatePayload(revision, additions);
        });
    }

    private static <T> void register(int id, Class<T> type, WireCodec<T> codec, NetworkDirection direction,
            BiConsumer<T, NetworkEvent.Context> consumer) {
        // Handlers run on the main thread, and the packet is marked handled only after the
        // consumer returns.
        CHANNEL.messageBuilder(type, id, direction).encoder((p, b) -> codec.encode(b, p))
                .decoder(codec::decode).consumerMainThread((p, s) -> {
                    consumer.accept(p, s.get());
                    s.get().setPacketHandled(true);
                }).add();
    }

    /**
     * Ids 0 to 9 must match on both sides; the direction makes each handler fire only on the
     * intended side.
     */
    public static void register() {
        register(0, AccessPayload.class, AccessPayload.CODEC, NetworkDirection.PLAY_TO_CLIENT,
                (p, ignored) -> clientAccessReceiver.accept(p));
        register(1, RankingPayload.class, RankingPayload.CODEC, NetworkDirection.PLAY_TO_CLIENT,
                (p, ignored) -> clientRankingReceiver.accept(p));
        register(2, CloseAccessPayload.class, CloseAccessPayload.CODEC, NetworkDirection.PLAY_TO_SERVER,
                (p, s) -> {
                    if (s.getSender() != null) StatsAccess.clear(s.getSender());
                });
        register(3, OpenRequestPayload.class, OpenRequestPayload.CODEC, NetworkDirection.PLAY_TO_SERVER, (p, s) -> {
                    ServerPlayer player = s.getSender();
                    // A throttled open is ignored entirely, and any earlier access grant is
                    // cleared before keyboard access is checked.
                    if (player == null || !allow(player, LAST_OPEN)) return;
                    StatsAccess.clear(player);
                    if (!StatsAccess.keyboardAllowed()) {
                        player.m_5661_(Component.m_237115_("elementarystats.access.denied"), true);
                        return;
                    }
                    // The snapshot, with the full rules catalog, is sent ahead of the open
                    // message, so the screen has data when it appears.
                    sync(player, "", true);
                    openStats(player, false);
                });
        register(4, SyncPayload.class, SyncPayload.CODEC, NetworkDirection.PLAY_TO_CLIENT,
                (p, ignored) -> clientReceiver.accept(p));
        register(5, LevelPayload.class, LevelPayload.CODEC, NetworkDirection.PLAY_TO_CLIENT,
                (p, ignored) -> clientLevelReceiver.accept(p));
        register(6, CooldownPayload.class, CooldownPayload.CODEC, NetworkDirection.PLAY_TO_CLIENT,
                (p, ignored) -> clientCooldownReceiver.accept(p));
        register(7, CooldownRequestPayload.class, CooldownRequestPayload.CODEC,
                NetworkDirection.PLAY_TO_SERVER, (p, s) -> {
                    ServerPlayer player = s.getSender();
                    if (player != null && allow(player, LAST_COOLDOWN_REQUEST)) sendCooldown(player);
                });
        register(8, RequestPayload.class, RequestPayload.CODEC, NetworkDirection.PLAY_TO_SERVER, (p, s) -> {
            ServerPlayer player = s.getSender();
            if (player != null && allow(player, LAST_REQUEST)) sync(player, "", true);
        });
        register(9, AllocatePayload.class, AllocatePayload.CODEC, NetworkDirection.PLAY_TO_SERVER, (p, s) -> {
            ServerPlayer player = s.getSender();
            // A successful allocation sends nothing here; only failures reply with a sync carrying
            // a result code.
            if (player == null || !allow(player, LAST_ALLOCATION)) return;
            try {
                StatsService.allocateFromScreen(player, p.revision(), p.additions());
            } catch (IllegalArgumentException ex) {
                // Only known codes reach the client; any other message, such as "foo", is reported
                // as "invalid".
                sync(player, Set.of("stale", "invalid", "limit", "points", "access").contains(ex.getMessage())
                        ? ex.getMessage() : "invalid");
            }
        });
    }

    public static void sendToServer(Object payload) { CHANNEL.sendToServer(payload); }
    private static void sendToPlayer(ServerPlayer player, Object payload) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload);
    }

    // Rejects a request if the same player sent one within the last 4 server ticks
    private static boolean allow(ServerPlayer player, Map<ServerPlayer, Long> requests) {
        // Rejected requests do not update the stored tick: with a previous of 100, tick 103 is
        // refused (difference 3) and tick 104 is allowed and recorded.
        long tick = player.f_8924_.m_129921_();
        Long previous = requests.get(player);
        if (previous != null && tick - previous < 4) return false;
        requests.put(player, tick);
        return true;
    }

    public static void sync(ServerPlayer player, String result) { sync(player, result, false); }

    public static void sync(ServerPlayer player, String result, boolean forceCatalog) {
        RulesSnapshot rules = ServerConfig.current();
        // Compared by reference, so the catalog is resent whenever the current snapshot object
        // changes, not only when its contents differ.
        RulesSnapshot catalog = forceCatalog || SENT_RULES.get(player) != rules ? rules : null;
        sendToPlayer(player, new SyncPayload(
                GSON.toJson(new Snapshot(StatsService.state(player), catalog, Summary.of(player))),
                result));
        // Recorded after sending, so the next unforced sync for this player omits the unchanged
        // catalog.
        SENT_RULES.put(player, rules);
        // Follows each snapshot with access flags only, so a sync never opens the screen by
        // itself.
        sendToPlayer(player, new AccessPayload(ServerConfig.accessMode().name(),
                StatsAccess.canEdit(player), false, false));
    }

    public static void sendCooldown(ServerPlayer player) {
        sendToPlayer(player, new CooldownPayload(MiracleService.remainingTicks(player)));
    }

    /**
     * Clears every per-player map; a new map added above must also be removed here.
     */
    public static void forget(ServerPlayer player) {
        LAST_REQUEST.remove(player);
        LAST_ALLOCATION.remove(player);
        LAST_COOLDOWN_REQUEST.remove(player);
        SENT_RULES.remove(player);
        LAST_OPEN.remove(player);
        LAST_RANKING.remove(player);
    }
    public static void openStats(ServerPlayer player, boolean attributes) {
        sendToPlayer(player, new AccessPayload(ServerConfig.accessMode().name(),
                StatsAccess.canEdit(player), true, attributes));
    }

    public static void openRanking(ServerPlayer player, BlockPos pos) {
        // The throttle is applied first, so even an attempt that fails the reach check or the
        // StatsBlocks.ADVENTURERS_BOARD check uses up the player's slot.
        if (!allow(player, LAST_RANKING) || !StatsAccess.reachable(player, pos)
                || !player.m_9236_().m_8055_(pos).m_60713_(StatsBlocks.ADVENTURERS_BOARD.get())) return;
        StatsAccess.clear(player);
        // Updates the leaderboard before reading LeaderboardData, so the view sent includes this
        // player's current standing.
        LeaderboardService.update(player);
        LeaderboardData data = LeaderboardData.get(player.f_8924_);
        sendToPlayer(player, new RankingPayload(
                GSON.toJson(data.index.view(player.m_20148_(), data.importing))));
    }

    public static void sendLevel(ServerPlayer observer, ServerPlayer subject) {
        sendToPlayer(observer, new LevelPayload(subject.m_20148_(), StatsService.state(subject).level()));
    }

    public static void forgetLevel(ServerPlayer observer, UUID subject) {
        sendToPlayer(observer, new LevelPayload(subject, 0));
    }

    public static void broadcastLevel(ServerPlayer subject) {
        LevelPayload payload = new LevelPayload(subject.m_20148_(), StatsService.state(subject).level());
        // The player is sent the payload directly in addition to the tracking broadcast, so they
        // also get their own level.
        sendToPlayer(subject, payload);
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> subject), payload);
    }
}
