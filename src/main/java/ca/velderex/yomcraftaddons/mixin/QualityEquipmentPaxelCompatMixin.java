/*
 * Adds the paxel item class name to the quality-equipment list of tool class names. It runs right
 * after that class's static initializer returns, so the list already exists when it is read.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.util.ArrayList;

import net.qualityequipment.network.QualityEquipmentModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.qualityequipment.network.QualityEquipmentModVariables", remap = false)
public abstract class QualityEquipmentPaxelCompatMixin {
    private static final String PAXEL_CLASS = "net.teamsolar.simple_paxels.item.custom.PaxelItem";

    @Inject(method = "<clinit>()V", at = @At("RETURN"), remap = false)
    private static void yom$registerPaxelsAsQualityTools(CallbackInfo ci) {
        // The list is raw-typed and holds class-name strings. A null list or an entry already
        // present leaves the list unchanged, so the name is never added twice.
        ArrayList tetraItems = QualityEquipmentModVariables.tetraItems;
        if (tetraItems == null || tetraItems.contains(PAXEL_CLASS)) {
            return;
        }

        tetraItems.add(PAXEL_CLASS);
    }
}
