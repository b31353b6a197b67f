// Stand-in for Minecraft 1.20.1 (this project's host stub): a generated structure and its pieces.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.pieces.PiecesContainer;

public class StructureStart {
    private final Structure structure;
    private final ChunkPos chunk;
    /**
     * Fixed at construction here, whereas Minecraft's start can raise it through addReference.
     */
    private final int references;
    private final PiecesContainer pieces;

    public StructureStart(Structure structure, ChunkPos chunk, int references, PiecesContainer pieces) {
        this.structure = structure;
        this.chunk = chunk;
        this.references = references;
        this.pieces = pieces;
    }

    /** isValid */
    public boolean m_73603_() { return !pieces.pieces().isEmpty(); }
    /** getPieces */
    public List<StructurePiece> m_73602_() { return pieces.pieces(); }
    /** getStructure */
    public Structure m_226861_() { return structure; }
    /** getChunkPos */
    public ChunkPos m_163625_() { return chunk; }
    /** getReferences */
    public int m_73608_() { return references; }
}
