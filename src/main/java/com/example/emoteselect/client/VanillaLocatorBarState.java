package com.example.emoteselect.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public final class VanillaLocatorBarState {
    private VanillaLocatorBarState() {
    }

    /**
     * True while the local player's waypoint manager tracks any waypoint, which is when the vanilla
     * locator bar shows other players; false without a player.
     */
    public static boolean playersAvailable() {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && player.connection.getWaypointManager().hasWaypoints();
    }
}
