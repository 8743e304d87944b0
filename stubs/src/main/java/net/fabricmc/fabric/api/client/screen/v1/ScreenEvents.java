// Stand-in for Fabric API (Forgified): per-screen events; remove fires when a screen is closed.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvents {
    private static final Map<Screen, Event<Remove>> REMOVE = Collections.synchronizedMap(new WeakHashMap<>());

    private ScreenEvents() {
    }

    // Like Fabric, a null screen is refused.
    public static Event<Remove> remove(Screen screen) {
        Objects.requireNonNull(screen, "Screen cannot be null");
        return REMOVE.computeIfAbsent(screen, key -> EventFactory.createArrayBacked(Remove.class, removes -> removed -> {
            for (Remove remove : removes) {
                remove.onRemove(removed);
            }
        }));
    }

    @FunctionalInterface
    public interface Remove {
        void onRemove(Screen screen);
    }
}
