// Stand-in for Minecraft 1.20.1 (this project's host stub): a kind of entity and how to make one.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /**
     * Vanilla's player type creates nothing and gives null, but this null factory makes create
     * throw a NullPointerException.
     */
    public static final EntityType<Player> PLAYER = register("player", null);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new);
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", ThrownTrident::new);
    public static final EntityType<ThrownPotion> POTION = register("potion", ThrownPotion::new);
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", AreaEffectCloud::new);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new);
    public static final EntityType<Monster> CAVE_SPIDER = register("cave_spider", Monster::new);
    public static final EntityType<Monster> SPIDER = register("spider", Monster::new);
    public static final EntityType<Monster> HUSK = register("husk", Monster::new);
    public static final EntityType<Monster> WITHER_SKELETON = register("wither_skeleton", Monster::new);
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.f_256780_.register(new ResourceLocation(id), new EntityType<>(factory));
    }

    /** create */
    public T m_20615_(Level level) { return factory.apply(this, level); }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.f_256780_.m_7981_(this)); }
}
