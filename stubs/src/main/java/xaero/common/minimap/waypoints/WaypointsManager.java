// Stand-in for Xaero's Minimap: the waypoint worlds of a session, with the current one.
package xaero.common.minimap.waypoints;

public class WaypointsManager {
    private final WaypointWorld currentWorld = new WaypointWorld();

    public WaypointWorld getCurrentWorld() {
        return currentWorld;
    }
}
