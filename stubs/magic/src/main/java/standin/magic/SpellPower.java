// Stand-in for the optional mod Spell Power Attributes (this project's host stub): only its generic spell power attribute.
package standin.magic;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;

@Mod("spell_power")
public final class SpellPower {
    public SpellPower() {
        DeferredRegister<Attribute> attributes = DeferredRegister.create(Registries.ATTRIBUTE, "spell_power");
        attributes.register("generic", () -> new RangedAttribute("attribute.spell_power.generic", 0, 0, 1024));
        attributes.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
