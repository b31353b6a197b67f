// Stand-in for Minecraft 1.20.1 (this project's host stub): /effect give <player> <effect> <seconds> [amplifier].
package net.minecraft.server.commands;

import java.util.Collection;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EffectCommands {
    private static final SimpleCommandExceptionType FAILED = new SimpleCommandExceptionType(new LiteralMessage("Unable to apply this effect"));

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // There is no hideParticles argument here, so particles always show, while vanilla /effect
        // give accepts an optional boolean after the amplifier.
        dispatcher.register(Commands.m_82127_("effect").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("give").then(Commands.m_82129_("targets", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("effect", ResourceLocationArgument.m_106984_())
                                .then(Commands.m_82129_("seconds", IntegerArgumentType.integer(1, 1_000_000))
                                        .executes(context -> give(context, 0))
                                        .then(Commands.m_82129_("amplifier", IntegerArgumentType.integer(0, 255))
                                                .executes(context -> give(context, IntegerArgumentType.getInteger(context, "amplifier")))))))));
    }

    private static int give(CommandContext<CommandSourceStack> context, int amplifier) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument("effect", ResourceLocation.class);
        MobEffect effect = BuiltInRegistries.f_256974_.m_6612_(id)
                .orElseThrow(() -> new CommandSyntaxException(new LiteralMessage("Unknown effect: " + id)));
        // Only one player is read from targets here, while vanilla /effect give applies to any
        // number of selected entities.
        return giveEffect(context.getSource(), List.of(EntityArgument.m_91474_(context, "targets")),
                Holder.m_205709_(effect), IntegerArgumentType.getInteger(context, "seconds"), amplifier, true);
    }

    private static int giveEffect(CommandSourceStack source, Collection<? extends Entity> targets, Holder<MobEffect> effect,
            Integer seconds, int amplifier, boolean showParticles) throws CommandSyntaxException {
        int applied = 0;
        for (Entity target : targets) {
            MobEffectInstance instance = new MobEffectInstance(effect.m_203334_(), seconds * 20, amplifier, false, showParticles);
            if (target instanceof LivingEntity living && living.m_147207_(instance, source.m_81373_())) {
                applied++;
                source.m_288197_(() -> Component.m_237113_("Applied effect " + BuiltInRegistries.f_256974_.m_7981_(effect.m_203334_())
                        + " to " + target.m_5446_().getString()), true);
            }
        }
        if (applied == 0) throw FAILED.create();
        return applied;
    }
}
