/*
 * Reads the latest snapshot and client config on each call and draws a level card, its experience
 * text and a progress bar, with the card kept inside the window.
 */
package net.telnora.stats.client;

import net.telnora.stats.config.ClientConfig;
import net.telnora.stats.domain.ProgressionRules;
import net.telnora.stats.domain.StatsState;
import net.telnora.stats.network.StatsNetwork;
import net.telnora.stats.service.PortMath;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A small on-screen card showing the player's level and experience progress.
 * It can be toggled or moved via the client-only config and is hidden while
 * the GUI is hidden, a screen is open, the player is spectating and,
 * optionally, in creative mode.
 */
final class StatsHud {
    private StatsHud() {
    }

    static void render(GuiGraphics g) {
        Minecraft mc = Minecraft.m_91087_();
        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        if (mc.f_91074_ == null || snapshot == null || mc.f_91066_.f_92062_
                || mc.f_91080_ != null || !ClientConfig.HUD.get()
                || mc.f_91074_.m_5833_()
                || (ClientConfig.HIDE_CREATIVE.get()
                        && mc.f_91074_.m_7500_())) {
            return;
        }
        // The card is the configured width but at most the GUI width minus 8. Its position is
        // clamped so it stays on screen: in a 400-wide GUI with width 120 and X 500, x becomes
        // 280. y is limited to height - 29, matching the card's extent from y - 2 to y + 27.
        int card = Math.min(ClientConfig.WIDTH.get(),
                g.m_280182_() - 8);
        int x = PortMath.clamp(
                ClientConfig.X.get(), 0,
                Math.max(0, g.m_280182_() - card));
        int y = PortMath.clamp(
                ClientConfig.Y.get(), 0,
                Math.max(0, g.m_280206_() - 29));
        StatsState state = snapshot.state();
        ProgressionRules progression = snapshot.rules().progression();
        // At or above the max level the text shows the localized max label and the bar is full.
        // Otherwise the bar fills by experience over required XP, so 30 of 120 gives 0.25.
        boolean max = state.level() >= progression.maxLevel();
        g.m_280509_(x - 2, y - 2, x + card + 2, y + 27, 0xAA0A100B);
        StatsTheme.text(g, mc.f_91062_, Component.m_237110_("elementarystats.hud.level", state.level()),
                x, y, 0.8F, StatsTheme.GOLD);
        String progress = max
                ? Component.m_237115_("elementarystats.max").getString()
                : state.experience() + " / " + progression.requiredXp(state.level());
        StatsTheme.text(g, mc.f_91062_, Component.m_237113_(progress), x, y + 9, 0.7F, StatsTheme.MUTED);
        StatsTheme.bar(g, x, y + 19, card, 5,
                max ? 1 : (double) state.experience() / progression.requiredXp(state.level()));
    }
}
