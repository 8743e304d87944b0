// Stand-in for NeoForge 21.1 (bus): listener order, first to last.
package net.neoforged.bus.api;

public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
