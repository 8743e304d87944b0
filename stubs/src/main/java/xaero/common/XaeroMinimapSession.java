// Stand-in for Xaero's Minimap: the client's minimap session and its waypoints.
package xaero.common;

import xaero.common.core.XaeroMinimapCore;
import xaero.common.minimap.waypoints.WaypointsManager;

public class XaeroMinimapSession {
    private final WaypointsManager waypointsManager = new WaypointsManager();

    public static XaeroMinimapSession getCurrentSession() {
        return XaeroMinimapCore.currentSession;
    }

    public WaypointsManager getWaypointsManager() {
        return waypointsManager;
    }
}
