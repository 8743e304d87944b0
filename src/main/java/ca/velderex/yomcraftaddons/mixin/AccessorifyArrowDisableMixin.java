/*
 * Runs at the start of the target entrypoint's init and turns off the arrow accessory option in
 * the target mod's config, using only reflection. It walks the public fields CONFIG,
 * accessorySettings and arrowAccessory, then calls that option's one-argument set method with
 * false. Any failure along that path is caught and printed to standard error, so startup
 * continues.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Disables Accessorify's Arrow accessory pack very early in the neoforge entrypoint.
 */
@Mixin(targets = "me.pajic.accessorify.platform.neoforge.NeoforgeEntrypoint", remap = false)
public abstract class AccessorifyArrowDisableMixin {
    /**
     * require = 0 lets loading go on without error if init cannot be matched in the target class.
     */
    @Inject(method = "init", at = @At("HEAD"), remap = false, require = 0)
    private static void yomcraft$disableArrowPack(CallbackInfo ci) {
        try {
            Class<?> accessorifyClass = Class.forName("me.pajic.accessorify.Accessorify");
            Object config = accessorifyClass.getField("CONFIG").get(null);
            Object accessorySettings = config.getClass().getField("accessorySettings").get(config);
            Object arrowAccessory = accessorySettings.getClass().getField("arrowAccessory").get(accessorySettings);

            // Find the single-argument "set" method of the config option.
            java.lang.reflect.Method setValue = null;
            for (java.lang.reflect.Method method : arrowAccessory.getClass().getMethods()) {
                if (method.getName().equals("set") && method.getParameterCount() == 1) {
                    setValue = method;
                    break;
                }
            }

            if (setValue != null) {
                // Boolean.FALSE is passed boxed because Method.invoke takes Objects; it is unboxed
                // if the parameter is a primitive boolean.
                setValue.invoke(arrowAccessory, Boolean.FALSE);
            }

            System.out.println("[YomCraft Addons] Disabled Accessorify arrow accessory pack before registration.");
        } catch (Throwable t) {
            // Keep startup alive even if a future Accessorify version changes this API.
            System.err.println("[YomCraft Addons] Could not disable Accessorify arrow accessory: " + t);
        }
    }
}
