/*
 * Tracks the Miracle Save cooldown and draws it on inventory screens. receive records the server's
 * remaining ticks together with the level's game time at sync. remainingTicks subtracts the game
 * time elapsed since then, so the countdown needs no further packets. opening asks the server for
 * a fresh value when an inventory opens, if a cooldown is running or the luck attribute grants
 * Miracle Save. render places a panel right of the inventory, left of it, or in the top-right
 * corner, and shows a tooltip on hover.
 */
package net.telnora.stats.client;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.network.StatsNetwork;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;

/** Shows the remaining Miracle Save cooldown next to the inventory screen, counted down locally
 * from the last value synced by the server. */
final class MiracleInventoryIndicator {
    /**
     * Remaining ticks at the last sync; 0 means no cooldown and makes remainingTicks return 0 at
     * once.
     */
    private static int ticksAtSync;
    /**
     * Game time of the last sync, or -1 when it arrived with no level loaded; remainingTicks then
     * fills it in from the first level it sees.
     */
    private static long syncedAt = -1;

    private MiracleInventoryIndicator() {
    }

    private static Component tr(String key, Object... args) {
        return Component.m_237110_("elementarystats.miracle." + key, args);
    }

    static void receive(StatsNetwork.CooldownPayload payload) {
        ticksAtSync = payload.remainingTicks();
        final var level = Minecraft.m_91087_().f_91073_;
        syncedAt = level == null ? -1 : level.m_46467_();
    }

    static void clear() {
        ticksAtSync = 0;
        syncedAt = -1;
    }

    static int remainingTicks() {
        if (ticksAtSync == 0) {
            return 0;
        }
        final var level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return 0;
        }
        if (syncedAt < 0) {
            syncedAt = level.m_46467_();
        }
        // Both the elapsed time and the result are clamped at zero, so an earlier game time cannot
        // extend the cooldown. Example: 600 ticks synced at time 1000 and read at 1250 gives 600 -
        // 250 = 350.
        return (int) Math.max(0L, ticksAtSync - Math.max(0L, level.m_46467_() - syncedAt));
    }

    static String time(int remainingTicks) {
        // Rounds up to whole seconds so a partial second still shows. For example, 21 ticks gives
        // (21 + 19) / 20 = 2 seconds, shown as "0:02", and 1300 ticks gives 65 seconds, shown as
        // "1:05".
        final var seconds = (remainingTicks + 19) / 20;
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    private static boolean inventory(Screen screen) {
        return screen instanceof InventoryScreen || screen instanceof CreativeModeInventoryScreen;
    }

    static void opening(ScreenEvent.Opening event) {
        if (!inventory(event.getNewScreen()) || Minecraft.m_91087_().f_91074_ == null) {
            return;
        }
        final var snapshot = ClientStats.snapshot();
        final var luck = snapshot == null ? null
                : snapshot.rules().attributes().get("elementarystats:luck");
        // Requests a refresh when a countdown is running or the player's luck points give a
        // positive Miracle Save bonus. With no snapshot, only the running countdown counts.
        if (remainingTicks() > 0 || (luck != null && luck.bonus(EffectKind.MIRACLE_SAVE, snapshot.state().points(luck.id())) > 0)) {
            StatsNetwork.sendToServer(new StatsNetwork.CooldownRequestPayload());
        }
    }

    static void render(ScreenEvent.Render.Post event) {
        if (!inventory(event.getScreen()) || remainingTicks() <= 0) {
            return;
        }
        final var minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }
        // The cast holds because inventory() admits only InventoryScreen and
        // CreativeModeInventoryScreen, both AbstractContainerScreen subclasses.
        final var screen = (AbstractContainerScreen<?>) event.getScreen();
        final var width = 160;
        final var height = 32;
        var x = screen.getGuiLeft() + screen.getXSize() + 2;
        final var count = (int) minecraft.f_91074_.m_21220_().stream()
                .filter(effect -> IClientMobEffectExtensions.of(effect.m_19544_()).isVisibleInInventory(effect)).count();
        // Place the panel below the visible status effects on the right of the inventory.
        var y = screen.getGuiTop() + (count == 0 ? 0 : count <= 5 ? count * 33 + 3 : 167);
        var visibleWidth = screen.f_96543_ - x - 3;
        // If fewer than 32 pixels remain to the right, or the panel would pass the bottom margin,
        // it moves left of the inventory at full width.
        if (visibleWidth < 32 || y + height > screen.f_96544_ - 3) {
            x = screen.getGuiLeft() - width - 4;
            y = screen.getGuiTop();
            visibleWidth = 160;
        }
        // If the left side is also off-screen, it falls back to an icon-only box in the top-right
        // corner.
        if (x < 3) {
            x = screen.f_96543_ - 36;
            y = 3;
            visibleWidth = 32;
        }
        // Below 120 pixels only the 32-wide icon box is drawn; otherwise the width is capped at
        // 160.
        final var compact = visibleWidth < 120;
        visibleWidth = compact ? 32 : Math.min(width, visibleWidth);
        final var g = event.getGuiGraphics();
        g.m_280168_().m_85836_();
        // The z offset of 300 draws the panel in front of the screen's contents; the call after
        // the text reverses it before the tooltip.
        g.m_280168_().m_252880_(0f, 0f, 300f);
        StatsTheme.inset(g, x, y, visibleWidth, height);
        g.m_280411_(new ResourceLocation("minecraft", "textures/mob_effect/luck.png"), x + 7, y + 7, 18, 18, 0.0F, 0.0F, 18, 18, 18, 18);
        if (!compact) {
            // The title is trimmed to the room right of the icon, divided by the 0.8 text scale;
            // at width 160 that is (160 - 35) / 0.8 = 156 unscaled pixels.
            final var title = minecraft.f_91062_.m_92834_(tr("title").getString(),
                    (int) ((visibleWidth - 35) / 0.8f));
            StatsTheme.text(g, minecraft.f_91062_, Component.m_237113_(title), x + 29, y + 5,
                    0.8f, StatsTheme.GOLD);
            StatsTheme.text(g, minecraft.f_91062_, tr("cooldown", time(remainingTicks())),
                    x + 29, y + 18, 0.85f, StatsTheme.TEXT);
        }
        g.m_280168_().m_85849_();
        // The hit test uses the drawn box, so hovering the compact icon also shows the full
        // tooltip.
        if (event.getMouseX() >= x && event.getMouseX() < x + visibleWidth && event.getMouseY() >= y && event.getMouseY() < y + height) {
            g.m_280677_(minecraft.f_91062_, List.of(tr("title"),
                    tr("cooldown", time(remainingTicks())), tr("unavailable")), Optional.empty(), event.getMouseX(), event.getMouseY());
        }
    }
}
