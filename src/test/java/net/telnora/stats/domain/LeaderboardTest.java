/*
 * Checks that Leaderboard orders by level and then by experience, that its view returns the top
 * ten together with the caller's 1-based position, and that put reports whether it changed
 * anything.
 */
package net.telnora.stats.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.Test;

class LeaderboardTest {
    /**
     * The id's low bits are n, so entry(n, ...) and new UUID(0, n) name the same player.
     */
    private static Leaderboard.Entry entry(long n, int level, long xp) {
        return new Leaderboard.Entry(new UUID(0, n), "p" + n, level, xp, "", "");
    }

    @Test
    void ordersByLevelThenExperienceAndKeepsTies() {
        Leaderboard board = new Leaderboard();
        Leaderboard.Entry a = entry(1, 5, 10), b = entry(2, 5, 30), c = entry(3, 7, 0), d = entry(4, 5, 10);
        List.of(d, a, b, c).forEach(board::put);
        Leaderboard.View view = board.view(d.id(), false);
        // c leads on level 7, and b beats a and d with 30 XP over 10. a stays ahead of d although
        // d was put first.
        assertEquals(List.of(c, b, a, d), view.leaders());
        assertEquals(4, view.position());
        assertEquals(d, view.self());
    }

    @Test
    void viewShowsTopTenAndOwnPosition() {
        Leaderboard board = new Leaderboard();
        for (int i = 1; i <= 12; i++) board.put(entry(i, i, 0));
        Leaderboard.View view = board.view(new UUID(0, 1), true);
        assertEquals(10, view.leaders().size());
        assertEquals(entry(12, 12, 0), view.leaders().get(0));
        // The level-1 player ranks last of twelve, although only ten leaders are returned.
        assertEquals(12, view.position());
        assertEquals(12, view.total());
        Leaderboard.View stranger = board.view(new UUID(9, 9), false);
        // An id that was never put gets position 0 and no self entry.
        assertEquals(0, stranger.position());
        assertNull(stranger.self());
    }

    @Test
    void onlyARealChangeUpdatesTheRanking() {
        Leaderboard board = new Leaderboard();
        board.put(entry(1, 5, 0));
        assertTrue(board.put(entry(2, 3, 0)));
        assertEquals(2, board.view(new UUID(0, 2), false).position());
        // Re-putting an identical entry returns false. Raising level 3 to 9 returns true and moves
        // the player from second to first.
        assertFalse(board.put(entry(2, 3, 0)));
        assertTrue(board.put(entry(2, 9, 0)));
        Leaderboard.View view = board.view(new UUID(0, 2), false);
        assertEquals(List.of(entry(2, 9, 0), entry(1, 5, 0)), view.leaders());
        assertEquals(1, view.position());
    }
}
