/*
 * Checks that ScreenEvents.remove(null) returns a fresh event on each call, so a listener
 * registered on one is never run by invoking another.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertNotSame;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

class FabricScreenEventsNullGuardTest {

    @Test
    void screenRemoveEventsOfANullScreenDoNothing() {
        ScreenEvents.remove(null).register(screen -> {
            throw new AssertionError("a listener of no screen ran");
        });
        ScreenEvents.remove(null).invoker().onRemove(null);
        assertNotSame(ScreenEvents.remove(null), ScreenEvents.remove(null));
    }
}
