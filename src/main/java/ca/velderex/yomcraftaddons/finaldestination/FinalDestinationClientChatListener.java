/*
 * Watches incoming system chat for a bracketed coordinate line tied to strongholds. It hides that
 * line and turns it into a minimap waypoint named THE END. Because the minimap may not be ready
 * yet, a daemon thread keeps queueing the waypoint work on the game's main thread and polls a flag
 * for success. On success it prints the coordinates through FinalDestinationChatPrinter. Minimap
 * access goes through reflection, and errors end up as log lines, not thrown exceptions.
 */
package ca.velderex.yomcraftaddons.finaldestination;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;

/**
 * Client-only listener that intercepts stronghold coordinate lines in system chat and retries
 * Xaero waypoint creation until Xaero finishes initializing.
 */
public final class FinalDestinationClientChatListener implements Consumer<ClientChatReceivedEvent.System> {
    /**
     * Matches [x, y, z] with optional spaces, where y may be ~ or an integer. Group 1 is x and
     * group 2 is z, so [0, ~, -100000] gives x 0 and z -100000.
     */
    private static final Pattern COORDS = Pattern.compile("\\[\\s*(-?\\d+)\\s*,\\s*(?:~|-?\\d+)\\s*,\\s*(-?\\d+)\\s*\\]");

    @Override
    public void accept(ClientChatReceivedEvent.System event) {
        String text;
        try {
            text = event.getMessage().getString();
        } catch (Throwable ignored) {
            return;
        }

        String lower = text.toLowerCase(Locale.ROOT);
        // Only lines that mention a stronghold in any letter case, or that begin with the given
        // prefix, are parsed. All other chat passes through untouched.
        if (!(lower.contains("stronghold") || lower.contains("betterstrongholds") || text.startsWith("[YOMFD "))) {
            return;
        }

        Matcher matcher = COORDS.matcher(text);
        if (!matcher.find()) {
            return;
        }

        int x = Integer.parseInt(matcher.group(1));
        int z = Integer.parseInt(matcher.group(2));
        // Hides the original line once coordinates are parsed. The player only sees the printer's
        // line, and only after the waypoint is added.
        event.setCanceled(true);

        Thread worker = new Thread(() -> {
            Throwable lastError = null;
            // Each attempt takes about 500 ms: either two 250 ms sleeps, or one 500 ms sleep after
            // an exception. So 120 attempts span roughly one minute.
            for (int i = 0; i < 120; i++) { // 60 seconds total retry window.
                // These are created fresh for each attempt. The main-thread task writes them, and
                // this thread reads them after the sleep.
                final AtomicBoolean ready = new AtomicBoolean();
                final AtomicReference<Throwable> error = new AtomicReference<>();
                try {
                    Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
                    Object minecraft = minecraftClass.getMethod("getInstance").invoke(null);
                    Runnable task = () -> {
                        try {
                            addXaeroWaypoint(x, z);
                            ready.set(true);
                        } catch (Throwable t) {
                            error.set(unwrap(t));
                        }
                    };

                    // Minecraft.execute hands the task to the game thread, where minimap state is
                    // changed. This worker only waits and checks the result.
                    minecraftClass.getMethod("execute", Runnable.class).invoke(minecraft, task);
                    Thread.sleep(250L); // Give the main-thread task room to run.
                    if (ready.get()) {
                        try {
                            Class.forName("ca.velderex.yomcraftaddons.finaldestination.FinalDestinationChatPrinter")
                                    .getMethod("printCoords", int.class, int.class)
                                    .invoke(null, x, z);
                        } catch (Throwable ignored) {
                        }
                        System.out.println("[YomCraft Addons] THE END Xaero waypoint ready at " + x + ", " + z + ".");
                        return;
                    }
                    // Keeps the latest failure reason, such as the session not being ready, for
                    // the timeout message.
                    if (error.get() != null) {
                        lastError = error.get();
                    }
                    Thread.sleep(250L);
                } catch (Throwable t) {
                    lastError = unwrap(t);
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            System.err.println("[YomCraft Addons] THE END waypoint retry timed out after 60s: " + lastError);
        }, "YomCraft-THE-END-Xaero-Retry");
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * Reflection wraps exceptions thrown by the invoked method in InvocationTargetException.
     * Returning the cause makes the log show the real error.
     */
    private static Throwable unwrap(Throwable t) {
        if (t instanceof InvocationTargetException && ((InvocationTargetException) t).getCause() != null) {
            return ((InvocationTargetException) t).getCause();
        }
        return t;
    }

    /**
     * Runs on the game thread. It throws while the minimap session or its current world is
     * missing, which makes the worker retry.
     */
    private static void addXaeroWaypoint(int x, int z) throws Exception {
        Class<?> sessionClass = Class.forName("xaero.common.XaeroMinimapSession");
        Object session = sessionClass.getMethod("getCurrentSession").invoke(null);
        if (session == null) {
            throw new IllegalStateException("Xaero session not ready");
        }

        Object manager = sessionClass.getMethod("getWaypointsManager").invoke(session);
        Object world = manager.getClass().getMethod("getCurrentWorld").invoke(manager);
        if (world == null) {
            throw new IllegalStateException("Xaero current world not ready");
        }

        Object set = world.getClass().getMethod("getCurrentSet").invoke(world);
        List<Object> list = (List<Object>) set.getClass().getMethod("getList").invoke(set);
        // Removes any waypoints named THE END or FINAL DESTINATION first, so repeated runs leave a
        // single one.
        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
            Object existing = it.next();
            Object name = existing.getClass().getMethod("getName").invoke(existing);
            if ("THE END".equals(name) || "FINAL DESTINATION".equals(name)) {
                it.remove();
            }
        }

        Class<?> waypointClass = Class.forName("xaero.common.minimap.waypoints.Waypoint");
        // The waypoint is built at the fixed height 64. The next two calls clear its y-included
        // and temporary flags before it is added to the current set's list.
        Object waypoint = waypointClass.getConstructor(int.class, int.class, int.class, String.class, String.class, int.class)
                .newInstance(x, 64, z, "THE END", "TE", 4);
        waypointClass.getMethod("setYIncluded", boolean.class).invoke(waypoint, false);
        waypointClass.getMethod("setTemporary", boolean.class).invoke(waypoint, false);
        list.add(waypoint);
    }
}
