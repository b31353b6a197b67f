/*
 * Draws a fixed 900 by 506 stats canvas, scaled and centred in the window, with a sidebar (level,
 * experience, free points), a posed player portrait, and a right panel that lists attributes as
 * either a summary or an editable allocation view. All numbers come from the current `ClientStats`
 * snapshot. Planned points live only in `pending` until `apply()` sends them with the snapshot
 * revision, and `awaiting` blocks edits until `received()` gets a status or the 5 second timeout
 * in the render method fires. `rebuild()` recreates every widget and registers closures in
 * `buttonUpdates`, which re-derive button states after each change and on every frame. Mouse input
 * is mapped from screen space into canvas units before widgets see it.
 */
package net.telnora.stats.client;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.telnora.stats.domain.AttributeDefinition;
import net.telnora.stats.domain.EffectDefinition;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.MiracleCooldown;
import net.telnora.stats.network.StatsNetwork;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

public final class StatsScreen extends Screen {
    /**
     * Canvas size in unscaled units; every layout coordinate in this class lies inside it, and
     * `m_7856_` derives `scale` from it.
     */
    static final int W = 900;
    static final int H = 506;
    /**
     * The first attribute row sits at y 99 and each next row 27 below it, so row index 2 starts at
     * 99 + 2 * 27 = 153.
     */
    private static final int ROW_Y = 99;
    private static final int ROW_H = 27;
    /**
     * Planned but unsent points per attribute id, kept in first-added order. An entry is never
     * zero, because the minus button removes it instead of storing 0.
     */
    private final Map<String,Integer> pending = new LinkedHashMap<>();
    /**
     * Closures that recompute active and visible flags for the buttons of the latest `rebuild()`.
     * They are cleared there so no closure keeps driving a button that has been replaced.
     */
    private final List<Runnable> buttonUpdates = new ArrayList<>();
    /**
     * Attribute shown in the details panel. `renderDetails` replaces it with the first ordered
     * attribute when the id is unknown or disabled.
     */
    private String selected = "elementarystats:vitality";
    /**
     * Suffix of a "result." translation key for the status line; empty shows nothing, or the
     * access notice when editing is not allowed.
     */
    private String result = "";
    private boolean attributes;
    /**
     * True from `apply()` until a non-empty status arrives or the timeout fires; while set, no
     * points can be added, removed, cleared or applied.
     */
    private boolean awaiting;
    private long submittedAt;
    /**
     * Derived in `m_7856_` from the screen size; every screen-to-canvas conversion in this class
     * divides by `scale` after subtracting `left` and `top`.
     */
    private float scale;
    private int left;
    private int top;

    public StatsScreen() { super(tr("title")); }
    /**
     * Picks the starting tab: true opens the allocation view, false the summary.
     */
    public StatsScreen(boolean attributes) {
        this();
        this.attributes = attributes;
    }

    /**
     * Starts a fresh session on the chosen tab, so no plan, wait state or message from an earlier
     * opening is carried over.
     */
    void opened(boolean attributes) {
        this.attributes = attributes;
        pending.clear();
        awaiting = false;
        result = "";
        rebuild();
    }

    /**
     * Drops the plan and any wait and shows the "result.access" message; the rebuild then omits
     * the edit buttons if `ClientStats.editable()` now reports false.
     */
    void accessChanged() {
        pending.clear();
        awaiting = false;
        result = "access";
        rebuild();
    }

    @Override
    public void m_7861_() {
        // The close payload is sent only when `f_96541_.m_91403_()` is non-null.
        if (f_96541_.m_91403_() != null)
            StatsNetwork.sendToServer(new StatsNetwork.CloseAccessPayload());
    }

    @Override public boolean m_7043_() { return false; }
    @Override public void m_280273_(GuiGraphics graphics) {}
    /**
     * Prefixes every key with "elementarystats.", so `tr("apply")` looks up
     * "elementarystats.apply", and the args fill its placeholders.
     */
    private static Component tr(String key, Object... args) {
        return Component.m_237110_("elementarystats." + key, args);
    }

    /**
     * A non-blank custom name is shown literally; a blank or whitespace-only one falls back to the
     * translated key "attribute.<path>".
     */
    static Component name(AttributeDefinition attribute) {
        return attribute.name().isBlank()
                ? tr("attribute." + attribute.path())
                : Component.m_237113_(attribute.name());
    }

    /**
     * A non-blank custom description always wins. Otherwise the text is built from the attribute's
     * enabled effects for the paths handled below, falls back to the short description when no
     * usable effect exists, and uses a fixed key for any other path.
     */
    static Component description(AttributeDefinition attribute) {
        if (!attribute.description().isBlank()) return Component.m_237113_(attribute.description());
        if (attribute.path().equals("luck")) {
            var effect = attribute.effects().stream()
                    .filter(current -> current.enabled()
                            && current.kind() == EffectKind.MIRACLE_SAVE)
                    .findFirst();
            if (effect.isEmpty()) return shortDescription(attribute);
            var value = effect.get();
            var snapshot = ClientStats.snapshot();
            // Without a snapshot the default cooldown is used. The seconds are multiplied by 20
            // before formatting, so 60 seconds is passed as 1200.
            int seconds = snapshot == null
                    ? MiracleCooldown.DEFAULT_SECONDS
                    : snapshot.rules().miracleCooldownSeconds();
            // The "_per_point" key is used when one point gives one bonus step; otherwise the
            // "_per_step" key also receives the step size as an argument.
            return tr("attribute.luck.miracle_save"
                            + (value.pointsPerBonus() == 1 ? "_per_point" : "_per_step"),
                    formatBonus(value, value.bonusAmount()),
                    value.pointsPerBonus(),
                    MiracleInventoryIndicator.time(seconds * 20));
        }
        // These four paths join one translated sentence per enabled effect whose kind appears in
        // the switch, and kinds outside it are skipped.
        if (attribute.path().equals("dexterity") || attribute.path().equals("intelligence")
                || attribute.path().equals("agility") || attribute.path().equals("willpower")) {
            MutableComponent text = Component.m_237119_();
            for (EffectDefinition effect : attribute.effects()) {
                if (!effect.enabled()) continue;
                var key = switch (effect.kind()) {
                    case ATTACK_SPEED -> "attack_speed";
                    case RANGED_DAMAGE -> "ranged_damage";
                    case POTION_DURATION -> "potion_duration";
                    case MAX_MANA -> "max_mana";
                    case SPELL_POWER -> "spell_power";
                    case MOVEMENT -> "movement";
                    case SWIM_SPEED -> "swim_speed";
                    case NEGATIVE_DURATION -> "negative_duration";
                    case FIRE_DAMAGE_REDUCTION -> "fire_damage_reduction";
                    default -> null;
                };
                if (key == null) continue;
                // A separating space is added only once earlier text exists, so the result never
                // begins with a space.
                if (!text.m_7360_().isEmpty()) text.m_130946_(" ");
                text.m_7220_(tr("attribute." + attribute.path() + "." + key
                                + (effect.pointsPerBonus() == 1 ? "_per_point" : "_per_step"),
                        formatBonus(effect, effect.bonusAmount()), effect.pointsPerBonus()));
            }
            return text.m_7360_().isEmpty() ? shortDescription(attribute) : text;
        }
        // Armor text gets step size then bonus, while toughness text gets bonus, step size and the
        // bonus cap, in that order.
        if (attribute.path().equals("resistance")) {
            var text = Component.m_237119_();
            for (var effect : attribute.effects()) {
                if (!effect.enabled()) continue;
                if (!text.m_7360_().isEmpty()) text.m_130946_(" ");
                if (effect.kind() == EffectKind.ARMOR)
                    text.m_7220_(tr("attribute.resistance.armor_description",
                            effect.pointsPerBonus(),
                            formatBonus(effect, effect.bonusAmount())));
                if (effect.kind() == EffectKind.TOUGHNESS)
                    text.m_7220_(tr("attribute.resistance.toughness_description",
                            formatBonus(effect, effect.bonusAmount()),
                            effect.pointsPerBonus(),
                            formatBonus(effect, effect.maxBonus())));
            }
            return text.m_7360_().isEmpty() ? shortDescription(attribute) : text;
        }
        // Vitality reads the first enabled HEALTH effect and strength the first enabled DAMAGE
        // effect. A step of 1 gets only the amount; larger steps get step size then amount.
        if (attribute.path().equals("vitality") || attribute.path().equals("strength")) {
            var expected = attribute.path().equals("vitality")
                    ? EffectKind.HEALTH
                    : EffectKind.DAMAGE;
            var match = attribute.effects().stream().filter(current ->
                    current.enabled() && current.kind() == expected).findFirst();
            if (match.isPresent()) {
                var value = match.get();
                return value.pointsPerBonus() == 1
                        ? tr("attribute." + attribute.path() + ".description",
                        formatBonus(value, value.bonusAmount()))
                        : tr("attribute." + attribute.path() + ".step_description",
                        value.pointsPerBonus(),
                        formatBonus(value, value.bonusAmount()));
            }
            return shortDescription(attribute);
        }
        // Any other path uses a fixed translation key with no arguments.
        return tr("attribute." + attribute.path() + ".description");
    }

    /**
     * Short text used in each attribute row and as the fallback above: a custom description if
     * present, otherwise the ".short" key.
     */
    private static Component shortDescription(AttributeDefinition attribute) {
        return attribute.description().isBlank()
                ? tr("attribute." + attribute.path() + ".short")
                : Component.m_237113_(attribute.description());
    }

    @Override
    protected void m_7856_() {
        // The fit leaves a 4-unit margin on each side, and the result is capped at 1.5. For a 480
        // by 270 screen: min(472/900, 262/506) ≈ 0.518, left = round((480 − 466) / 2) = 7, top =
        // round((270 − 262) / 2) = 4.
        float fit = Math.min((f_96543_ - 8F) / W, (f_96544_ - 8F) / H);
        scale = Math.min(1.5F, fit);
        left = Math.round((f_96543_ - W * scale) / 2F);
        top = Math.round((f_96544_ - H * scale) / 2F);
        rebuild();
    }

    /**
     * Converts canvas coordinates to screen coordinates where the pose transform does not apply,
     * such as the portrait's clip rectangle.
     */
    double screenX(double x) { return left + x * scale; }
    double screenY(double y) { return top + y * scale; }

    /**
     * The tab changes the set of buttons, so a rebuild is needed, not just a repaint.
     */
    private void switchTab(boolean value) { attributes = value; rebuild(); }
    /**
     * Recreates the widgets: two tabs, back, and one row per ordered attribute. In the allocation
     * view with editing allowed it adds minus and plus per row plus apply and clear; the summary
     * view gets a distribute button that switches tabs.
     */
    private void rebuild() {
        m_169413_();
        buttonUpdates.clear();
        m_142416_(new StatsButton(23, 102, 190, 36, tr("tab.summary"), b -> switchTab(false))
                .icon(new ItemStack(Items.f_42676_))
                .selected(!attributes));
        m_142416_(new StatsButton(23, 145, 190, 36, tr("tab.attributes"), b -> switchTab(true))
                .icon(new ItemStack(Items.f_42383_))
                .selected(attributes));
        m_142416_(new StatsButton(8, 463, 174, 32, tr("back"), b -> m_7379_()).arrow(-1));

        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        // Without a snapshot only the tabs and back exist; the rows appear when `received()`
        // triggers the next rebuild.
        if (snapshot == null) return;
        int row = 0;
        for (AttributeDefinition attribute : snapshot.rules().orderedAttributes()) {
            int y = ROW_Y + row++ * ROW_H;
            m_142416_(new AttributeRow(attribute, y));
            if (attributes && ClientStats.editable()) {
                // Ignored while awaiting. The count drops by one and the entry is removed when it
                // would reach zero (2 becomes 1, 1 is removed), and nothing changes for an
                // attribute that has no entry.
                StatsButton minus = m_142416_(new StatsButton(813, y + 2, 20, 23, Component.m_237113_("−"), b -> {
                    if (awaiting) return;
                    pending.computeIfPresent(attribute.id(), (key, value) -> value <= 1 ? null : value - 1);
                    selected = attribute.id();
                    result = "";
                    // Every closure runs, not just this row's, because free points are shared and
                    // one change can enable or disable plus buttons on other rows.
                    buttonUpdates.forEach(Runnable::run);
                }));
                StatsButton plus = m_142416_(new StatsButton(855, y + 2, 26, 23, Component.m_237113_("+"), b -> {
                    if (!canAdd(attribute.id())) return;
                    // Starts a new entry at 1 or adds 1 to an existing one; `canAdd` has already
                    // checked the limits.
                    pending.merge(attribute.id(), 1, Integer::sum);
                    selected = attribute.id();
                    result = "";
                    buttonUpdates.forEach(Runnable::run);
                }));
                plus.m_257544_(Tooltip.m_257550_(tr("add", name(attribute))));
                minus.m_257544_(Tooltip.m_257550_(tr("remove", name(attribute))));
                // Minus is shown only while the attribute has planned points and is usable only
                // when not awaiting; plus follows `canAdd`.
                buttonUpdates.add(() -> {
                    minus.f_93623_ = !awaiting && pending.getOrDefault(attribute.id(), 0) > 0;
                    minus.f_93624_ = pending.getOrDefault(attribute.id(), 0) > 0;
                    plus.f_93623_ = canAdd(attribute.id());
                });
            }
        }
        if (attributes && ClientStats.editable()) {
            StatsButton apply = m_142416_(new StatsButton(678, 463, 214, 32, tr("apply"), b -> apply()).primary().arrow(1));
            StatsButton clear = m_142416_(new StatsButton(514, 463, 155, 32, tr("clear"), b -> {
                pending.clear(); result = ""; buttonUpdates.forEach(Runnable::run);
            }));
            buttonUpdates.add(() -> apply.f_93623_ = !awaiting && !pending.isEmpty());
            buttonUpdates.add(() -> clear.f_93623_ = !awaiting && !pending.isEmpty());
        } else if (!attributes) {
            m_142416_(new StatsButton(678, 463, 214, 32, tr("distribute"), b -> switchTab(true)).primary().arrow(1));
        }
        // Runs the closures once so the new buttons start with correct states before the first
        // frame.
        buttonUpdates.forEach(Runnable::run);
    }

    /**
     * Requires a snapshot, no pending reply, editing rights, a known enabled attribute, at least
     * one free point, and invested plus planned strictly below the cap. With a cap of 10 and 8
     * invested, the first add is allowed (8 + 1 < 10) and a second is refused (8 + 2 = 10).
     */
    private boolean canAdd(String id) {
        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        if (snapshot == null || awaiting || !ClientStats.editable()) return false;
        AttributeDefinition definition = snapshot.rules().attributes().get(id);
        return definition != null && definition.enabled() && remaining() > 0
                && snapshot.state().points(id) + pending.getOrDefault(id, 0) < definition.maxPoints();
    }

    /**
     * Free points minus the sum of all planned points, summed as long. It can go negative if a
     * newer snapshot lowers the free points below the plan, which `received()` then detects.
     */
    private long remaining() {
        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        if (snapshot == null) return 0;
        return snapshot.state().availablePoints()
                - pending.values().stream().mapToLong(Integer::longValue).sum();
    }

    /**
     * Sends the plan together with the snapshot revision it was built against. The plan stays in
     * `pending` until a reply arrives, so a failed or timed-out request can be retried.
     */
    private void apply() {
        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        if (snapshot == null || awaiting || pending.isEmpty() || !ClientStats.editable()) return;
        awaiting = true;
        submittedAt = System.currentTimeMillis();
        result = "waiting";
        StatsNetwork.sendToServer(new StatsNetwork.AllocatePayload(snapshot.state().revision(), pending));
    }

    /**
     * A non-empty status ends the wait, sets the message and, for "applied", clears the plan. An
     * empty status skips that and only rechecks the plan against the current snapshot.
     */
    void received(String status) {
        if (!status.isEmpty()) {
            awaiting = false;
            result = status;
            if (status.equals("applied")) pending.clear();
        }
        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        if (snapshot != null && !pending.isEmpty()) {
            // The plan is dropped as a whole if its total exceeds the free points, or if any entry
            // names a missing or disabled attribute or would pass its cap. Reaching the cap
            // exactly is still valid here.
            boolean invalid = remaining() < 0 || pending.entrySet().stream().anyMatch(entry -> {
                AttributeDefinition definition = snapshot.rules().attributes().get(entry.getKey());
                return definition == null || !definition.enabled()
                        || snapshot.state().points(entry.getKey()) + entry.getValue() > definition.maxPoints();
            });
            if (invalid) {
                pending.clear();
                if (!status.equals("applied")) result = "stale";
            }
        }
        // Rebuilt because the snapshot may have changed the attribute list or editing rights.
        rebuild();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int screenMouseX, int screenMouseY, float delta) {
        // The dim backdrop is drawn in screen space, before the canvas transform, so it covers the
        // whole window.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xEE090F0B);
        // Mouse position in canvas units: with left 10 and scale 0.5, a screen x of 110 becomes
        // 200.
        int mouseX = (int) ((screenMouseX - left) / scale);
        int mouseY = (int) ((screenMouseY - top) / scale);
        // Everything until the matching pop is drawn in canvas units, moved to (`left`, `top`) and
        // scaled.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(left, top, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1);
        StatsTheme.tile(graphics, "canvas", 0, 0, W, H);
        StatsTheme.frame(graphics, 0, 0, W, H);
        StatsTheme.corners(graphics, 0, 0, W, H);
        StatsTheme.image(graphics, "vines", 1, 1, 52, 49);
        StatsTheme.image(graphics, "emblem", 20, 16, 25, 25);
        StatsTheme.text(graphics, f_96547_, f_96539_, 52, 14, 1.7F, StatsTheme.TEXT);
        StatsTheme.text(graphics, f_96547_, tr("subtitle"), 53, 37, 1.05F, StatsTheme.MUTED);

        StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
        if (snapshot == null) {
            StatsTheme.centered(graphics, f_96547_, tr("waiting"), W / 2, H / 2, 1F, StatsTheme.TEXT);
        } else {
            // After 5000 ms without a reply, waiting stops, "timeout" is shown and a fresh
            // snapshot is requested; this check runs only while a snapshot exists and the screen
            // is drawn.
            if (awaiting && System.currentTimeMillis() - submittedAt > 5000) {
                awaiting = false;
                result = "timeout";
                StatsNetwork.sendToServer(new StatsNetwork.RequestPayload());
            }
            renderSidebar(graphics, snapshot);
            renderPlayer(graphics, snapshot, mouseX, mouseY);
            renderRight(graphics, snapshot);
            // A result message takes precedence and is green only for "applied"; otherwise the
            // access notice appears when editing is not allowed.
            if (!result.isEmpty())
                StatsTheme.text(graphics, f_96547_, tr("result." + result), 16, 451, 0.8F, result.equals("applied") ? StatsTheme.GREEN : StatsTheme.MUTED);
            else if (!ClientStats.editable())
                StatsTheme.text(graphics, f_96547_, tr("result.access"), 16, 451, 0.8F, StatsTheme.GOLD);
            // Rerun every frame because the snapshot and editing rights can change without a
            // rebuild.
            buttonUpdates.forEach(Runnable::run);
        }
        // Widgets draw inside the scaled transform and receive canvas-space mouse coordinates.
        super.m_88315_(graphics, mouseX, mouseY, delta);
        graphics.m_280168_().m_85849_();
    }

    private void panel(GuiGraphics graphics, int x, int y, int w, int h) {
        StatsTheme.panel(graphics, x, y, w, h);
        StatsTheme.corners(graphics, x, y, w, h);
    }

    private void renderSidebar(GuiGraphics graphics, StatsNetwork.Snapshot snapshot) {
        panel(graphics, 8, 60, 220, 390);
        StatsTheme.centered(graphics, f_96547_, tr("menu"), 118, 77, 1.35F, StatsTheme.GOLD);
        graphics.m_280509_(23, 268, 213, 269, 0xFF8A7A44);
        StatsTheme.text(graphics, f_96547_, tr("progress"), 25, 281, 1.25F, StatsTheme.GOLD);
        progressRow(graphics, 309, Items.f_42612_, tr("level", snapshot.state().level()), StatsTheme.TEXT);

        // Experience needed for the current level, shown next to the current experience.
        long required = snapshot.rules().progression().requiredXp(snapshot.state().level());
        progressRow(graphics, 346, Items.f_42750_,
                tr("sidebar.xp", snapshot.state().experience(), required), StatsTheme.TEXT);
        progressRow(graphics, 383, Items.f_42587_, tr("available", remaining()), StatsTheme.GOLD);

        StatsTheme.text(graphics, f_96547_, Component.m_237113_("Elementary Stats"), 25, 431, 0.75F, StatsTheme.MUTED);
    }

    /**
     * Each row has an outer box, an icon box and text trimmed to 145 units at scale 0.95.
     */
    private void progressRow(GuiGraphics graphics, int y, Item icon, Component text, int color) {
        StatsTheme.inset(graphics, 24, y, 188, 32);
        StatsTheme.inset(graphics, 26, y + 2, 28, 28);
        StatsTheme.item(graphics, new ItemStack(icon), 29, y + 5, 22);
        StatsTheme.text(graphics, f_96547_, fitted(text, 145, 0.95F), 61, y + 11, 0.95F, color);
    }

    private void renderPlayer(GuiGraphics graphics, StatsNetwork.Snapshot snapshot, int mouseX, int mouseY) {
        int x = 238, y = 60, w = 258, h = 390, artH = 382;
        // The art keeps its 1672:941 aspect ratio, so a height of 382 gives a width of 679. That
        // is wider than the 258-unit panel, so artX = 238 + (258 − 679) / 2 = 28, and the overflow
        // is cut by the rectangle set next.
        int artW = Math.round(artH * 1672F / 941F);
        int artX = x + (w - artW) / 2, artY = y + 4;
        // The rectangle is given in screen coordinates and inset by 4 units. It bounds the art and
        // the model until it is released after the model is drawn.
        graphics.m_280588_((int) screenX(x + 4), (int) screenY(y + 4),
                (int) screenX(x + w - 4), (int) screenY(y + h - 4));
        graphics.m_280411_(new ResourceLocation("elementarystats", "textures/gui/pedestal.png"),
                artX, artY, artW, artH, 0.0F, 0.0F, 1672, 941, 1672, 941);
        graphics.m_280509_(x + 4, y + 4, x + w - 4, 99, 0xDD0B120C);
        // The model stands 72.5% down the art: 64 + round(382 × 0.725) = 341.
        int floor = artY + Math.round(artH * 0.725F);
        if (f_96541_.f_91074_ != null) renderPlayerModel(graphics, x + w / 2, floor, mouseX, mouseY);
        graphics.m_280618_();

        StatsTheme.centered(graphics, f_96547_, tr("portrait.level", snapshot.state().level()), x + w / 2, 78, 1.4F, StatsTheme.GOLD);
        // Half the drawn width of the level text at scale 1.4; the two gold rules stop 10 units
        // short of it on either side.
        int half = Math.round(f_96547_.m_92852_(tr("portrait.level", snapshot.state().level())) * 1.4F / 2F);
        graphics.m_280509_(x + 20, 85, x + w / 2 - half - 10, 86, 0xFFC5A84F);
        graphics.m_280509_(x + w / 2 + half + 10, 85, x + w - 20, 86, 0xFFC5A84F);
        graphics.m_280509_(x + 4, 374, x + w - 4, y + h - 4, 0xDB0A110C);
        // At or above the maximum level the bar is full and shows "max"; otherwise it fills by
        // experience divided by the required amount.
        boolean max = snapshot.state().level() >= snapshot.rules().progression().maxLevel();
        long required = snapshot.rules().progression().requiredXp(snapshot.state().level());
        StatsTheme.bar(graphics, 254, 382, 226, 16, max ? 1 : (double) snapshot.state().experience() / required);
        StatsTheme.centered(graphics, f_96547_, max ? tr("max") : tr("xp", snapshot.state().experience(), required), 367, 405, 0.95F, StatsTheme.TEXT);
        StatsTheme.inset(graphics, 263, 422, 208, 18);
        StatsTheme.outline(graphics, 263, 422, 208, 18, 0xFFCEAE55);
        StatsTheme.centered(graphics, f_96547_, tr("points.badge", remaining()), 367, 427, 0.9F, StatsTheme.GOLD);
        StatsTheme.frame(graphics, x, y, w, h);
        StatsTheme.corners(graphics, x, y, w, h);
    }

    /**
     * Temporarily rewrites the player's body, yaw, head and pitch so the model faces the viewer
     * and leans toward the mouse. The finally block restores these fields, the dispatcher settings
     * and the pose stack even if drawing throws.
     */
    private void renderPlayerModel(GuiGraphics graphics, int centerX, int floor, int mouseX, int mouseY) {
        LocalPlayer player = f_96541_.f_91074_;
        EntityRenderDispatcher dispatcher = f_96541_.m_91290_();
        float body = player.f_20883_, yaw = player.m_146908_(), pitch = player.m_146909_();
        float head = player.f_20885_, oldHead = player.f_20886_;
        Quaternionf camera = new Quaternionf(dispatcher.m_253208_());
        // The atan bounds the turn to about ±18.8 degrees. A mouse 140 units left of centre gives
        // atan(1) × 12 ≈ 9.4, so the body is set to 189.4 and the yaw to 198.8.
        float look = (float) Math.atan((centerX - mouseX) / 140F) * 12F;
        player.f_20883_ = 180F + look;
        player.m_146922_(180F + look * 2F);
        // Both head fields follow the new yaw, so the head turns with the body.
        player.f_20885_ = player.f_20886_ = player.m_146908_();
        // Pitch follows the mouse height relative to y 230 and stays within about ±12.6 degrees.
        player.m_146926_((float) Math.atan((230 - mouseY) / 180F) * -8F);
        graphics.m_280168_().m_85836_();
        try {
            // The model is placed on the floor point and scaled by 104, with the depth axis
            // negated and a half turn about Z.
            graphics.m_280168_().m_252880_(centerX, floor, 50);
            graphics.m_280168_().m_85841_(104, 104, -104);
            graphics.m_280168_().m_252781_(new Quaternionf().rotateZ((float) Math.PI));
            Lighting.m_166384_();
            // The dispatcher's camera orientation is overridden for this draw and restored from
            // the copy saved in `camera`.
            dispatcher.m_252923_(new Quaternionf().rotateY((float) Math.PI));
            dispatcher.m_114468_(false);
            RenderSystem.runAsFancy(() -> dispatcher.m_114384_(player, 0, 0, 0, 0,
                    1, graphics.m_280168_(), graphics.m_280091_(), 0xF000F0));
            graphics.m_280262_();
        } finally {
            dispatcher.m_114468_(true);
            dispatcher.m_252923_(camera);
            graphics.m_280168_().m_85849_();
            Lighting.m_84931_();
            player.f_20883_ = body;
            player.m_146922_(yaw);
            player.m_146926_(pitch);
            player.f_20885_ = head;
            player.f_20886_ = oldHead;
        }
    }

    /**
     * The free-points text is right-aligned to x 879 by subtracting its width at scale 0.9.
     */
    private void renderRight(GuiGraphics graphics, StatsNetwork.Snapshot snapshot) {
        panel(graphics, 506, 60, 386, 390);
        StatsTheme.text(graphics, f_96547_, tr("tab.attributes"), 523, 76, 1.35F, StatsTheme.GOLD);
        Component points = tr("available", remaining());
        StatsTheme.text(graphics, f_96547_, points, 879 - Math.round(f_96547_.m_92852_(points) * 0.9F), 80, 0.9F, StatsTheme.GOLD);
        if (attributes) renderDetails(graphics, snapshot);
        else renderSummary(graphics, snapshot);
    }

    private void renderSummary(GuiGraphics graphics, StatsNetwork.Snapshot snapshot) {
        panel(graphics, 514, 321, 370, 121);
        StatsTheme.text(graphics, f_96547_, tr("summary.effective"), 528, 336, 1.15F, StatsTheme.GOLD);
        graphics.m_280509_(528, 355, 870, 356, 0xFF6E6946);
        // Without a local player only the panel and heading are drawn.
        if (f_96541_.f_91074_ == null) return;
        StatsNetwork.Summary summary = snapshot.summary();
        StatsTheme.text(graphics, f_96547_, tr("summary.health", number(f_96541_.f_91074_.m_21223_()), number(summary.maxHealth())), 528, 367, 0.95F, StatsTheme.TEXT);
        StatsTheme.text(graphics, f_96547_, tr("summary.attack", number(summary.attackDamage())), 729, 367, 0.95F, StatsTheme.TEXT);
        StatsTheme.text(graphics, f_96547_, tr("summary.armor", number(summary.armor()), number(summary.toughness())), 528, 389, 0.85F, StatsTheme.TEXT);
        // Locale.ROOT keeps a dot as the decimal separator whatever the client locale.
        StatsTheme.text(graphics, f_96547_, tr("summary.speed", String.format(Locale.ROOT, "%.3f", summary.movementSpeed())), 729, 389, 0.85F, StatsTheme.TEXT);
        StatsTheme.text(graphics, f_96547_, tr("summary.hint"), 528, 419, 0.8F, StatsTheme.MUTED);
    }

    private void renderDetails(GuiGraphics graphics, StatsNetwork.Snapshot snapshot) {
        panel(graphics, 514, 321, 370, 121);
        // An unknown or disabled selection falls back to the first ordered attribute, and
        // `selected` is updated so later frames use it directly.
        AttributeDefinition definition = snapshot.rules().attributes().get(selected);
        if (definition == null || !definition.enabled()) {
            definition = snapshot.rules().orderedAttributes().stream().findFirst().orElse(null);
            if (definition != null) selected = definition.id();
        }
        if (definition == null) {
            StatsTheme.paragraph(graphics, f_96547_, tr("none"), 528, 337, 340, 1, StatsTheme.MUTED);
            return;
        }
        StatsTheme.inset(graphics, 528, 334, 35, 35);
        StatsTheme.attributeIcon(graphics, definition, 531, 337, 29);
        StatsTheme.text(graphics, f_96547_, fitted(name(definition), 280, 1.35F), 573, 333, 1.35F, StatsTheme.GOLD);
        int invested = snapshot.state().points(definition.id());
        StatsTheme.text(graphics, f_96547_, tr("invested", invested, definition.maxPoints()), 573, 352, 0.85F, StatsTheme.MUTED);
        int y = 382;
        Component description = description(definition);
        // The description shows at most two lines, and the effect values start just below the
        // lines actually used. Line height is round(9.9) = 10, so one line puts them at 382 + 10 +
        // 4 = 396 and two lines at 406. The wrap width of 377 matches 340 units at scale 0.9.
        int maximumLines = 2;
        int shownLines = Math.max(1, Math.min(maximumLines,
                f_96547_.m_92923_(description, 377).size()));
        int lineHeight = Math.round(9 * 1.1F);
        int effectY = y + shownLines * lineHeight + 4;
        StatsTheme.paragraph(graphics, f_96547_, description, 528, 382, 340, 0.9F, StatsTheme.TEXT, maximumLines);
        List<EffectDefinition> effects = definition.effects().stream().filter(EffectDefinition::enabled).toList();
        if (effects.isEmpty())
            StatsTheme.paragraph(graphics, f_96547_, tr("benefit.no_effects"), 528, effectY, 340, 0.9F, StatsTheme.MUTED, 3);
        int index = 0;
        // Up to three columns share 348 units: with two effects the spacing is 174, they start at
        // x 528 and 702, and each gets 166 units of width.
        int columns = Math.min(3, Math.max(1, effects.size()));
        int spacing = 348 / columns;
        for (EffectDefinition effect : effects) {
            int ex = 528 + index++ % columns * spacing;
            int width = effects.size() == 1 ? 340 : spacing - 8;
            if (effects.size() > 1)
                StatsTheme.text(graphics, f_96547_, fitted(effectName(effect), width, 0.85F), ex, effectY, 0.85F, StatsTheme.GOLD);
            // With a single effect there is no name label and the value sits at `effectY`; with
            // several, the value goes 12 units below each gold name.
            StatsTheme.text(graphics, f_96547_, fitted(tr("benefit.current", bonus(effect, invested)), width, 1), ex, effectY + (effects.size() > 1 ? 12 : 0), 1, StatsTheme.GREEN);
        }
    }

    /**
     * The key comes from the lowercased kind name, so FIRE_DAMAGE_REDUCTION reads
     * "effect.fire_damage_reduction".
     */
    private static Component effectName(EffectDefinition effect) {
        return tr("effect." + effect.kind().name().toLowerCase(Locale.ROOT));
    }

    /**
     * Builds invested over cap, the description, then one line per enabled effect with its bonus
     * at the invested points. The effect name is prefixed only when more than one effect is
     * enabled.
     */
    static Component attributeTooltip(AttributeDefinition definition, int invested) {
        MutableComponent text = tr("invested", invested, definition.maxPoints()).m_6881_()
                .m_130946_("\n").m_7220_(description(definition));
        for (EffectDefinition effect : definition.effects()) {
            if (!effect.enabled())
                continue;
            text.m_130946_("\n");
            if (definition.effects().stream().filter(EffectDefinition::enabled).count() > 1)
                text.m_7220_(effectName(effect)).m_130946_(": ");
            text.m_7220_(tr("benefit.current", bonus(effect, invested)));
        }
        return text;
    }

    /**
     * Dividing by the scale gives the unscaled width budget: 145 units at 0.95 allows 152. Longer
     * text is cut to that budget minus the ellipsis width, and "…" is appended.
     */
    private Component fitted(Component source, int pixels, float scale) {
        int characters = (int) (pixels / scale);
        String value = source.getString();
        return f_96547_.m_92895_(value) <= characters ? source
                : Component.m_237113_(f_96547_.m_92834_(value, characters - f_96547_.m_92895_("…")) + "…");
    }

    /**
     * Non-finite values show "?". Otherwise the value is rounded to six significant digits with
     * trailing zeros stripped: 1234567 shows as "1234570" and 0.30000000000000004 as "0.3".
     * Non-zero values below 0.0001 in magnitude use engineering notation.
     */
    private static String number(double value) {
        if (!Double.isFinite(value)) return "?";
        var rounded = BigDecimal.valueOf(value).round(new MathContext(6)).stripTrailingZeros();
        return value != 0 && Math.abs(value) < 0.0001 ? rounded.toEngineeringString() : rounded.toPlainString();
    }

    private static String bonus(EffectDefinition effect, int points) { return formatBonus(effect, effect.bonus(points)); }

    /**
     * Most percent kinds get "+" and a "%" sign, and the two reduction kinds get "−". FISHING is
     * scaled by 100, so 0.05 shows "+5%"; HEALTH adds " HP" and other kinds get a plain "+".
     */
    private static String formatBonus(EffectDefinition effect, double value) {
        return switch (effect.kind()) {
            case ATTACK_SPEED, RANGED_DAMAGE, POTION_DURATION, SPELL_POWER,
                 MOVEMENT, SWIM_SPEED, MIRACLE_SAVE -> "+" + number(value) + "%";
            case NEGATIVE_DURATION, FIRE_DAMAGE_REDUCTION -> "−" + number(value) + "%";
            case FISHING -> "+" + number(value * 100) + "%";
            case HEALTH -> "+" + number(value) + " HP";
            default -> "+" + number(value);
        };
    }

    /**
     * The clickable row spans x 518 to 812, ending just before the minus button at 813, while the
     * drawn box is 364 wide behind the buttons. A click selects the attribute and opens the
     * allocation view if the summary was showing.
     */
    private final class AttributeRow extends Button {
        private final AttributeDefinition definition;
        /**
         * Starting at -1 makes the first draw build the tooltip, since real point counts are never
         * negative.
         */
        private int lastPoints = -1;
        private int lastPlanned = -1;

        AttributeRow(AttributeDefinition definition, int y) {
            super(518, y, 294, 26, StatsScreen.name(definition),
                    b -> { selected = definition.id(); if (!attributes) switchTab(true); },
                    Button.f_252438_);
            this.definition = definition;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float delta) {
            int x = m_252754_(), y = m_252907_();
            boolean selectedRow = attributes && selected.equals(definition.id());
            StatsTheme.inset(graphics, x, y, 364, 26);
            if (selectedRow || m_198029_()) {
                graphics.m_280509_(x + 1, y + 1, x + 363, y + ROW_H - 2,
                        selectedRow ? 0xAA354524 : 0x77303B29);
                StatsTheme.outline(graphics, x, y, 364, 26, 0xFFE5C666);
            }
            StatsTheme.inset(graphics, x + 2, y + 2, 24, 22);
            StatsTheme.attributeIcon(graphics, definition, x + 4, y + 3, 20);
            StatsTheme.text(graphics, f_96547_, fitted(StatsScreen.name(definition), 244, 1.2F), x + 34, y + 3, 1.2F, StatsTheme.GOLD);
            StatsTheme.text(graphics, f_96547_, fitted(shortDescription(definition), 254, 0.85F), x + 34, y + 16, 0.85F, StatsTheme.TEXT);
            StatsNetwork.Snapshot snapshot = ClientStats.snapshot();
            if (snapshot == null) return;
            int addition = pending.getOrDefault(definition.id(), 0);
            // Planned total is invested plus this row's pending points; the number turns green
            // when the plan adds to it.
            int planned = snapshot.state().points(definition.id()) + addition;
            int invested = snapshot.state().points(definition.id());
            // Rebuild the tooltip only when the shown numbers change
            if (invested != lastPoints || planned != lastPlanned) {
                lastPoints = invested;
                lastPlanned = planned;
                m_257544_(Tooltip.m_257550_(attributeTooltip(definition, invested)));
            }
            String value = Integer.toString(planned);
            // The number is shrunk to fit 18 units in the allocation view, between minus and plus,
            // or 28 in the summary, and is never scaled above 1.1. A value 24 units wide is drawn
            // at 18/24 = 0.75 in the allocation view.
            float scale = Math.min(1.1F, (attributes ? 18F : 28F) / Math.max(1, f_96547_.m_92895_(value)));
            StatsTheme.centered(graphics, f_96547_, Component.m_237113_(value), attributes ? 843 : 861,
                    y + 8, scale, addition > 0 ? StatsTheme.GREEN : StatsTheme.TEXT);
        }
    }

    // Mouse input arrives in screen space; widgets are laid out in the scaled W x H canvas.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_((mouseX - left) / scale, (mouseY - top) / scale, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_((mouseX - left) / scale, (mouseY - top) / scale, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Drag distances are divided by the scale as well, so they are measured in canvas units
        // like the position.
        return super.m_7979_((mouseX - left) / scale, (mouseY - top) / scale, button, dragX / scale, dragY / scale);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        super.m_94757_((mouseX - left) / scale, (mouseY - top) / scale);
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // K closes the screen through the same call the back button uses.
        if (key == GLFW.GLFW_KEY_K) { m_7379_(); return true; }
        return super.m_7933_(key, scan, modifiers);
    }
}
