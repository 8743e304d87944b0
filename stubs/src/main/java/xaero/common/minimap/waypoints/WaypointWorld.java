// Stand-in for Xaero's Minimap: one world's waypoint sets, with the current one.
package xaero.common.minimap.waypoints;

public class WaypointWorld {
    private final WaypointSet currentSet = new WaypointSet("gui.xaero_default");

    public WaypointSet getCurrentSet() {
        return currentSet;
    }
}
