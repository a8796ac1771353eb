// Stand-in for Minecraft's ClientPacketListener: the local player's connection, holding its waypoint manager.
package net.minecraft.client.multiplayer;

import net.minecraft.client.waypoints.ClientWaypointManager;

public class ClientPacketListener {
    private final ClientWaypointManager waypointManager = new ClientWaypointManager();

    public ClientWaypointManager getWaypointManager() {
        return waypointManager;
    }
}
