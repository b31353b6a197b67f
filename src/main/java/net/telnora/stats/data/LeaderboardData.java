/*
 * Stores the ranking Leaderboard as server saved data. load builds a new instance from a tag by
 * reading the imported flag and a players list into index, and the save override writes those same
 * keys back from index.entries(). An entry that fails to read or construct is logged and dropped
 * rather than failing the whole load, so the next save omits it.
 */
package net.telnora.stats.data;

import com.mojang.logging.LogUtils;

import net.telnora.stats.domain.Leaderboard;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class LeaderboardData extends SavedData {
    public final Leaderboard index = new Leaderboard();
    /**
     * Persisted under the "imported" key.
     */
    public boolean imported;
    /**
     * Never written or read here, unlike imported, so it is false on every freshly loaded or
     * created instance.
     */
    public boolean importing;

    /**
     * Returns the server's shared instance under the name "elementarystats_ranking", passing load
     * to read existing data and the no-argument constructor to create fresh data.
     */
    public static LeaderboardData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                LeaderboardData::load,
                LeaderboardData::new,
                "elementarystats_ranking"
        );
    }

    public static LeaderboardData load(CompoundTag tag) {
        LeaderboardData data = new LeaderboardData();
        data.imported = tag.m_128471_("imported");
        for (Tag element : tag.m_128437_("players", 10)) {
            CompoundTag player = (CompoundTag) element;
            // Any RuntimeException while reading this player's fields or building its Entry skips
            // only this player, and the remaining players still load.
            try {
                data.index.put(new Leaderboard.Entry(
                        player.m_128342_("id"),
                        player.m_128461_("name"),
                        player.m_128451_("level"),
                        player.m_128454_("xp"),
                        player.m_128461_("texture"),
                        player.m_128461_("signature")
                ));
            } catch (RuntimeException exception) {
                LogUtils.getLogger().warn("Skipping invalid Elementary Stats ranking entry", exception);
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("imported", imported);
        ListTag players = new ListTag();
        // Writes the same six keys that load reads back, so a key renamed here must be renamed
        // there too.
        for (Leaderboard.Entry entry : index.entries()) {
            CompoundTag player = new CompoundTag();
            player.m_128362_("id", entry.id());
            player.m_128359_("name", entry.name());
            player.m_128405_("level", entry.level());
            player.m_128356_("xp", entry.experience());
            player.m_128359_("texture", entry.texture());
            player.m_128359_("signature", entry.signature());
            players.add(player);
        }
        tag.m_128365_("players", players);
        return tag;
    }
}
