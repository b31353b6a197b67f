// Stand-in for Minecraft 1.20.1 (this project's host stub): who runs a command, with what permission; feedback is printed.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    private final String name;

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission, String name) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
        this.name = name;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permission >= level; }
    /** getServer */
    public MinecraftServer m_81377_() { return server; }
    /** getEntity */
    public Entity m_81373_() { return entity; }

    /** sendSuccess */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        // Prints the message and ignores broadcastToOps, while Minecraft sends it to the source's
        // output and, when asked, to operators.
        System.out.println(message.get().getString());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        System.out.println("error: " + message.getString());
    }
}
