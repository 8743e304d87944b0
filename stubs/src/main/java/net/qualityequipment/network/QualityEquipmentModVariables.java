// Stand-in for Quality Equipment: its global variables (the item classes treated as quality tools).
package net.qualityequipment.network;

import java.util.ArrayList;
import java.util.List;

public class QualityEquipmentModVariables {
    public static ArrayList tetraItems = new ArrayList<>(List.of(
            "se.mickelus.tetra.items.modular.impl.ModularBladedItem",
            "se.mickelus.tetra.items.modular.impl.ModularDoubleHeadedItem"));

    public static boolean isListedTool(Object item) {
        return item != null && tetraItems.contains(item.getClass().getName());
    }
}
