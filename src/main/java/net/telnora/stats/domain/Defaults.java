/*
 * Builds the built-in configuration: eight attributes in the elementarystats namespace and one set
 * of progression rules. The private helpers create enabled effects and attributes with empty names
 * and descriptions, and prefix each icon with minecraft:. attributes returns the map, and
 * progression returns the leveling rules.
 */
package net.telnora.stats.domain;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public final class Defaults {
    private Defaults() {
    }

    private static EffectDefinition effect(EffectKind kind, int step, double amount, double max) {
        return new EffectDefinition(kind, true, step, amount, max);
    }

    private static AttributeDefinition attribute(String path, int max, int order, String icon, EffectDefinition... effects) {
        return new AttributeDefinition("elementarystats:" + path, true, "", "", max, order, "minecraft:" + icon, List.of(effects));
    }

    public static Map<String, AttributeDefinition> attributes() {
        // LinkedHashMap keeps listing order, so iterating the returned unmodifiable map follows
        // display order 1 to 8.
        Map<String, AttributeDefinition> result = new LinkedHashMap<>();
        // Several caps equal the bonus at full investment. For example, vitality gives 80 points ×
        // 1.0 = 80, and strength gives 60 × 0.15 = 9.
        for (AttributeDefinition attribute : List.of(
                attribute("vitality", 80, 1, "apple", effect(EffectKind.HEALTH, 1, 1.0, 80)),
                attribute("strength", 60, 2, "iron_sword", effect(EffectKind.DAMAGE, 1, 0.15, 9)),
                attribute("resistance", 48, 3, "iron_chestplate", effect(EffectKind.ARMOR, 4, 1.0, 12), effect(EffectKind.TOUGHNESS, 10, 1.0, 3)),
                attribute("agility", 50, 4, "feather", effect(EffectKind.MOVEMENT, 1, 0.5, 25), effect(EffectKind.SWIM_SPEED, 1, 0.4, 20)),
                attribute("dexterity", 50, 5, "bow", effect(EffectKind.ATTACK_SPEED, 1, 0.4, 20), effect(EffectKind.RANGED_DAMAGE, 1, 0.5, 25)),
                attribute("intelligence", 50, 6, "enchanted_book", effect(EffectKind.POTION_DURATION, 1, 0.5, 25), effect(EffectKind.MAX_MANA, 1, 2, 100), effect(EffectKind.SPELL_POWER, 1, 0.4, 20)),
                attribute("willpower", 50, 7, "totem_of_undying", effect(EffectKind.NEGATIVE_DURATION, 1, 0.5, 25), effect(EffectKind.FIRE_DAMAGE_REDUCTION, 1, 0.5, 25)),
                attribute("luck", 50, 8, "fishing_rod", effect(EffectKind.MIRACLE_SAVE, 1, 0.4, 20)))) {
            result.put(attribute.id(), attribute);
        }
        return Collections.unmodifiableMap(result);
    }

    public static ProgressionRules progression() {
        // Levels run from 1 to 120 at 100 XP, plus 25 per level under linear growth, with 1 point
        // per level and none at the start. Levels 10, 20, …, 120 each grant 2 points instead. The
        // 1.15 factor only matters for exponential growth.
        return new ProgressionRules(1, 120, 100, 25, ProgressionRules.Growth.LINEAR, 1.15, 1, 1, 0,
                IntStream.rangeClosed(1, 12).map(i -> i * 10).boxed().toList(), 2);
    }
}
