/*
 * Checks that preferences load from a JSON file and reset to defaults when the file is missing,
 * that a blank waypoint name gets a label, and that the locator bar reports players only when
 * there is a player whose waypoint manager tracks something.
 */
package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.emoteselect.client.EmoteSelectPreferences.Waypoint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {
    @TempDir
    Path dir;

    @Test
    void readsTheFileAndFallsBackToDefaultsWithoutOne() throws IOException {
        // The colour -43691 is the same int as 0xFFFF5555, the ARGB value the waypoint record is
        // compared with.
        Path file = Files.writeString(dir.resolve("emoteselect.json"), """
                {"armorVisibility": {"HEAD": 0.25}, "friends": ["Alex"],
                 "waypoints": [{"name": "Home", "dimension": "minecraft:overworld", "x": 10, "y": 64, "z": -20, "color": -43691}]}
                """);
        EmoteSelectPreferences.load(file);
        assertEquals(0.25F, EmoteSelectPreferences.armorVisibility(EquipmentSlot.HEAD));
        // CHEST is absent from the file, so it reads as 1.0.
        assertEquals(1.0F, EmoteSelectPreferences.armorVisibility(EquipmentSlot.CHEST));
        assertEquals(List.of(new Waypoint("Home", "minecraft:overworld", 10, 64, -20, 0xFFFF5555)),
                EmoteSelectPreferences.waypoints());
        assertTrue(EmoteSelectPreferences.isFriend("Alex"));
        assertFalse(EmoteSelectPreferences.isFriend("Steve"));

        // Loading a missing file replaces all stored state, so the friend and the head value from
        // the first load are gone.
        EmoteSelectPreferences.load(dir.resolve("missing.json"));
        assertEquals(List.of(), EmoteSelectPreferences.waypoints());
        assertFalse(EmoteSelectPreferences.isFriend("Alex"));
        assertEquals(1.0F, EmoteSelectPreferences.armorVisibility(EquipmentSlot.HEAD));
    }

    @Test
    void blankWaypointNameGetsAReadableLabel() {
        assertEquals("Home", WaypointLabels.displayName(new Waypoint("Home", "minecraft:overworld", 0, 0, 0, -1)));
        // A name of one space is blank but not empty, and it still gets the label.
        assertEquals("Unnamed waypoint", WaypointLabels.displayName(new Waypoint(" ", "minecraft:overworld", 0, 0, 0, -1)));
    }

    @Test
    void locatorBarHasPlayersOnlyWhileItTracksWaypoints() {
        // Constructing the client makes it the instance that getInstance returns, with no player
        // yet.
        Minecraft client = new Minecraft(480, 270);
        assertFalse(VanillaLocatorBarState.playersAvailable());
        client.player = new LocalPlayer("Steve");
        assertFalse(VanillaLocatorBarState.playersAvailable());
        client.player.connection.getWaypointManager().track("Alex");
        assertTrue(VanillaLocatorBarState.playersAvailable());
    }
}
