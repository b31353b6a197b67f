// Stand-in for Minecraft 1.20.1 (this project's host stub): the built-in registries.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Registries.f_256747_, "minecraft:air");
    public static final Registry<Item> f_257033_ = new Registry<>(Registries.f_256913_, "minecraft:air");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.f_279569_, null);
    public static final Registry<StructurePieceType> STRUCTURE_PIECE = new Registry<>(Registries.f_256786_, null);
    public static final Registry<Attribute> f_256951_ = new Registry<>(Registries.ATTRIBUTE, null);
    public static final Registry<MobEffect> f_256974_ = new Registry<>(Registries.MOB_EFFECT, null);
    /**
     * Vanilla gives its entity type registry minecraft:pig as the default, but this one is built
     * with null there.
     */
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>(Registries.ENTITY_TYPE, null);
    /** In the order Forge fires their registry events: blocks before the items that name them. */
    public static final List<Registry<?>> ALL = List.of(BLOCK, f_256951_, f_256974_, f_256780_, f_257033_,
            CREATIVE_MODE_TAB, STRUCTURE_PIECE);

    private BuiltInRegistries() {}
}
