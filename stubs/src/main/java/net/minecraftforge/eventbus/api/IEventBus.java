// Stand-in for Forge 47: an event bus (the game bus and one bus per mod).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is taken from the listener's lambda or method reference. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Called only for generic events whose generic type is exactly genericClassFilter. */
    <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> genericClassFilter, Consumer<T> consumer);

    /** A Class: its static @SubscribeEvent methods; any other object: its instance ones. */
    void register(Object target);

    /** Returns whether the event ended up canceled. */
    boolean post(Event event);
}
