// Stand-in for Minecraft 1.20.1 (this project's host stub): structure templates (none in the stand-in).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructureTemplateManager {
}
