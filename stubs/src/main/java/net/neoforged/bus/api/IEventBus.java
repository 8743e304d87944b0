// Stand-in for NeoForge 21.1 (bus): the event bus interface.
package net.neoforged.bus.api;

import java.util.function.Consumer;

/**
 * The real interface also declares start() and a per-priority post.
 */
public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    void unregister(Object object);

    <T extends Event> T post(T event);
}
