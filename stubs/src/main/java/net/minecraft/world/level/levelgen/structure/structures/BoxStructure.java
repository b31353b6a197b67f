// Stand-in for Minecraft 1.20.1 (this project's host stub): villages and outposts as a few box pieces around the chunk's centre.
package net.minecraft.world.level.levelgen.structure.structures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public class BoxStructure extends Structure {
    private final Block block;
    /** x, z offsets from the centre and the size of each box piece */
    private final int[][] boxes;

    public BoxStructure(Block block, int[]... boxes) {
        this.block = block;
        this.boxes = boxes;
    }

    /** A village: a well in the middle and houses to the east, west and north. */
    public static BoxStructure village(Block block) {
        return new BoxStructure(block, new int[] {-2, -2, 5}, new int[] {10, -3, 7}, new int[] {-16, -3, 7}, new int[] {-3, -16, 7});
    }

    @Override
    protected List<StructurePiece> layout(ChunkPos chunk, int surface) {
        int cx = chunk.x() * 16 + 8, cz = chunk.z() * 16 + 8;
        List<StructurePiece> pieces = new ArrayList<>();
        for (int[] b : boxes) {
            pieces.add(new BoxPiece(new BoundingBox(cx + b[0], surface, cz + b[1],
                    cx + b[0] + b[2] - 1, surface + 4, cz + b[1] + b[2] - 1), block));
        }
        return pieces;
    }
}
