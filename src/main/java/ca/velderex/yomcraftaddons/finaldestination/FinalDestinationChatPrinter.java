/*
 * Shows a local chat line of the form [THE END x, ~, z] to the client player. All game classes are
 * reached by reflection, so this class loads even where client classes are absent. It returns
 * quietly when there is no player, and any failure only goes to standard error.
 */
package ca.velderex.yomcraftaddons.finaldestination;

public final class FinalDestinationChatPrinter {
    private FinalDestinationChatPrinter() {}

    public static void printCoords(int x, int z) {
        try {
            Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
            Object minecraft = minecraftClass.getMethod("getInstance").invoke(null);
            Object player = minecraftClass.getField("player").get(minecraft);
            if (player == null) {
                return;
            }

            Class<?> componentClass = Class.forName("net.minecraft.network.chat.Component");
            Object component = componentClass.getMethod("literal", String.class)
                    .invoke(null, "[THE END " + x + ", ~, " + z + "]");

            player.getClass()
                    .getMethod("displayClientMessage", componentClass, boolean.class)
                    .invoke(player, component, false);
        } catch (Throwable t) {
            System.err.println("[YomCraft Addons] Could not print THE END coordinates in chat: " + t);
        }
    }
}
