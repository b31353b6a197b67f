// Stand-in for Minecraft 1.20.1 (this project's host stub): a widget's hover text, wrapped at 170 units.
package net.minecraft.client.gui.components;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Tooltip {
    private final Component message;

    private Tooltip(Component message) { this.message = message; }

    /** create */
    public static Tooltip m_257550_(Component message) { return new Tooltip(message); }

    public List<FormattedCharSequence> lines() { return Minecraft.m_91087_().f_91062_.m_92923_(message, 170); }
}
