/*
 * Checks the StatsNetwork payload codecs. An allocation survives encode and decode with no bytes
 * left over. Decoding rejects bad counts, duplicates and out-of-range numbers by throwing
 * DecoderException. RankingPayload carries raw JSON that is only checked when view() parses it.
 */
package net.telnora.stats.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.telnora.stats.network.StatsNetwork.*;
import org.junit.jupiter.api.Test;

class StatsNetworkTest {
    private static final String ENTRY = "{\"id\":\"00000000-0000-0000-0000-000000000001\",\"name\":\"p\","
            + "\"level\":1,\"experience\":0,\"texture\":\"\",\"signature\":\"\"}";

    private static FriendlyByteBuf buf(Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf b = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(b);
        return b;
    }

    private static void rejects(WireCodec<?> codec, Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf b = buf(writer);
        assertThrows(DecoderException.class, () -> codec.decode(b));
    }

    /**
     * Writes a fixed 7, then count, then the id and amount pairs given. Count need not match the
     * number of pairs, so a test can build malformed frames.
     */
    private static Consumer<FriendlyByteBuf> allocation(int count, Object... idAmounts) {
        return b -> {
            b.m_130103_(7L).m_130130_(count);
            for (int i = 0; i < idAmounts.length; i += 2) b.m_130072_((String) idAmounts[i], 128).m_130130_((Integer) idAmounts[i + 1]);
        };
    }

    private static RankingPayload ranking(int leaders, int position, int total) {
        return new RankingPayload("{\"leaders\":[" + String.join(",", java.util.Collections.nCopies(leaders, ENTRY))
                + "],\"position\":" + position + ",\"total\":" + total + ",\"importing\":false}");
    }

    @Test
    void allocationSurvivesARoundTrip() {
        AllocatePayload sent = new AllocatePayload(42L, Map.of("elementarystats:vitality", 3, "elementarystats:luck", 50_000));
        FriendlyByteBuf b = buf(x -> AllocatePayload.CODEC.encode(x, sent));
        assertEquals(sent, AllocatePayload.CODEC.decode(b));
        // No trailing bytes means decode reads exactly what encode wrote.
        assertEquals(0, b.readableBytes());
    }

    @Test
    void allocationDecodeRefusesBadCountsDuplicatesAndAmounts() {
        // Counts 0 and 9 are refused, as are a repeated id and the amounts 0 and 50,001. The round
        // trip's 50,000 passes.
        rejects(AllocatePayload.CODEC, allocation(0));
        rejects(AllocatePayload.CODEC, allocation(9));
        rejects(AllocatePayload.CODEC, allocation(2, "t:a", 1, "t:a", 2));
        rejects(AllocatePayload.CODEC, allocation(1, "t:a", 0));
        rejects(AllocatePayload.CODEC, allocation(1, "t:a", 50_001));
    }

    @Test
    void levelAndCooldownDecodeRefuseOutOfRangeValues() {
        UUID id = new UUID(1, 2);
        // Levels are refused below 0 or above 10,000. Cooldowns are refused above 1,728,000 ticks,
        // the cap RulesTest expects of MiracleCooldown.
        rejects(LevelPayload.CODEC, b -> b.m_130077_(id).m_130130_(-1));
        rejects(LevelPayload.CODEC, b -> b.m_130077_(id).m_130130_(10_001));
        assertEquals(new LevelPayload(id, 10_000), LevelPayload.CODEC.decode(buf(b -> b.m_130077_(id).m_130130_(10_000))));
        rejects(CooldownPayload.CODEC, b -> b.m_130130_(-1));
        rejects(CooldownPayload.CODEC, b -> b.m_130130_(1_728_001));
    }

    @Test
    void rankingViewRefusesTooManyLeadersOrPositionAboveTotal() {
        // Building a RankingPayload does not fail here; the checks run in view(), where 11
        // leaders, or position 3 of a total of 2, throw.
        assertEquals(2, ranking(10, 2, 2).view().position());
        assertThrows(DecoderException.class, () -> ranking(11, 1, 11).view());
        assertThrows(DecoderException.class, () -> ranking(1, 3, 2).view());
    }
}
