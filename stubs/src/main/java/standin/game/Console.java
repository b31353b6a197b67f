// Stand-in for the game's inputs (this project's host stub): the console verbs a person types, one action a line.
package standin.game;

import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

final class Console {
    private final Host host;

    Console(Host host) { this.host = host; }

    /** Runs one line; false once the game has stopped. */
    boolean run(String line) {
        if (line.startsWith("/")) {
            host.server.m_129892_().performPrefixedCommand(host.server.m_129893_(), line);
            return true;
        }
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "join" -> System.out.println(host.join(a[1]).m_36316_().getName() + " joined");
            case "leave" -> leave(host.player(a[1]));
            case "respawn" -> respawn(host.player(a[1]));
            case "dimension" -> dimension(host.player(a[1]), a[2]);
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "reload-config" -> {
                ConfigTracker.INSTANCE.reload(ModConfig.Type.SERVER);
                if (host.client != null) ConfigTracker.INSTANCE.reload(ModConfig.Type.CLIENT);
                System.out.println("Reloaded the configs");
            }
            case "stop" -> {
                if (host.local() != null) host.client.leave();
                host.server.stop();
                System.out.println("Stopped");
                return false;
            }
            case "status" -> status(host.player(a[1]));
            case "orb" -> orb(host.player(a[1]), Integer.parseInt(a[2]));
            case "drink" -> drink(host.player(a[1]), effect(a[2]), seconds(a[3]));
            case "splash" -> splash(host.player(a[1]), host.player(a[2]), effect(a[3]), seconds(a[4]));
            case "cloud" -> cloud(host.player(a[1]), effect(a[2]), seconds(a[3]));
            case "bitten" -> bitten(host.player(a[1]), a[2], effect(a[3]), seconds(a[4]));
            case "hurt" -> hurt(host.player(a[1]), Float.parseFloat(a[2]), a[3], a.length > 4 ? host.player(a[4]) : null);
            case "tp" -> host.player(a[1]).m_6034_(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "give" -> give(host.player(a[1]), item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
            case "place" -> place(host.player(a[1]), pos(a, 2), Direction.m_122402_(a[5].toLowerCase(Locale.ROOT)));
            case "use-block" -> useBlock(host.player(a[1]), pos(a, 2));
            case "break" -> breakBlock(host.player(a[1]), pos(a, 2));
            case "use-item" -> useItem(host.player(a[1]), Integer.parseInt(a[2]));
            case "look" -> look(pos(a, 1));
            case "tooltip" -> new ItemStack(item(a[1])).m_41651_(null, TooltipFlag.NORMAL)
                    .forEach(text -> System.out.println(text.getString()));
            case "village" -> Worlds.village(host, a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]));
            case "key" -> client().key(a[1].toUpperCase(Locale.ROOT));
            case "click" -> client().click(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "render" -> client().render().forEach(System.out::println);
            case "screenshot" -> {
                client().screenshot(Path.of(a[1]));
                System.out.println("Saved " + a[1]);
            }
            default -> System.out.println("unknown verb: " + a[0]);
        }
        return true;
    }

    private LocalClient client() {
        if (host.client == null) throw new IllegalStateException("a dedicated server has no client");
        return host.client;
    }

    /**
     * One game tick: the queued background work, the server's tick, the local client's, then what
     * they queued for each other.
     */
    private void step() {
        Util.runBackgroundWork();
        host.server.tick();
        if (host.client != null && host.local() != null) host.client.tick();
        host.drain();
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) step();
        System.out.println("Ticked " + count + (host.server.m_129921_() > 0 ? " (server tick " + host.server.m_129921_() + ")" : ""));
    }

    private void leave(ServerPlayer player) {
        ServerPlayer local = host.local();
        host.server.m_6846_().remove(player);
        if (host.isLocal(player)) host.client.leave();
        else if (local != null && local.m_9236_() == player.m_9236_()) host.client.otherLeft(player);
        System.out.println(player.m_36316_().getName() + " left");
    }

    private void respawn(ServerPlayer player) {
        if (!player.m_21224_()) throw new IllegalStateException(player.m_36316_().getName() + " is alive");
        ServerPlayer respawned = host.server.m_6846_().m_11236_(player, false);
        if (host.isLocal(respawned)) host.client.respawned(respawned);
        System.out.println(respawned.m_36316_().getName() + " respawned");
    }

    private void dimension(ServerPlayer player, String id) {
        ServerLevel to = host.server.level(id);
        if (to == null) throw new IllegalArgumentException("Unknown dimension " + id);
        ServerPlayer local = host.local();
        boolean wasBeside = local != null && local != player && local.m_9236_() == player.m_9236_();
        ServerPlayer moved = host.server.m_6846_().changeDimension(player, to);
        if (host.isLocal(moved)) {
            if (moved != player) host.client.respawned(moved);
            else host.client.changedDimension(moved);
        } else if (local != null) {
            if (wasBeside) host.client.otherLeft(player);
            if (local.m_9236_() == moved.m_9236_()) host.client.otherEntered(moved);
        }
        System.out.println(moved.m_36316_().getName() + " is in " + moved.m_9236_().m_46472_().m_135782_());
    }

    private void status(ServerPlayer p) {
        System.out.printf(Locale.ROOT, "%s: health %.1f/%.1f, %s, %s, vanilla xp %d%n", p.m_36316_().getName(), p.m_21223_(),
                p.m_21233_(), p.gameMode().name().toLowerCase(Locale.ROOT), p.m_9236_().m_46472_().m_135782_(), p.f_36079_);
        System.out.println("attributes: " + java.util.stream.StreamSupport.stream(BuiltInRegistries.f_256951_.spliterator(), false)
                .filter(a -> p.m_21051_(a) != null)
                .map(a -> BuiltInRegistries.f_256951_.m_7981_(a).m_135815_() + "=" + String.format(Locale.ROOT, "%.4g", p.m_21133_(a)))
                .collect(Collectors.joining(" ")));
        System.out.println("effects: " + p.m_21220_().stream().map(Object::toString).collect(Collectors.joining(", ")));
        ItemStack held = p.m_21120_(InteractionHand.MAIN_HAND);
        System.out.println("held: " + held + (held.m_41619_() ? "" : ", cooldown " + p.m_36335_().m_41521_(held.m_41720_()) + " ticks"));
        System.out.println("data: " + p.serializedCaps());
        if (host.client != null && host.local() != null) {
            System.out.println("client levels: " + host.seen.entrySet().stream()
                    .map(e -> e.getValue() + "=" + host.clientLevel(e.getKey())).collect(Collectors.joining(" ")));
        }
    }

    private static MobEffect effect(String id) {
        return BuiltInRegistries.f_256974_.m_6612_(new ResourceLocation(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown effect " + id));
    }

    private static Item item(String id) {
        ResourceLocation location = new ResourceLocation(id);
        if (!BuiltInRegistries.f_257033_.m_7804_(location)) throw new IllegalArgumentException("Unknown item " + id);
        return BuiltInRegistries.f_257033_.m_7745_(location);
    }

    private static int seconds(String text) { return Integer.parseInt(text) * 20; }

    private static BlockPos pos(String[] a, int i) {
        return new BlockPos(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static <T extends Entity> T spawn(EntityType<? extends T> type, ServerPlayer at) {
        T entity = type.m_20615_(at.m_9236_());
        entity.m_6034_(at.m_20185_(), at.m_20186_(), at.m_20189_());
        at.m_9236_().m_7967_(entity);
        return entity;
    }

    private void orb(ServerPlayer player, int value) {
        ExperienceOrb orb = spawn(EntityType.EXPERIENCE_ORB, player);
        orb.setValue(value);
        orb.m_6123_(player);
        System.out.println(player.m_36316_().getName() + " picked up an orb of " + value);
    }

    private void drink(ServerPlayer player, MobEffect effect, int ticks) {
        ItemStack potion = PotionItem.of(BuiltInRegistries.f_256974_.m_7981_(effect), ticks, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, potion);
        potion.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        // The potion replaces whatever the main hand held and is finished right after use starts,
        // with no ticks spent drinking; in the game a potion takes 32 ticks of held use.
        player.completeUsingItem();
        System.out.println(player.m_36316_().getName() + " drank " + BuiltInRegistries.f_256974_.m_7981_(effect));
    }

    private void splash(ServerPlayer thrower, ServerPlayer target, MobEffect effect, int ticks) {
        ThrownPotion potion = spawn(EntityType.POTION, thrower);
        potion.setOwner(thrower);
        potion.setItem(PotionItem.of(BuiltInRegistries.f_256974_.m_7981_(effect), ticks, 0));
        // The potion is spawned at the thrower's position and broken on the target at once, with
        // no flight; in the game a thrown potion travels and can miss.
        potion.hit(target);
        System.out.println("The potion broke on " + target.m_36316_().getName());
    }

    private void cloud(ServerPlayer player, MobEffect effect, int ticks) {
        AreaEffectCloud cloud = spawn(EntityType.AREA_EFFECT_CLOUD, player);
        cloud.m_19716_(new MobEffectInstance(effect, ticks));
        cloud.m_8119_();
        System.out.println("A cloud spread around " + player.m_36316_().getName());
    }

    private void bitten(ServerPlayer player, String mob, MobEffect effect, int ticks) {
        EntityType<?> type = BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation(mob));
        if (type == null || !(spawn(type, player) instanceof Monster monster)) throw new IllegalArgumentException("Not a mob: " + mob);
        monster.setAttackEffect(new MobEffectInstance(effect, ticks));
        monster.m_7327_(player);
        monster.m_146870_();
        System.out.println(player.m_36316_().getName() + " was bitten by " + type);
    }

    private void hurt(ServerPlayer player, float amount, String type, ServerPlayer shooter) {
        DamageType damage = DamageType.BY_NAME.get(type);
        if (damage == null) throw new IllegalArgumentException("Unknown damage type " + type);
        Entity direct = null;
        if (type.equals("arrow") || type.equals("trident")) {
            // The arrow or trident is spawned at the victim's own position only to serve as the
            // direct cause of the damage, and it is removed right after the hit rather than flying
            // in.
            AbstractArrow arrow = spawn(type.equals("arrow") ? EntityType.ARROW : EntityType.TRIDENT, player);
            arrow.m_5602_(shooter);
            direct = arrow;
        }
        float before = player.m_21223_();
        player.m_6469_(new DamageSource(damage, direct, direct == null ? null : shooter), amount);
        if (direct != null) direct.m_146870_();
        System.out.printf(Locale.ROOT, "%s took %.2f damage, health %.2f%s%n", player.m_36316_().getName(), before - player.m_21223_(),
                player.m_21223_(), player.m_21224_() ? " (died)" : "");
    }

    private void give(ServerPlayer player, Item item, int count) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        System.out.println(player.m_36316_().getName() + " holds " + player.m_21120_(InteractionHand.MAIN_HAND));
    }

    private void place(ServerPlayer player, BlockPos pos, Direction facing) {
        player.m_146922_(switch (facing) { case SOUTH -> 0; case WEST -> 90; case EAST -> 270; default -> 180; });
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos.m_7495_()), Direction.UP, pos.m_7495_(), false);
        System.out.println("place: " + stack.m_41661_(new UseOnContext(player.m_9236_(), player, InteractionHand.MAIN_HAND, stack, hit)));
    }

    private void useBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = player.m_9236_().m_8055_(pos);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        System.out.println("use " + state + ": " + state.m_60734_().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, hit));
    }

    /** The vanilla break: playerWillDestroy, removal, then the loot outside Creative. */
    private void breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) throw new IllegalStateException("nothing to break at " + pos);
        state.m_60734_().m_5707_(level, pos, state, player);
        boolean removed = level.m_7471_(pos, false);
        if (removed && !player.m_7500_()) Block.m_49950_(state, level, pos);
        System.out.println(player.m_36316_().getName() + " broke " + state);
    }

    /** Starts using the held item and holds it for the given ticks of game time. */
    private void useItem(ServerPlayer player, int ticks) {
        ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
        System.out.println("use " + stack + ": " + stack.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND).result());
        // Each tick of holding is a full game step, so the server, the client and their queues all
        // advance, not just the player's use of the item.
        for (int i = 0; i < ticks && player.m_6117_(); i++) step();
        if (player.m_6117_()) {
            player.m_5810_();
            System.out.println("released early");
        }
        System.out.println(player.m_36316_().getName() + " holds " + player.m_21120_(InteractionHand.MAIN_HAND));
    }

    private void look(BlockPos pos) {
        System.out.println(pos + ": " + host.server.m_129783_().m_8055_(pos));
        Worlds.piecesAt(host, pos).forEach(piece -> System.out.println("  in " + piece));
    }
}
