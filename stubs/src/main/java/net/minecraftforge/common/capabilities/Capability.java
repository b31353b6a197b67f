// Stand-in for Forge 47: a capability key, one per type name.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {
    private final String name;
    private volatile boolean registered;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }

    void markRegistered() { registered = true; }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
