package com.example.emoteselect.client;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.EquipmentSlot;

/**
 * The player's preferences from a JSON file: armour visibility per equipment slot, waypoints and
 * friends. Without a file there are no waypoints or friends and every slot is fully visible.
 */
public final class EmoteSelectPreferences {
    private static final Gson GSON = new Gson();
    private static Stored stored = new Stored();

    private EmoteSelectPreferences() {
    }

    public static void load(Path file) {
        if (!Files.exists(file)) {
            stored = new Stored();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            stored = GSON.fromJson(reader, Stored.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 1.0 is fully visible; a slot the file does not set is 1.0.
     */
    public static float armorVisibility(EquipmentSlot slot) {
        return stored.armorVisibility.getOrDefault(slot, 1.0F);
    }

    public static List<Waypoint> waypoints() {
        return stored.waypoints;
    }

    public static boolean isFriend(String playerName) {
        return stored.friends.contains(playerName);
    }

    /**
     * color is ARGB.
     */
    public record Waypoint(String name, String dimension, int x, int y, int z, int color) {
    }

    private static final class Stored {
        private Map<EquipmentSlot, Float> armorVisibility = Map.of();
        private List<Waypoint> waypoints = List.of();
        private Set<String> friends = Set.of();
    }
}
