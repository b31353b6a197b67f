// Stand-in for Forge 47: the event bus implementation.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Class<?> filter, Consumer<Event> action) { }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(eventType(consumer), null, consumer);
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
        add(eventType(consumer), filter, consumer);
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Method method : owner.getMethods()) {
            // A @SubscribeEvent method whose staticness does not match the target is silently
            // skipped here; Forge's bus throws IllegalArgumentException for it instead.
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method needs one Event parameter: " + method);
            }
            Object receiver = isClass ? null : target;
            // The filter is always null here, so a GenericEvent handler registered this way gets
            // every generic type; Forge reads the filter from the parameter's type argument.
            listeners.add(new Listener(params[0], null, event -> invoke(method, receiver, event)));
        }
    }

    @Override
    public boolean post(Event event) {
        // Listeners run strictly in the order they were added; there is no EventPriority ordering
        // as on Forge's bus.
        for (Listener listener : listeners) {
            // Like Forge, a canceled event no longer reaches the remaining listeners.
            if (event.isCanceled()) break;
            if (!listener.type.isInstance(event)) continue;
            if (listener.filter != null
                    && !(event instanceof GenericEvent<?> generic && generic.getGenericType() == listener.filter)) continue;
            listener.action.accept(event);
        }
        return event.isCanceled();
    }

    @SuppressWarnings("unchecked")
    private void add(Class<?> type, Class<?> filter, Consumer<?> consumer) {
        listeners.add(new Listener(type, filter, (Consumer<Event>) consumer));
    }

    private static Class<?> eventType(Consumer<?> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer
                    + "; give the lambda parameter an explicit Event subtype");
        }
        return type;
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error r) throw r;
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
