/*
 * Registers the mod's items and one creative tab under the elementarystats namespace through two
 * deferred registers. register(bus) attaches both registers to a bus, and their entries exist only
 * after that call. Because the static suppliers are usable only once registration has run, every
 * get() here sits inside a lambda that runs later.
 */
package net.telnora.stats.item;

import java.util.function.Supplier;

import net.telnora.stats.block.StatsBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;

public final class StatsItems {
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.f_256913_, "elementarystats");
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "elementarystats");

    public static final Supplier<RespecScrollItem> RESPEC_SCROLL =
            ITEMS.register("respec_scroll", RespecScrollItem::new);

    public static final Supplier<AdventurersBoardItem> ADVENTURERS_BOARD =
            ITEMS.register("adventurers_board",
                    () -> new AdventurersBoardItem(StatsBlocks.ADVENTURERS_BOARD.get()));

    public static final Supplier<BlockItem> ATTRIBUTE_LECTERN =
            ITEMS.register("attribute_lectern",
                    () -> new BlockItem(StatsBlocks.ATTRIBUTE_LECTERN.get(), new Item.Properties().m_41487_(16)));

    static {
        TABS.register("items", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237115_("itemGroup.elementarystats"))
                .m_257737_(() -> new ItemStack(RESPEC_SCROLL.get()))
                .m_257501_((parameters, output) -> {
                    output.m_246326_(RESPEC_SCROLL.get());
                    output.m_246326_(ADVENTURERS_BOARD.get());
                    output.m_246326_(ATTRIBUTE_LECTERN.get());
                })
                .m_257652_());
    }

    private StatsItems() {
    }

    /**
     * Call this once with the mod bus. Entries queued on a register that is never attached are not
     * registered.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        TABS.register(bus);
    }
}
