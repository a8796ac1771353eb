// Stand-in for Minecraft's ClientWaypointManager: the waypoints (other players) the locator bar tracks.
package net.minecraft.client.waypoints;

import java.util.HashSet;
import java.util.Set;

public class ClientWaypointManager {
    private final Set<Object> tracked = new HashSet<>();

    public void track(Object waypoint) {
        tracked.add(waypoint);
    }

    public void untrack(Object waypoint) {
        tracked.remove(waypoint);
    }

    public boolean hasWaypoints() {
        return !tracked.isEmpty();
    }
}
