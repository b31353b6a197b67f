// Stand-in for the Minecraft 1.20.1 client (this project's host stub): the local client the console drives.
package standin.game;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkRegistry;

/** The single-player client beside the integrated server: its world copy, keys, mouse and frames. */
public final class LocalClient {
    private final Minecraft mc = new Minecraft();
    private final ForgeGui gui = new ForgeGui();
    private final List<KeyMapping> keys = new ArrayList<>();
    private final List<IGuiOverlay> overlays = new ArrayList<>();
    private final Map<UUID, RemotePlayer> others = new LinkedHashMap<>();
    private ServerPlayer self;
    private int mouseX, mouseY;
    private GuiGraphics frame;

    public LocalClient() { NetworkRegistry.clientExecutor = mc; }

    public void registerWith(List<IEventBus> modBuses) {
        for (IEventBus bus : modBuses) {
            bus.post(new RegisterKeyMappingsEvent(keys));
            bus.post(new RegisterGuiOverlaysEvent(overlays));
        }
    }

    /** The local player enters a world. */
    public void join(ServerPlayer self) {
        mc.connection = new ClientPacketListener(self.f_8924_);
        enter(self);
    }

    private void enter(ServerPlayer self) {
        this.self = self;
        others.clear();
        mc.f_91073_ = new ClientLevel(self.m_284548_());
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, self);
        mc.f_91073_.m_7967_(mc.f_91074_);
        for (ServerPlayer other : self.m_284548_().m_6907_()) otherEntered(other);
    }

    /** The local player leaves: the logout and the level unload are announced, then the world copy and screen go. */
    public void leave() {
        if (self == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(mc.f_91073_));
        self = null;
        others.clear();
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.connection = null;
        mc.m_91152_(null);
    }

    /** The server made a new player (after a death, or leaving the End): the client gets a new player too. */
    public void respawned(ServerPlayer self) {
        if (self.m_9236_() != this.self.m_9236_()) {
            changedDimension(self);
            return;
        }
        this.self = self;
        mc.f_91073_.removeEntity(mc.f_91074_);
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, self);
        mc.f_91073_.m_7967_(mc.f_91074_);
    }

    /** The old dimension's copy unloads and one of the new dimension takes its place. */
    public void changedDimension(ServerPlayer self) {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(mc.f_91073_));
        enter(self);
    }

    /** Another player is seen when it is in the local player's level. */
    public void otherEntered(ServerPlayer other) {
        if (self == null || other == self || other.m_9236_() != self.m_9236_() || others.containsKey(other.m_20148_())) return;
        RemotePlayer remote = new RemotePlayer(mc.f_91073_, other);
        others.put(other.m_20148_(), remote);
        mc.f_91073_.m_7967_(remote);
    }

    public void otherLeft(ServerPlayer other) {
        RemotePlayer remote = others.remove(other.m_20148_());
        if (remote == null) return;
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(remote, mc.f_91073_));
        mc.f_91073_.removeEntity(remote);
    }

    /** One client tick. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91074_ != null) mc.f_91074_.sync();
        others.values().forEach(RemotePlayer::sync);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Runs what was queued for the client thread; whether anything ran. */
    public boolean runTasks() { return mc.runAllTasks(); }

    /** A key press: K, E, ESCAPE or any letter. */
    public void key(String name) {
        int code = name.equalsIgnoreCase("ESCAPE") ? GLFW.GLFW_KEY_ESCAPE
                : name.length() == 1 && Character.isLetter(name.charAt(0)) ? GLFW.GLFW_KEY_A + Character.toUpperCase(name.charAt(0)) - 'A'
                : -1;
        if (code < 0) throw new IllegalArgumentException("Unknown key " + name);
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_7933_(code, 0, 0);
        } else if (mc.f_91074_ == null || code == GLFW.GLFW_KEY_ESCAPE) {
            return;
        } else if (code == GLFW.GLFW_KEY_E) {
            mc.m_91152_(mc.f_91074_.m_7500_() ? new CreativeModeInventoryScreen() : new InventoryScreen());
        } else {
            keys.stream().filter(mapping -> mapping.key() == code).forEach(KeyMapping::click);
        }
    }

    /** A left click at GUI coordinates on the open screen. */
    public void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (mc.f_91080_ != null) mc.f_91080_.m_94757_(x, y);
        if (mc.f_91080_ != null) mc.f_91080_.m_6375_(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        if (mc.f_91080_ != null) mc.f_91080_.m_6348_(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** Draws one frame (the HUD overlays while in a world, then the open screen); one line per text drawn. */
    public List<String> render() {
        frame = new GuiGraphics(mc.guiWidth, mc.guiHeight);
        if (mc.f_91073_ != null) {
            for (IGuiOverlay overlay : overlays) overlay.render(gui, frame, 0, mc.guiWidth, mc.guiHeight);
        }
        Screen screen = mc.f_91080_;
        if (screen != null) {
            screen.m_280264_(frame, mouseX, mouseY, 0);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, frame, mouseX, mouseY));
        }
        return frame.texts();
    }

    public void screenshot(Path png) {
        if (frame == null) render();
        try {
            ImageIO.write(frame.image(), "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
