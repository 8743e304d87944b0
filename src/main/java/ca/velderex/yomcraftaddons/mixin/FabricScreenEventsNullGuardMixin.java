/*
 * Guards ScreenEvents.remove against a null screen by returning a freshly built event instead of
 * letting the original method run. @Pseudo lets the mixin target a class that may be absent at run
 * time.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.fabricmc.fabric.api.client.screen.v1.ScreenEvents", remap = false)
public abstract class FabricScreenEventsNullGuardMixin {
    @Inject(method = "remove", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$ignoreNullScreen(Screen screen, CallbackInfoReturnable<Event<ScreenEvents.Remove>> returnable) {
        if (screen == null) {
            // The invoker ignores its listeners and does nothing. Each null call gets a separate
            // new event.
            returnable.setReturnValue(EventFactory.createArrayBacked(ScreenEvents.Remove.class, removes -> closedScreen -> {
            }));
        }
    }
}
