// Stand-in for NeoForge 21.1 (bus): base of every event.
package net.neoforged.bus.api;

public abstract class Event {
    // Read and written by ICancellableEvent's default methods, as in the real bus.
    boolean isCanceled;

    protected Event() {
    }
}
