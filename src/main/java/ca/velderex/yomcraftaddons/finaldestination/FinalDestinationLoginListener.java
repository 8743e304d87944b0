/*
 * On each player login, makes the server send that player a tellraw line holding fixed coordinates
 * and a stronghold keyword, which FinalDestinationClientChatListener catches on the client.
 * Loading this class also registers that client chat listener on the game event bus, but only when
 * the client event class can be found. The command runs through a source raised to permission
 * level 4, so the player's own permission level does not matter. Every failure is logged with its
 * unwrapped cause.
 */
package ca.velderex.yomcraftaddons.finaldestination;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class FinalDestinationLoginListener implements Consumer<PlayerEvent.PlayerLoggedInEvent> {
    static {
        // Runs once per class load, not once per login.
        try {
            Class.forName("net.neoforged.neoforge.client.event.ClientChatReceivedEvent$System");
            NeoForge.EVENT_BUS.addListener(new FinalDestinationClientChatListener());
            System.out.println("[YomCraft Addons] THE END client Xaero listener registered.");
        } catch (Throwable ignored) {
            // Not present on dedicated server or before client classes are available.
        }
    }
    @Override
    public void accept(PlayerEvent.PlayerLoggedInEvent event) {
        try {
            Player player = event.getEntity();
            Object server = player.getClass().getMethod("getServer").invoke(player);
            // With no server object there is nowhere to run the command, so the login is ignored.
            if (server == null) {
                return;
            }

            Object source = player.getClass().getMethod("createCommandSourceStack").invoke(player);
            Object opSource = source.getClass().getMethod("withPermission", int.class).invoke(source, 4);
            Object commands = server.getClass().getMethod("getCommands").invoke(server);

            // Prefer performPrefixedCommand(source, command), fall back to performCommand(source, command).
            // A method is chosen only if its source parameter accepts the command source.
            Method method = null;
            // getMethods returns methods in no fixed order. A matching performCommand seen first
            // is only held, and a later performPrefixedCommand replaces it and ends the scan.
            for (Method m : commands.getClass().getMethods()) {
                if ((m.getName().equals("performPrefixedCommand") || m.getName().equals("performCommand")) &&
                        m.getParameterCount() == 2 &&
                        m.getParameterTypes()[1] == String.class &&
                        m.getParameterTypes()[0].isInstance(opSource)) {
                    if (m.getName().equals("performPrefixedCommand")) {
                        method = m;
                        break;
                    }
                    if (method == null) {
                        method = m;
                    }
                }
            }

            if (method == null) {
                throw new NoSuchMethodException("compatible performPrefixedCommand/performCommand");
            }
            // Sends a fixed stronghold coordinate line to the player for the client listener to pick up.
            String tellraw = "tellraw @s {\"text\":\"[0, ~, -100000] betterstrongholds:stronghold\"}";
            method.invoke(commands, opSource, tellraw);
            System.out.println("[YomCraft Addons] THE END fixed waypoint dispatched at 0, -100000.");
        } catch (Throwable t) {
            Throwable cause = t;
            // Reflection failures arrive wrapped in InvocationTargetException, so the cause is
            // logged instead when one is present.
            if (t instanceof InvocationTargetException && ((InvocationTargetException) t).getCause() != null) {
                cause = ((InvocationTargetException) t).getCause();
            }
            System.err.println("[YomCraft Addons] Final Destination locate failed: " + cause);
            cause.printStackTrace();
        }
    }
}
