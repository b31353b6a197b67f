// Stand-in for the optional mod Iron's Spells 'n Spellbooks (this project's host stub): only its max_mana attribute.
package standin.magic;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

@Mod("irons_spellbooks")
public final class IronsSpellbooks {
    public IronsSpellbooks() {
        DeferredRegister<Attribute> attributes = DeferredRegister.create(Registries.ATTRIBUTE, "irons_spellbooks");
        attributes.register("max_mana", () -> new RangedAttribute("attribute.irons_spellbooks.max_mana", 100, 0, 1_000_000));
        attributes.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
