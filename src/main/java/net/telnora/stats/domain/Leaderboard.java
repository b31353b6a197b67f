/*
 * Keeps one entry per player id in a hash map for lookup and in a tree set ranked by level, then
 * experience, both descending, then id. Each real change made by put raises a revision counter.
 * view rebuilds the top-ten list and the id-to-rank map only when that counter differs from the
 * revision it last cached, so repeated views between updates share one snapshot.
 */
package net.telnora.stats.domain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.TreeSet;
import java.util.UUID;

public final class Leaderboard {
    /**
     * The final tie-break on id keeps distinct players from ever comparing equal, which a TreeSet
     * would treat as duplicates. Example: two level-5 entries with 300 and 200 experience sort the
     * 300 one first.
     */
    private static final Comparator<Entry> ORDER = Comparator.comparingInt(Entry::level).reversed()
            .thenComparing(Comparator.comparingLong(Entry::experience).reversed())
            .thenComparing(Entry::id);
    private final Map<UUID, Entry> players = new HashMap<>();
    private final NavigableSet<Entry> sorted = new TreeSet<>(ORDER);
    private long revision;
    /**
     * Starts at -1, which the revision counter never reaches because it begins at 0 and only
     * grows, so the first view always builds the cache.
     */
    private long cachedRevision = -1;
    private List<Entry> top = List.of();
    private Map<UUID, Integer> positions = Map.of();

    public boolean put(Entry entry) {
        var old = players.put(entry.id(), entry);
        // Records compare every component, so an identical resubmission changes nothing and leaves
        // the cache valid.
        if (entry.equals(old)) return false;
        // The old entry must leave the tree first because its level or experience may differ,
        // which would put it in another slot.
        if (old != null) sorted.remove(old);
        sorted.add(entry);
        revision++;
        return true;
    }

    public boolean contains(UUID id) {
        return players.containsKey(id);
    }

    public Collection<Entry> entries() {
        return List.copyOf(players.values());
    }

    public View view(UUID id, boolean importing) {
        if (cachedRevision != revision) {
            var ranks = new HashMap<UUID, Integer>();
            var leaders = new ArrayList<Entry>();
            var rank = 0;
            for (var entry : sorted) {
                // Ranks start at 1; an id with no entry gets 0 from getOrDefault below.
                ranks.put(entry.id(), ++rank);
                if (rank <= 10) leaders.add(entry);
            }
            top = List.copyOf(leaders);
            positions = ranks;
            cachedRevision = revision;
        }
        return new View(top, positions.getOrDefault(id, 0), players.get(id), players.size(), importing);
    }

    public record Entry(UUID id, String name, int level, long experience, String texture, String signature) {
        public Entry {
            Objects.requireNonNull(id);
            if (name == null || name.isBlank() || name.length() > 16 || level < 1 || level > 10000
                    || experience < 0 || experience > ProgressionRules.MAX_XP || texture == null || signature == null
                    || texture.length() > 16_384 || signature.length() > 4_096) {
                throw new IllegalArgumentException("Invalid ranking entry");
            }
        }
    }

    public record View(List<Entry> leaders, int position, Entry self, int total, boolean importing) {
        public View {
            leaders = List.copyOf(leaders);
        }
    }
}
