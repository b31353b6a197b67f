/*
 * Draws a leaderboard sheet on a fixed 900 by 506 canvas that is scaled uniformly and centred in
 * the window. The layout step computes the scale and offsets, adds a back button and starts one
 * skin lookup for each listed entry. Rendering pushes a translate-and-scale transform and paints
 * every panel in canvas units. It then hands the parent a mouse position mapped back into canvas
 * space, and the mouse handlers apply the same mapping so widgets placed in canvas units get
 * correct hits. Skins come from a static profile cache plus a per-screen map of futures that
 * drawing reads without blocking.
 */
package net.telnora.stats.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.authlib.properties.Property;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.telnora.stats.domain.Leaderboard;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerFaceRenderer;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The leaderboard screen. The whole sheet is laid out on a 900×506 canvas and
 * uniformly scaled to fit the window. It shows the top ten, the viewer's own
 * position and, while stats are being imported, a short notice.
 */
public final class RankingScreen extends Screen {
    // Profile lookups are cached in an LRU map bounded to 128 entries and run
    // off the render thread so opening the ranking never freezes the client.
    private static final Map<UUID, CompletableFuture<GameProfile>> PROFILES =
            new LinkedHashMap<>(128, 0.75F, true) {
                // The access-order flag passed to the constructor moves an entry to the end on
                // each get or put, so this eviction drops the least recently touched UUID once a
                // 129th entry is added.
                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<UUID, CompletableFuture<GameProfile>> eldest) {
                    return size() > 128;
                }
            };

    /**
     * Drops every cached profile future; because PROFILES is static, entries otherwise persist
     * across screen instances.
     */
    static void clearProfiles() {
        PROFILES.clear();
    }

    /**
     * Canvas size in virtual units; every drawing coordinate in the render code is relative to
     * this space, not the window.
     */
    private static final int W = 900;
    private static final int H = 506;
    private static final int TABLE_X = 12;
    private static final int TABLE_W = 620;
    private static final int ROW_X = 22;
    private static final int ROW_W = 600;
    /**
     * POSITION_X and LEVEL_X are column centres passed to centred text, while AVATAR_X and NAME_X
     * are left edges.
     */
    private static final int POSITION_X = 56;
    private static final int AVATAR_X = 105;
    private static final int NAME_X = 146;
    private static final int LEVEL_X = 568;

    private final Leaderboard.View view;
    /**
     * Per-screen skin futures keyed by player id, filled at most once per id by loadSkin and read
     * without waiting by face.
     */
    private final Map<UUID, CompletableFuture<ResourceLocation>> skins = new HashMap<>();

    /**
     * Set in the layout step: scale maps canvas units to window pixels, and left and top are the
     * window position of the canvas origin.
     */
    private float scale;
    private int left;
    private int top;

    public RankingScreen(Leaderboard.View view) {
        super(tr("title"));
        this.view = view;
    }

    /**
     * Prefixes the key, so "title" becomes the translation key elementarystats.ranking.title, with
     * args passed through as format arguments.
     */
    private static Component tr(String key, Object... args) {
        return Component.m_237110_("elementarystats.ranking." + key, args);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_280273_(GuiGraphics g) {
        // The backdrop is painted in render().
    }

    @Override
    protected void m_7856_() {
        // Fit the whole ledger to the window with a uniform scale, capped at 1.5.
        scale = Math.min(1.5F, Math.min((f_96543_ - 8F) / W, (f_96544_ - 8F) / H));
        // Example for a 1280 by 720 window: the scale is min(1272/900, 712/506) = about 1.407, so
        // left = round((1280 - 1266.4) / 2) = 7 and top = round((720 - 712) / 2) = 4. A 1920 by
        // 1080 window would give 2.12 but is capped to 1.5.
        left = Math.round((f_96543_ - W * scale) / 2F);
        top = Math.round((f_96544_ - H * scale) / 2F);
        // The button's position is in canvas units, which is why the mouse handlers below remap
        // coordinates; arrow(-1) puts a left-pointing arrow at its left edge.
        m_142416_(new StatsButton(14, 462, 180, 32, Component.m_237115_("elementarystats.back"),
                button -> m_7379_()).arrow(-1));
        // Lookups start here so that many are finished before rows draw; computeIfAbsent in
        // loadSkin means running this step again does not restart lookups for ids already in the
        // map.
        for (Leaderboard.Entry entry : view.leaders()) {
            loadSkin(entry);
        }
        if (view.self() != null) {
            loadSkin(view.self());
        }
    }

    /**
     * Tries three sources in order: the current connection's player info, whose skin location is
     * used at once; texture data carried by the entry, resolved directly; otherwise a shared
     * profile fetch on a background executor, followed by skin resolution, with the default skin
     * for the id if anything in that chain fails.
     */
    private void loadSkin(Leaderboard.Entry e) {
        skins.computeIfAbsent(e.id(), id -> {
            ClientPacketListener connection = f_96541_.m_91403_();
            // With no connection the player-info step is skipped and the entry's own data or the
            // remote fetch is used.
            PlayerInfo info = connection == null ? null : connection.m_104949_(id);
            if (info != null) {
                return CompletableFuture.completedFuture(info.m_105337_());
            }
            GameProfile profile = new GameProfile(id, e.name());
            // An empty signature becomes a null signature on the textures property.
            if (!e.texture().isEmpty()) {
                profile.getProperties().put("textures", new Property(
                        "textures", e.texture(), e.signature().isEmpty() ? null : e.signature()));
                return resolveSkin(profile);
            }
            // Because PROFILES is keyed by id and shared, screens asking for the same id reuse one
            // fetch, while each screen chains its own resolution onto it.
            return PROFILES.computeIfAbsent(id, key ->
                            CompletableFuture.supplyAsync(() -> {
                                GameProfile result = f_96541_.m_91108_()
                                        .fillProfileProperties(profile, true);
                                // A null result or a failed fetch both fall back to the unfilled
                                // profile, so resolveSkin is still reached.
                                return result == null ? profile : result;
                            }, Util.m_183991_()).exceptionally(ex -> profile))
                    .thenComposeAsync(this::resolveSkin, f_96541_)
                    .exceptionally(ex -> DefaultPlayerSkin.m_118627_(id));
        });
    }

    /**
     * The future completes only when the callback reports a SKIN texture; until then face keeps
     * drawing the default skin.
     */
    private CompletableFuture<ResourceLocation> resolveSkin(GameProfile profile) {
        CompletableFuture<ResourceLocation> future = new CompletableFuture<>();
        f_96541_.m_91109_().m_118817_(profile, (type, location, texture) -> {
            if (type == MinecraftProfileTexture.Type.SKIN) {
                future.complete(location);
            }
        }, true);
        return future;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float tick) {
        // Darkens the whole window before the transform is pushed, so this fill uses window
        // coordinates rather than canvas ones.
        g.m_280509_(0, 0, f_96543_, f_96544_, 0xEE090F0B);
        // Translate then scale: a canvas point (cx, cy) lands at (left + cx * scale, top + cy *
        // scale).
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(left, top, 0);
        g.m_280168_().m_85841_(scale, scale, 1);

        // Canvas chrome
        StatsTheme.tile(g, "canvas", 0, 0, W, H);
        StatsTheme.frame(g, 0, 0, W, H);
        StatsTheme.corners(g, 0, 0, W, H);
        StatsTheme.image(g, "vines", 1, 1, 52, 49);
        StatsTheme.image(g, "emblem", 20, 16, 25, 25);

        // Header
        StatsTheme.text(g, f_96547_, f_96539_, 53, 14, 1.65F, StatsTheme.TEXT);
        StatsTheme.text(g, f_96547_, tr("subtitle"), 54, 37, 1.0F, StatsTheme.MUTED);

        // Parchment panel
        StatsTheme.panel(g, TABLE_X, 61, TABLE_W, 350);
        StatsTheme.corners(g, TABLE_X, 61, TABLE_W, 350);
        StatsTheme.centered(g, f_96547_, tr("position"), POSITION_X, 77, 1.05F, StatsTheme.GOLD);
        StatsTheme.text(g, f_96547_, tr("player"), NAME_X, 77, 1.05F, StatsTheme.GOLD);
        StatsTheme.centered(g, f_96547_, tr("level"), LEVEL_X, 77, 1.05F, StatsTheme.GOLD);

        // Ten slots are drawn regardless of how many leaders exist; missing ones become blank rows
        // with a dash. Rows are 28 tall on a 30 step, so the tenth starts at y 367 and ends at
        // 395, inside the panel spanning 61 to 411.
        for (int i = 0; i < 10; i++) {
            int y = 97 + i * 30;
            if (i < view.leaders().size()) {
                row(g, view.leaders().get(i), i + 1, y, false);
            } else {
                rowSurface(g, y, 0, false);
                StatsTheme.centered(g, f_96547_, Component.m_237113_("—"), 320, y + 9, 0.85F, StatsTheme.MUTED);
            }
        }

        // Ranking banner
        StatsTheme.panel(g, 642, 61, 246, 393);
        StatsTheme.corners(g, 642, 61, 246, 393);
        banner(g);
        int textY = 355;
        for (FormattedCharSequence line : f_96547_.m_92923_(tr("explanation"), 176)) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(765 - f_96547_.m_92724_(line) * 0.55F, textY, 0);
            g.m_280168_().m_85841_(1.1F, 1.1F, 1);
            g.m_280649_(f_96547_, line, 0, 0, StatsTheme.TEXT, false);
            g.m_280168_().m_85849_();
            textY += 14;
        }
        divider(g, 437);

        // "Your position" row
        StatsTheme.panel(g, TABLE_X, 419, TABLE_W, 35);
        StatsTheme.corners(g, TABLE_X, 419, TABLE_W, 35);
        if (view.self() != null) {
            // The viewer's rank comes from view.position() and can lie beyond the ten rows above.
            row(g, view.self(), view.position(), 423, true);
        }
        // The corners are painted again after the row so the row surface does not cover them.
        StatsTheme.corners(g, TABLE_X, 419, TABLE_W, 35);

        if (view.importing()) {
            StatsTheme.text(g, f_96547_, tr("importing"), 221, 474, 0.85F, StatsTheme.MUTED);
        }
        // Widgets are drawn inside the transform, so the mouse is converted to canvas units for
        // hover checks: with left 7 and scale 1.4, window x 507 becomes 357.
        super.m_88315_(g, (int) ((mouseX - left) / scale), (int) ((mouseY - top) / scale), tick);
        // Pops the transform pushed before the canvas was drawn.
        g.m_280168_().m_85849_();
    }

    private void row(GuiGraphics g, Leaderboard.Entry e, int rank, int y, boolean self) {
        rowSurface(g, y, rank, self);
        // Ranks 1 to 3 of the table get a medal. Any other rank, and the viewer's own row, get a
        // number instead, prefixed with # for the viewer.
        if (!self && rank <= 3) {
            coin(g, POSITION_X, y + 13, rank);
        } else {
            MutableComponent position = Component.m_237113_((self ? "#" : "") + rank);
            StatsTheme.centered(g, f_96547_, position, POSITION_X, y + 9,
                    Math.min(1.0F, 66F / f_96547_.m_92852_(position)), self ? StatsTheme.GOLD : StatsTheme.TEXT);
        }
        // Thin vertical separators framing the avatar and name columns.
        g.m_280509_(94, y + 5, 95, y + 23, 0xFF485047);
        g.m_280509_(508, y + 5, 509, y + 23, 0xFF485047);
        face(g, e, AVATAR_X, y + 3, 22);
        // Names are cut to 310 units; the viewer's row shows the localized "you" text instead.
        Component name = self ? tr("you") : Component.m_237113_(f_96547_.m_92834_(e.name(), 310));
        StatsTheme.text(g, f_96547_, name, NAME_X, y + 9, 1.1F, !self && rank == 1 ? 0xE6DCB2 : StatsTheme.TEXT);
        if (self) {
            // Multiplying by 11/10 matches the 1.1 scale the name is drawn at, so the hint starts
            // 14 units after the scaled name.
            int nameWidth = f_96547_.m_92852_(name) * 11 / 10;
            StatsTheme.text(g, f_96547_, tr("your_position"), NAME_X + nameWidth + 14, y + 10, 0.85F, StatsTheme.MUTED);
        }
        StatsTheme.centered(g, f_96547_, Component.m_237113_(Integer.toString(e.level())), LEVEL_X, y + 8, 1.25F,
                StatsTheme.TEXT);
    }

    /**
     * Starts from neutral colours; only non-viewer rows ranked 1, 2 or 3 get tinted variants.
     */
    private static void rowSurface(GuiGraphics g, int y, int rank, boolean self) {
        int top = 0xFF303531;
        int bottom = 0xFF222724;
        int edge = 0xFF424A43;
        if (!self) {
            switch (rank) {
                case 1 -> {
                    top = 0xFF33372A;
                    bottom = 0xFF252A20;
                    edge = 0xFF565B42;
                }
                case 2 -> {
                    top = 0xFF333A39;
                    bottom = 0xFF252C2B;
                    edge = 0xFF515C58;
                }
                case 3 -> {
                    top = 0xFF39332B;
                    bottom = 0xFF2B2722;
                    edge = 0xFF5A5144;
                }
                default -> {
                }
            }
        }
        // A vertical gradient 28 units tall, an outline, and a translucent dark line one unit
        // above the bottom edge.
        g.m_280024_(ROW_X, y, ROW_X + ROW_W, y + 28, top, bottom);
        StatsTheme.outline(g, ROW_X, y, ROW_W, 28, edge);
        g.m_280509_(ROW_X + 1, y + 26, ROW_X + ROW_W - 1, y + 27, 0x70090D0A);
    }

    /** Medal shown in place of the rank number for the top three. */
    private void coin(GuiGraphics g, int x, int y, int rank) {
        // Each colour picks rank 1, then 2, and any other rank gets the third palette; it is only
        // called for ranks 1 to 3.
        int edge = rank == 1 ? 0xFF795B28 : rank == 2 ? 0xFF596165 : 0xFF70472F;
        int light = rank == 1 ? 0xFFE8CA78 : rank == 2 ? 0xFFE1E6DD : 0xFFDCAE83;
        int face = rank == 1 ? 0xFFBF963F : rank == 2 ? 0xFFA8B5AE : 0xFFB37A51;
        int shade = rank == 1 ? 0xFF94702F : rank == 2 ? 0xFF78877F : 0xFF86573A;
        // Stacked discs build the bevel: an offset shadow, the edge, a highlight shifted up-left,
        // a shade shifted down, and the face on top.
        disc(g, x, y + 1, 12, 0xA0080B08);
        disc(g, x, y, 11, edge);
        disc(g, x - 1, y - 1, 10, light);
        disc(g, x, y + 1, 9, shade);
        disc(g, x, y, 8, face);
        g.m_280509_(x - 5, y - 9, x - 2, y - 8, light);
        g.m_280509_(x - 9, y - 5, x - 8, y - 2, light);
        MutableComponent number = Component.m_237113_(Integer.toString(rank));
        // The number is drawn twice, first in the light colour one unit right and down, then in a
        // dark colour, giving an embossed look.
        StatsTheme.centered(g, f_96547_, number, x + 1, y - 3, 1.1F, light);
        StatsTheme.centered(g, f_96547_, number, x, y - 4, 1.1F, rank == 2 ? 0x303B37 : 0x48321C);
    }

    /**
     * Fills one pixel row per dy from -radius to radius - 1, with half-width from the circle
     * equation at the row's centre, truncated. For radius 8, dy 0 gives 7 and dy -8 gives
     * sqrt(7.75), truncated to 2.
     */
    private static void disc(GuiGraphics g, int x, int y, int radius, int color) {
        for (int dy = -radius; dy < radius; dy++) {
            int half = (int) Math.sqrt(radius * radius - (dy + 0.5) * (dy + 0.5));
            g.m_280509_(x - half, y + dy, x + half, y + dy + 1, color);
        }
    }

    /** The player's skin face; the default skin is shown until the real one has loaded. */
    private void face(GuiGraphics g, Leaderboard.Entry e, int x, int y, int size) {
        StatsTheme.inset(g, x - 2, y - 2, size + 4, size + 4);
        // The future is null if loadSkin never ran for this id; getNow returns the default skin
        // until completion, so drawing never waits.
        CompletableFuture<ResourceLocation> future = skins.get(e.id());
        ResourceLocation fallback = DefaultPlayerSkin.m_118627_(e.id());
        PlayerFaceRenderer.m_280354_(g, future == null ? fallback : future.getNow(fallback), x, y, size);
    }

    /** A tapestry hung in a small chamber — frame, posts, rod, hanging rune. */
    private void banner(GuiGraphics g) {
        material(g, "stone_bricks", 650, 69, 230, 261, 0.30F, 0.34F, 0.29F);
        g.m_280024_(650, 69, 880, 330, 0x24090F09, 0xC009100B);
        // Two posts at x 665 and 850, each with a light stripe, a dark stripe and a stone base.
        for (int x : new int[] {665, 850}) {
            material(g, "stripped_spruce_log", x, 90, 15, 233, 0.65F, 0.61F, 0.48F);
            g.m_280509_(x + 1, 93, x + 3, 321, 0x405F492D);
            g.m_280509_(x + 12, 93, x + 15, 321, 0x700D110C);
            material(g, "stone_bricks", x - 2, 310, 19, 19, 0.45F, 0.48F, 0.40F);
        }
        material(g, "dark_oak_planks", 661, 93, 208, 12, 0.78F, 0.72F, 0.55F);
        g.m_280509_(663, 94, 867, 96, 0x606F5633);
        g.m_280509_(663, 103, 867, 106, 0xAA10160E);
        material(g, "gray_wool", 694, 106, 142, 179, 0.55F, 0.78F, 0.62F);
        // Tapers the cloth's bottom: row i is inset 3i per side, so the last of the twenty rows is
        // 142 - 114 = 28 wide.
        for (int i = 0; i < 20; i++) {
            int inset = i * 3;
            material(g, "gray_wool", 694 + inset, 285 + i, 142 - inset * 2, 1, 0.55F, 0.78F, 0.62F);
        }
        g.m_280509_(694, 106, 698, 285, 0x8029361B);
        g.m_280509_(831, 106, 836, 285, 0x800D1D12);
        g.m_280024_(703, 108, 715, 285, 0x204E6033, 0x0824381D);
        g.m_280024_(812, 108, 824, 285, 0x40101D10, 0x1824381D);
        rune(g, 765, 204);
        // Chains of 3 by 5 links every 6 units from y 107 to 161 on both sides, each ending in a
        // drawn item.
        for (int x : new int[] {669, 861}) {
            for (int y = 107; y < 162; y += 6) {
                g.m_280509_(x - 1, y, x + 2, y + 5, 0xFF252C28);
                g.m_280509_(x, y, x + 1, y + 3, 0xFF647066);
            }
            StatsTheme.item(g, new ItemStack(Items.f_42778_), x - 25, 143, 50);
        }
        StatsTheme.image(g, "vines", 647, 65, 99, 109);
        StatsTheme.image(g, "vines", 797, 65, 84, 119);
        StatsTheme.image(g, "vines", 849, 225, 31, 102);
        divider(g, 338);
    }

    /**
     * Tiles a 16 by 16 block texture under a colour tint, clipping the last tile with min; h 233
     * gives 15 rows, the last 9 tall. The tint is reset to white afterwards so later draws are
     * unaffected.
     */
    private static void material(GuiGraphics g, String texture, int x, int y, int w, int h,
            float red, float green, float blue) {
        ResourceLocation id = new ResourceLocation("minecraft", "textures/block/" + texture + ".png");
        g.m_280246_(red, green, blue, 1);
        for (int dy = 0; dy < h; dy += 16) {
            for (int dx = 0; dx < w; dx += 16) {
                g.m_280163_(id, x + dx, y + dy, 0, 0, Math.min(16, w - dx), Math.min(16, h - dy), 16, 16);
            }
        }
        g.m_280246_(1, 1, 1, 1);
    }

    private static void rune(GuiGraphics g, int x, int y) {
        int gold = 0xFFAC9347;
        int light = 0xFFC0A557;
        int shadow = 0xFF665B2D;
        for (int dy = -44; dy <= 44; dy += 2) {
            // Diamond outline sampled every 2 units: dy 0 gives dx 33 and dy 44 gives 0, with a
            // shadow offset down-right under each point.
            int dx = (44 - Math.abs(dy)) * 3 / 4;
            g.m_280509_(x - dx - 1, y + dy + 1, x - dx + 4, y + dy + 4, shadow);
            g.m_280509_(x + dx - 1, y + dy + 1, x + dx + 4, y + dy + 4, shadow);
            g.m_280509_(x - dx - 2, y + dy, x - dx + 2, y + dy + 2, light);
            g.m_280509_(x + dx - 2, y + dy, x + dx + 2, y + dy + 2, gold);
        }
        g.m_280509_(x - 2, y - 68, x + 2, y + 68, gold);
        g.m_280509_(x - 12, y - 56, x + 12, y - 52, gold);
        g.m_280509_(x - 10, y + 53, x + 10, y + 57, gold);
        for (int i = 0; i < 13; i++) {
            // Central lozenge: i 0 gives half 5 over one row and i 12 gives half 1 over 25 rows;
            // overlapping these rectangles forms a diamond.
            int half = (12 - i) / 3 + 1;
            g.m_280509_(x - half, y - i, x + half, y + i + 1, light);
        }
        g.m_280509_(x - 11, y - 2, x + 11, y + 2, gold);
    }

    /**
     * Two gold rules leaving a gap from 752 to 778, with a small hollow diamond centred on x 765:
     * step i places four pixels at (765 ± (3 - i), y ± i).
     */
    private static void divider(GuiGraphics g, int y) {
        g.m_280509_(662, y, 752, y + 1, 0xFF83733C);
        g.m_280509_(778, y, 868, y + 1, 0xFF83733C);
        for (int i = 0; i < 4; i++) {
            int dx = 3 - i;
            g.m_280509_(765 - dx, y - i, 766 - dx, y - i + 1, 0xFFBEA458);
            g.m_280509_(765 + dx, y - i, 766 + dx, y - i + 1, 0xFFBEA458);
            g.m_280509_(765 - dx, y + i, 766 - dx, y + i + 1, 0xFFBEA458);
            g.m_280509_(765 + dx, y + i, 766 + dx, y + i + 1, 0xFFBEA458);
        }
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Mouse input is mapped into canvas units exactly as in rendering, so widget bounds set in
        // canvas units match the window position.
        return super.m_6375_((x - left) / scale, (y - top) / scale, button);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        return super.m_6348_((x - left) / scale, (y - top) / scale, button);
    }

    @Override
    public void m_94757_(double x, double y) {
        super.m_94757_((x - left) / scale, (y - top) / scale);
    }
}
