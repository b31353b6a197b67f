// Stand-in for Minecraft 1.20.1 (this project's host stub): an id argument such as minecraft:speed.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    private static final SimpleCommandExceptionType INVALID = new SimpleCommandExceptionType(new LiteralMessage("Invalid ID"));

    /** id() */
    public static ResourceLocationArgument m_106984_() { return new ResourceLocationArgument(); }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_:./-".indexOf(reader.peek()) >= 0) reader.skip();
        ResourceLocation id = ResourceLocation.m_135820_(reader.getString().substring(start, reader.getCursor()));
        // The error context here points past the id, while Minecraft first moves the cursor back
        // to the id's start.
        if (id == null) throw INVALID.createWithContext(reader);
        return id;
    }
}
