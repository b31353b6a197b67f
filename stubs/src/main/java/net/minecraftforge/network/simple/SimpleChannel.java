// Stand-in for Forge 47: a channel of indexed messages; each is encoded to bytes and decoded on the receiving side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    private record Message<M>(int id, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public void sendToServer(Object message) {
        ServerPlayer sender = NetworkRegistry.localPlayer.get();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (sender == null || server == null) return;
        Object received = transfer(message, NetworkDirection.PLAY_TO_SERVER);
        // The message loops back to the server in this same JVM through server.execute; Forge
        // writes it to the client's network connection instead.
        if (received != null) server.execute(() -> handle(received, new NetworkEvent.Context(sender)));
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        for (ServerPlayer player : target.players()) {
            Object received = transfer(message, NetworkDirection.PLAY_TO_CLIENT);
            if (received == null) continue;
            if (player == NetworkRegistry.localPlayer.get()) {
                NetworkRegistry.clientExecutor.execute(() -> handle(received, new NetworkEvent.Context(null)));
            } else {
                // A player other than the local one only gets a line printed to standard output;
                // Forge would send the encoded packet over that player's connection.
                System.out.println("[to " + player.m_36316_().getName() + "] " + received);
            }
        }
    }

    /** Encodes the message as the sender would and decodes it as the receiver would; null when decoding refuses it. */
    private Object transfer(Object message, NetworkDirection direction) {
        Message<Object> sent = lookup(byType.get(message.getClass()), message.getClass().getName());
        if (sent.direction() != direction) throw new IllegalStateException(message.getClass().getSimpleName() + " is not sent " + direction);
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.unwrap().writeByte(sent.id());
        sent.encoder().accept(message, buffer);
        Message<Object> read = lookup(byId.get((int) buffer.unwrap().readUnsignedByte()), "id");
        try {
            return read.decoder().apply(buffer);
        } catch (RuntimeException e) {
            System.out.println("[network " + name + "] refused " + read.type().getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Message<Object> lookup(Message<?> message, String what) {
        if (message == null) throw new IllegalArgumentException("Unregistered message " + what);
        return (Message<Object>) message;
    }

    private void handle(Object message, NetworkEvent.Context context) {
        lookup(byType.get(message.getClass()), "").consumer().accept(message, () -> context);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> value) { encoder = value; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> value) { decoder = value; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> value) { consumer = value; return this; }

        public void add() {
            Message<M> message = new Message<>(id, type, direction, encoder, decoder, consumer);
            if (byId.putIfAbsent(id, message) != null) throw new IllegalStateException("Duplicate message id " + id + " on " + name);
            byType.put(type, message);
        }
    }
}
