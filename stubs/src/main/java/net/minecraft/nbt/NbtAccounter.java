// Stand-in for Minecraft 1.20.1 (this project's host stub): counts the bytes an NBT read takes and stops it over a quota.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;

    public NbtAccounter(long quota) { this.quota = quota; }

    public void accountBytes(long bytes) {
        usage += bytes;
        if (usage > quota) {
            throw new RuntimeException("Tried to read NBT tag that was too big; read " + usage + " bytes, the limit is " + quota);
        }
    }
}
