// Stand-in for Fabric API's KeyMappingHelper: adds a mod's key mappings to the game's controls.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        MAPPINGS.add(mapping);
        return mapping;
    }

    /** The game's side: a key press reaches every registered mapping bound to that key. */
    public static void press(int key) {
        for (KeyMapping mapping : MAPPINGS) {
            mapping.press(key);
        }
    }
}
