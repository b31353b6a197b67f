// Stand-in for Minecraft 1.20.1 (this project's host stub): the vanilla blocks the mod and the flat world use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    /** air */
    public static final Block f_50016_ = register("air", BlockBehaviour.Properties.m_284310_().m_60910_());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.m_284310_());
    public static final Block GRASS_BLOCK = register("grass_block", BlockBehaviour.Properties.m_284310_());
    public static final Block DIRT = register("dirt", BlockBehaviour.Properties.m_284310_());
    public static final Block BEDROCK = register("bedrock", BlockBehaviour.Properties.m_284310_());
    /** cobblestone */
    public static final Block f_50652_ = register("cobblestone", BlockBehaviour.Properties.m_284310_());
    /** sandstone */
    public static final Block f_50062_ = register("sandstone", BlockBehaviour.Properties.m_284310_());
    /** stone bricks */
    public static final Block f_50222_ = register("stone_bricks", BlockBehaviour.Properties.m_284310_());
    /** smooth sandstone */
    public static final Block f_50471_ = register("smooth_sandstone", BlockBehaviour.Properties.m_284310_());
    public static final Block OAK_PLANKS = register("oak_planks", BlockBehaviour.Properties.m_284310_());
    public static final Block ACACIA_PLANKS = register("acacia_planks", BlockBehaviour.Properties.m_284310_());
    public static final Block SNOW_BLOCK = register("snow_block", BlockBehaviour.Properties.m_284310_());
    public static final Block DARK_OAK_LOG = register("dark_oak_log", BlockBehaviour.Properties.m_284310_());

    private Blocks() {}

    private static Block register(String id, BlockBehaviour.Properties properties) {
        // Every block is a plain Block with no states. Unlike Minecraft, the dark oak log has no
        // axis, the grass block has no snowy flag, and air is not an AirBlock.
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(id), new Block(properties));
    }
}
