// Stand-in for Minecraft 1.20.1 (this project's host stub): the client, its screen, world copy and task queue.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import com.mojang.authlib.minecraft.MinecraftSessionService;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.SkinManager;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft implements Executor {
    private static Minecraft instance;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final MinecraftSessionService sessions = (profile, secure) -> profile;
    private final SkinManager skins = new SkinManager();
    private final EntityRenderDispatcher entityRenderer = new EntityRenderDispatcher();
    /** player */
    public LocalPlayer f_91074_;
    /** level */
    public ClientLevel f_91073_;
    /** screen */
    public Screen f_91080_;
    /** font */
    public final Font f_91062_ = new Font();
    /** options */
    public final Options f_91066_ = new Options();
    /** The connection while the local player is in a world. */
    public ClientPacketListener connection;
    /** The GUI size screens are laid out in. */
    public int guiWidth = 960, guiHeight = 540;

    public Minecraft() { instance = this; }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs queued tasks (also those queued meanwhile); whether any ran. */
    public boolean runAllTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) task.run();
        return ran;
    }

    /** setScreen: Forge's Opening event may cancel or swap the new screen; the old one is told it was removed. */
    public void m_91152_(Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(f_91080_, screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        Screen old = f_91080_;
        if (old != null && old != screen) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** getConnection */
    public ClientPacketListener m_91403_() { return connection; }
    /** getMinecraftSessionService */
    public MinecraftSessionService m_91108_() { return sessions; }
    /** getSkinManager */
    public SkinManager m_91109_() { return skins; }
    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderer; }
}
