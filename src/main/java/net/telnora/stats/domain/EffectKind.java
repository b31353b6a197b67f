/*
 * Kinds of bonus an effect can grant. Bonuses are summed per kind across attributes.
 */
package net.telnora.stats.domain;

public enum EffectKind {
    HEALTH,
    DAMAGE,
    ARMOR,
    TOUGHNESS,
    MOVEMENT,
    ATTACK_SPEED,
    RANGED_DAMAGE,
    POTION_DURATION,
    NEGATIVE_DURATION,
    LUCK,
    FISHING,
    MAX_MANA,
    SPELL_POWER,
    SWIM_SPEED,
    MIRACLE_SAVE,
    FIRE_DAMAGE_REDUCTION
}
