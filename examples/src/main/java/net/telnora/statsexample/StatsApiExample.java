/*
 * Registers three listeners on the Forge event bus when the mod is constructed. Two print the
 * stats API's allocation and level-change events to standard output with a fixed prefix, and the
 * third builds the /statsapi command tree when commands are registered. The command takes a player
 * and then one of two optional children: an amount, which awards that much experience and then
 * prints the same summary as the bare player form, or an attribute id, which prints that
 * attribute's points, maximum and bonuses. Each branch replies through say and returns 1.
 */
package net.telnora.statsexample;

import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.telnora.stats.api.StatsApi;
import net.telnora.stats.api.event.AttributePointsAllocatedEvent;
import net.telnora.stats.api.event.RpgLevelChangedEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * An addon built on Elementary Stats' public API: it prints the API's events and adds
 * /statsapi <player> [attribute | amount].
 */
@Mod("statsapiexample")
public final class StatsApiExample {
    public StatsApiExample() {
        // Each listener is typed by its lambda parameter, so it receives only that event class.
        // getAdditions is concatenated as a whole, so the map's own string form is printed, such
        // as {elementarystats:vitality=2, elementarystats:luck=1}.
        MinecraftForge.EVENT_BUS.addListener((AttributePointsAllocatedEvent event) -> System.out.println(
                "[statsapiexample] " + event.getPlayer().m_36316_().getName() + " allocated " + event.getAdditions()));
        MinecraftForge.EVENT_BUS.addListener((RpgLevelChangedEvent event) -> System.out.println(
                "[statsapiexample] " + event.getPlayer().m_36316_().getName() + " went from level " + event.getPreviousLevel()
                        + " to " + event.getNewLevel()));
        MinecraftForge.EVENT_BUS.addListener(StatsApiExample::commands);
    }

    private static void commands(RegisterCommandsEvent event) {
        // The amount argument is bounded to 1..1,000,000, so zero, negative and larger values are
        // rejected before any executes lambda runs.
        event.getDispatcher().register(Commands.m_82127_("statsapi").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(StatsApiExample::player)
                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(1, 1_000_000)).executes(context -> {
                            // The award happens before player(context) reads the state, so the
                            // printed summary already includes it. In the addon test, 250 XP takes
                            // Alex from level 1 to 3, and the level-change line appears just
                            // before the summary.
                            StatsApi.awardExperience(EntityArgument.m_91474_(context, "player"), LongArgumentType.getLong(context, "amount"));
                            return player(context);
                        }))
                        .then(Commands.m_82129_("attribute", ResourceLocationArgument.m_106984_()).executes(context -> {
                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                            // The id is read as given and passed unchanged to all three API calls
                            // below.
                            ResourceLocation attribute = context.getArgument("attribute", ResourceLocation.class);
                            say(context, attribute + ": " + StatsApi.getAttributePoints(player, attribute) + " of "
                                    + StatsApi.getAttributeMaxPoints(attribute) + " points, bonuses "
                                    + StatsApi.getAttributeBonuses(player, attribute));
                            return 1;
                        }))));
    }

    /**
     * Shared by the bare /statsapi <player> form and the amount branch. It prints the level, the
     * current XP against the required XP, and the unspent points, then returns 1 as the command
     * result.
     */
    private static int player(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.m_91474_(context, "player");
        say(context, player.m_36316_().getName() + ": level " + StatsApi.getRpgLevel(player) + ", " + StatsApi.getRpgExperience(player)
                + " / " + StatsApi.getRequiredExperience(player) + " XP, " + StatsApi.getAvailablePoints(player) + " points available");
        return 1;
    }

    private static void say(CommandContext<CommandSourceStack> context, String text) {
        // The text is wrapped in a Component inside a supplier and sent back to whoever ran the
        // command.
        context.getSource().m_288197_(() -> Component.m_237113_(text), false);
    }
}
