// Stand-in for Forge 47: posted on each mod bus so mods register their capability types.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) { CapabilityManager.get(type.getName()).markRegistered(); }
}
