/*
 * Builds the server's Forge config spec in one static initializer, with sections for access,
 * village generation, progression, effect source allowlists, the miracle cooldown and one
 * subsection per default attribute and its effects. Apart from the access mode, which is read
 * live, values reach callers only through refresh(). refresh() copies the loaded values into a new
 * VillageGeneration and RulesSnapshot and swaps them into volatile fields, so a reader gets one
 * whole rule set at a time. Until refresh() first runs, callers see RulesSnapshot.defaults() and
 * both village structures enabled.
 */
package net.telnora.stats.config;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.telnora.stats.domain.AttributeDefinition;
import net.telnora.stats.domain.Defaults;
import net.telnora.stats.domain.EffectDefinition;
import net.telnora.stats.domain.EffectKind;
import net.telnora.stats.domain.MiracleCooldown;
import net.telnora.stats.domain.ProgressionRules;
import net.telnora.stats.domain.RulesSnapshot;
import net.telnora.stats.service.MagicIntegrations;
import net.telnora.stats.service.StatsAccess;
import net.minecraftforge.common.ForgeConfigSpec;

public final class ServerConfig {
    /**
     * Built once, at the end of the static block, after every define call has run; all the value
     * holders below are bound to this spec.
     */
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.IntValue INITIAL_LEVEL;
    private static final ForgeConfigSpec.IntValue MAX_LEVEL;
    private static final ForgeConfigSpec.IntValue POINTS;
    private static final ForgeConfigSpec.IntValue INITIAL_POINTS;
    private static final ForgeConfigSpec.IntValue SPECIAL_POINTS;
    private static final ForgeConfigSpec.ConfigValue<List<? extends Integer>> SPECIAL_LEVELS;
    private static final ForgeConfigSpec.LongValue BASE_XP;
    private static final ForgeConfigSpec.LongValue XP_INCREASE;
    private static final ForgeConfigSpec.DoubleValue EXPONENT;
    private static final ForgeConfigSpec.DoubleValue MULTIPLIER;
    private static final ForgeConfigSpec.DoubleValue DEATH_LOSS;
    private static final ForgeConfigSpec.EnumValue<ProgressionRules.Growth> GROWTH;
    /**
     * Decide which XP gains count toward RPG progress: orb pickups, direct XP grants, and gains
     * while in Creative.
     */
    private static final ForgeConfigSpec.BooleanValue ORBS, DIRECT, CREATIVE;
    private static final ForgeConfigSpec.IntValue MIRACLE_COOLDOWN;
    /**
     * Public and read live by accessMode(), unlike most values here, which are only seen through
     * the snapshots that refresh() builds.
     */
    public static final ForgeConfigSpec.EnumValue<StatsAccess.Mode> ACCESS_MODE;
    public static final ForgeConfigSpec.BooleanValue VILLAGE_BOARD, VILLAGE_LECTERN;
    /**
     * Immutable pair of the two village toggles; enabled() is true when at least one structure may
     * generate.
     */
    public record VillageGeneration(boolean board, boolean lectern) {
        public boolean enabled() {
            return board || lectern;
        }
    }
    /**
     * Replaced as a whole by refresh(), so a reader never sees the board flag from one reload and
     * the lectern flag from another.
     */
    private static volatile VillageGeneration villageGeneration = new VillageGeneration(true, true);
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>>
            POSITIVE_SOURCES, NEGATIVE_SOURCES, EFFECT_NAMESPACES, EXCLUDED;
    /**
     * Filled only in the static block; the LinkedHashMap keeps the order of Defaults.attributes(),
     * so refresh() builds its definitions in that same order.
     */
    private static final Map<String, AttributeConfig> ATTRIBUTES = new LinkedHashMap<>();
    /**
     * Swapped as a whole by refresh(); callers that keep a returned snapshot keep a consistent
     * rule set even if a reload happens.
     */
    private static volatile RulesSnapshot current = RulesSnapshot.defaults();

    static {
        // Each push opens a nested section and each pop closes it; a comment call applies to the
        // next define or push, so the push and pop calls below must stay balanced and in this
        // order.
        var b = new ForgeConfigSpec.Builder();
        b.comment("Access enforced by the server. FREE: keyboard and lectern edit; "
                        + "VIEW_ONLY: keyboard consults, lectern edits; LECTERN_ONLY: screen requires the lectern.")
                .push("access");
        ACCESS_MODE = b.defineEnum("mode", StatsAccess.Mode.FREE);
        // pop() returns the builder, so the chained comment attaches to the following "villages"
        // section rather than to the mode value.
        b.pop().comment("Public stats area in NEW vanilla villages only. One planned area per village; "
                        + "no replacement after players remove it. Existing villages are not modified. "
                        + "Unsafe terrain may skip the area.")
                .push("villages");
        VILLAGE_BOARD = b.comment("Generate at most one Adventurers Board per new village.")
                .define("generate_board", true);
        VILLAGE_LECTERN = b.comment("Generate at most one Attribute Lectern per new village, independently of the board.")
                .define("generate_lectern", true);
        b.pop().comment("Server-authoritative RPG progression. Vanilla experience is never consumed or replaced.").push("progression");
        // The range check cannot compare this value with max_level, so the cap is applied in
        // refresh(); for example, initial 50 with max 20 becomes 20.
        INITIAL_LEVEL = b.comment("Starting RPG level for NEW players. Effective value cannot exceed max_level.")
                .defineInRange("initial_level", 1, 1, 10000);
        MAX_LEVEL = b.comment("Maximum RPG level. Earned attribute points are retained if this is lowered.")
                .defineInRange("max_level", Defaults.progression().maxLevel(), 1, 10000);
        BASE_XP = b.comment("Base XP cost, minimum 1.").defineInRange("base_xp", 100, 1, ProgressionRules.MAX_XP);
        XP_INCREASE = b.comment("LINEAR: base_xp + (level - initial_level) * xp_increase_per_level.")
                .defineInRange("xp_increase_per_level", 25, 0, ProgressionRules.MAX_XP);
        GROWTH = b.comment("LINEAR or EXPONENTIAL. Costs are rounded upward and capped at 10^12.")
                .defineEnum("growth", ProgressionRules.Growth.LINEAR);
        EXPONENT = b.comment("EXPONENTIAL: base_xp * exponential_factor^(level - initial_level).")
                .defineInRange("exponential_factor", 1.15, 1, 10);
        MULTIPLIER = b.comment("Multiplier for natural RPG XP. Fractional XP carries over without rounding loss.")
                .defineInRange("xp_multiplier", 1.0, 0, 1000);
        POINTS = b.comment("Attribute points per FUTURE ordinary level. Existing earned points are not recalculated.")
                .defineInRange("points_per_level", Defaults.progression().pointsPerLevel(), 0, 10000);
        // The validator checks each element: only Integers from 1 to 10000 are accepted, and an
        // empty list is allowed.
        SPECIAL_LEVELS = b.comment("Reached RPG levels that grant special_level_points INSTEAD of points_per_level. "
                        + "Empty disables exceptions. Duplicates count once; levels outside the active range are ignored.")
                .defineListAllowEmpty("special_levels", Defaults.progression().specialLevels(),
                        v -> v instanceof Integer level && level >= 1 && level <= 10000);
        SPECIAL_POINTS = b.comment("TOTAL points on reaching a listed special level, not an additional bonus. "
                        + "Future level gains only.")
                .defineInRange("special_level_points", Defaults.progression().specialLevelPoints(), 0, 10000);
        INITIAL_POINTS = b.comment("Initial attribute points for NEW players only.").defineInRange("initial_attribute_points", 0, 0, 1_000_000);
        ORBS = b.comment("Count successfully collected XP orbs before Mending, once per orb unit.").define("orb_xp", true);
        DIRECT = b.comment("Count positive giveExperiencePoints calls outside orb collection "
                        + "(including /xp add ... points). Level/set commands are not raw XP gains.")
                .define("direct_xp", false);
        CREATIVE = b.comment("Allow natural RPG XP in Creative. Administrative Stats commands remain available.").define("creative_xp", false);
        DEATH_LOSS = b.comment("Fraction of current RPG XP progress lost on death. Levels and attribute points are always retained.")
                .defineInRange("death_xp_loss", 0.0, 0, 1);
        b.pop().comment("Safe source allowlists. Commands, beacons and unknown sources are never assumed to be potions.").push("effect_sources");
        // Each element must be one of the three listed source names; anything else fails
        // validation.
        POSITIVE_SOURCES = b.comment("Intelligence sources: DRINK, SPLASH, LINGERING. Default: only consumed potions.")
                .defineListAllowEmpty("positive", List.of("DRINK"),
                        v -> v instanceof String s && List.of("DRINK", "SPLASH", "LINGERING").contains(s));
        NEGATIVE_SOURCES = b.comment("Tenacity sources: DRINK, SPLASH, LINGERING, VANILLA_ENTITY.")
                .defineListAllowEmpty("negative", List.of("DRINK", "SPLASH", "LINGERING", "VANILLA_ENTITY"),
                        v -> v instanceof String s && List.of("DRINK", "SPLASH", "LINGERING", "VANILLA_ENTITY").contains(s));
        // Each entry must be a bare lowercase namespace made of letters, digits, underscore, dot
        // or hyphen, with no colon.
        EFFECT_NAMESPACES = b.comment("Only effects from these namespaces are eligible. Add mod namespaces only after verifying compatibility.")
                .defineListAllowEmpty("allowed_effect_namespaces", List.of("minecraft"),
                        v -> (v instanceof String s && s.matches("[a-z0-9_.-]+")));
        // Each entry must be a full namespace:path identifier; the path part may also contain
        // slashes.
        EXCLUDED = b.comment("Explicit effect exclusions, e.g. minecraft:bad_omen. Empty includes all eligible effects.")
                .defineListAllowEmpty("excluded_effects", List.of(),
                        v -> (v instanceof String s && s.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")));
        b.pop().comment("Miracle Save belongs to Luck. Failed rolls never start or extend cooldown.").push("miracle");
        // Accepted range runs from 1 second up to MiracleCooldown.MAX_SECONDS, so zero cannot
        // disable the cooldown.
        MIRACLE_COOLDOWN = b.comment("Cooldown in seconds after a successful save. Uses persisted overworld time: "
                        + "advances while the server runs, pauses while stopped. Existing deadlines are retained on reload.")
                .defineInRange("cooldown_seconds", MiracleCooldown.DEFAULT_SECONDS, 1, MiracleCooldown.MAX_SECONDS);
        b.pop().push("attributes");
        // Each AttributeConfig pushes and pops its own subsection, so the builder returns to the
        // "attributes" level after every entry.
        Defaults.attributes().forEach((id, definition) ->
                ATTRIBUTES.put(id, new AttributeConfig(b, definition)));
        b.pop();
        SPEC = b.build();
    }

    /**
     * Static holder only; never instantiated.
     */
    private ServerConfig() {}
    public static RulesSnapshot current() { return current; }
    public static StatsAccess.Mode accessMode() { return ACCESS_MODE.get(); }
    public static VillageGeneration villageGeneration() { return villageGeneration; }

    /**
     * Builds a new VillageGeneration first and then a RulesSnapshot from the current config
     * values, passing each attribute definition through MagicIntegrations.effective. Each is
     * published with a single field write.
     */
    public static void refresh() {
        villageGeneration = new VillageGeneration(VILLAGE_BOARD.get(), VILLAGE_LECTERN.get());
        Map<String, AttributeDefinition> definitions = new LinkedHashMap<>();
        ATTRIBUTES.forEach((id, config) ->
                definitions.put(id, MagicIntegrations.effective(config.snapshot())));
        // Only the initial level is clamped here; the other numbers come through as validated by
        // their own ranges.
        var progression = new ProgressionRules(Math.min(INITIAL_LEVEL.get(), MAX_LEVEL.get()),
                MAX_LEVEL.get(), BASE_XP.get(), XP_INCREASE.get(), GROWTH.get(), EXPONENT.get(),
                MULTIPLIER.get(), POINTS.get(), INITIAL_POINTS.get(), List.copyOf(SPECIAL_LEVELS.get()),
                SPECIAL_POINTS.get());
        // List.copyOf makes unmodifiable copies, so a later change to the config lists cannot
        // alter a published snapshot.
        current = new RulesSnapshot(progression, definitions, ORBS.get(), DIRECT.get(), CREATIVE.get(),
                DEATH_LOSS.get(), List.copyOf(POSITIVE_SOURCES.get()), List.copyOf(NEGATIVE_SOURCES.get()),
                List.copyOf(EFFECT_NAMESPACES.get()), List.copyOf(EXCLUDED.get()), MIRACLE_COOLDOWN.get());
    }

    /**
     * Pairs an attribute's default definition with its config values; the defaults supply the ID,
     * which is not configurable.
     */
    private static final class AttributeConfig {
        final AttributeDefinition defaults;
        final ForgeConfigSpec.BooleanValue enabled;
        final ForgeConfigSpec.ConfigValue<String> name;
        final ForgeConfigSpec.ConfigValue<String> description;
        final ForgeConfigSpec.ConfigValue<String> icon;
        final ForgeConfigSpec.IntValue max;
        final ForgeConfigSpec.IntValue order;
        final List<EffectConfig> effects;
        AttributeConfig(ForgeConfigSpec.Builder b, AttributeDefinition definition) {
            defaults = definition;
            // The section is keyed by the definition's path, while the comment shows the full ID
            // for reference.
            b.comment("Stable ID: " + definition.id()).push(definition.path());
            enabled = b.comment("Disabling refunds all invested points and removes this mod's effects.").define("enabled", true);
            name = b.comment("Empty uses the player's language file. Custom text does not change the technical ID.").define("name", "",
                    v -> v instanceof String s && s.length() <= 128);
            description = b.comment("Empty uses localized default description.").define("description", "",
                    v -> v instanceof String s && s.length() <= 512);
            max = b.comment("Maximum invested points. Lowering this refunds excess points exactly once.")
                    .defineInRange("max_points", definition.maxPoints(), 0, 50000);
            order = b.comment("Sort order in the attribute list.").defineInRange("display_order", definition.displayOrder(), 0, 10000);
            icon = b.comment("Item registry ID used as icon; invalid IDs fall back to a book.").define("icon", definition.icon(),
                    v -> v instanceof String s && s.length() <= 128);
            // Effect subsections are nested inside this attribute's section, one per default
            // effect, in the order of definition.effects().
            effects = definition.effects().stream().map(effect -> new EffectConfig(b, effect)).toList();
            b.pop();
        }
        /**
         * Reads the current config values into a new definition, keeping the ID from the defaults
         * and the effects in their declared order.
         */
        AttributeDefinition snapshot() {
            return new AttributeDefinition(defaults.id(), enabled.get(), name.get(), description.get(),
                    max.get(), order.get(), icon.get(), effects.stream().map(EffectConfig::snapshot).toList());
        }
    }

    /**
     * Holds the config values for one effect of one attribute; its kind is fixed by the defaults
     * and only the numbers and the toggle can be edited.
     */
    private static final class EffectConfig {
        final EffectKind kind;
        final ForgeConfigSpec.BooleanValue enabled;
        final ForgeConfigSpec.IntValue step;
        final ForgeConfigSpec.DoubleValue amount;
        final ForgeConfigSpec.DoubleValue cap;
        EffectConfig(ForgeConfigSpec.Builder b, EffectDefinition effect) {
            kind = effect.kind();
            // Locale.ROOT keeps the section name stable whatever the server locale; for example,
            // MAX_MANA becomes "max_mana".
            b.push(kind.name().toLowerCase(Locale.ROOT));
            // The switch chooses only the comment text; every kind gets the same "enabled" key,
            // with its default taken from the effect.
            enabled = b.comment(switch (kind) {
                        case MAX_MANA -> "Enable independently. Active only when Iron's Spells 'n Spellbooks and its "
                                + "max_mana attribute are present. No required dependency.";
                        case SPELL_POWER -> "Enable independently. Active only when Spell Power Attributes and its "
                                + "generic attribute are present (RPG Series). No required dependency.";
                        default -> "Enable this effect independently.";
                    }).define("enabled", effect.enabled());
            step = b.comment("Whole invested points per bonus step. Partial steps remain visible but grant no bonus.")
                    .defineInRange("points_per_bonus", effect.pointsPerBonus(), 1, 50000);
            // Percent-based effects are bounded to 100, fishing chance to 1, attribute units more loosely
            double max = kind == EffectKind.NEGATIVE_DURATION || kind == EffectKind.MIRACLE_SAVE
                    || kind == EffectKind.FIRE_DAMAGE_REDUCTION ? 100.0
                    : kind == EffectKind.FISHING ? 1.0 : 1_000_000.0;
            // The bound chosen above is used for both bonus_amount and max_bonus, so for FISHING
            // both stay within 0 to 1.
            amount = b.comment("Bonus per completed step. Percent effects: 1 = 1%; FISHING: 0.0025 = 0.25%; others: vanilla attribute units.")
                    .defineInRange("bonus_amount", effect.bonusAmount(), 0, max);
            cap = b.comment("Maximum bonus in the same units as bonus_amount. This is a safety cap, not an extra multiplier.")
                    .defineInRange("max_bonus", effect.maxBonus(), 0, max);
            b.pop();
        }
        /**
         * Rebuilds the effect definition from the current config values and the fixed kind.
         */
        EffectDefinition snapshot() {
            return new EffectDefinition(kind, enabled.get(), step.get(), amount.get(), cap.get());
        }
    }
}
