package com.example.emoteselect.client;

public final class WaypointLabels {
    private WaypointLabels() {
    }

    /**
     * The waypoint's name, or "Unnamed waypoint" when the name is blank or missing.
     */
    public static String displayName(EmoteSelectPreferences.Waypoint waypoint) {
        String name = waypoint.name();
        return name == null || name.isBlank() ? "Unnamed waypoint" : name;
    }
}
