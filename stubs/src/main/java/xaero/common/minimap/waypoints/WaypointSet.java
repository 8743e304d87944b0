// Stand-in for Xaero's Minimap: a named list of waypoints.
package xaero.common.minimap.waypoints;

import java.util.ArrayList;

public class WaypointSet {
    private final String name; // the set's label, e.g. gui.xaero_default
    private final ArrayList<Waypoint> list = new ArrayList<>();

    public WaypointSet(String name) {
        this.name = name;
    }

    public ArrayList<Waypoint> getList() {
        return list;
    }
}
