// Stand-in for Quality Equipment: the reforging station screen.
package net.qualityequipment.client.gui;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.qualityequipment.world.inventory.ReforgingStationGUIMenu;

public class ReforgingStationGUIScreen extends AbstractContainerScreen<ReforgingStationGUIMenu> {
    public ReforgingStationGUIScreen(ReforgingStationGUIMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
