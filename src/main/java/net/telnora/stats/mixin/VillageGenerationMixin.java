/*
 * Runs after Structure.generate returns and swaps the returned StructureStart for whatever
 * VillageStats.append produces from it, together with the registries, generator, random state and
 * height accessor. The remaining parameters are listed only to match the target method's
 * signature.
 */
package net.telnora.stats.mixin;

import java.util.function.Predicate;

import net.telnora.stats.worldgen.VillageStats;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Structure.class)
public abstract class VillageGenerationMixin {
    /**
     * The cancellable flag is required for setReturnValue below; Mixin rejects that call on a
     * non-cancellable callback.
     */
    @Inject(method = "generate", at = @At("RETURN"), cancellable = true)
    private void elementaryStats$village(
            RegistryAccess registries,
            ChunkGenerator generator,
            BiomeSource biomes,
            RandomState random,
            StructureTemplateManager templates,
            long seed,
            ChunkPos chunk,
            int references,
            LevelHeightAccessor heights,
            Predicate<Holder<Biome>> validator,
            CallbackInfoReturnable<StructureStart> callback) {
        // At the return point, getReturnValue still holds the start that generate built, so append
        // receives it unchanged.
        callback.setReturnValue(VillageStats.append(
                callback.getReturnValue(), registries, generator, random, heights));
    }
}
