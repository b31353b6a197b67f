/*
 * Holds the deferred block register under the mod ID along with its two block entries.
 * register(modBus) must be called, as the ElementaryStats constructor does, before the suppliers
 * can resolve.
 */
package net.telnora.stats.block;

import java.util.function.Supplier;

import net.telnora.stats.ElementaryStats;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

/** The mod blocks. */
public final class StatsBlocks {
    /**
     * Entries are only queued here, and they reach the block registry once BLOCKS is attached to
     * the mod bus.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.f_256747_, ElementaryStats.ID);

    public static final Supplier<AdventurersBoardBlock> ADVENTURERS_BOARD = BLOCKS.register("adventurers_board", AdventurersBoardBlock::new);
    public static final Supplier<AttributeLecternBlock> ATTRIBUTE_LECTERN = BLOCKS.register("attribute_lectern", AttributeLecternBlock::new);

    /**
     * The private constructor means the class is never instantiated and only its static members
     * are used.
     */
    private StatsBlocks() {
    }

    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
    }
}
