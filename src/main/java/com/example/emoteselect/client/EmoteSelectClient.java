/*
 * Client entry point: loads the preferences first, binds the atlas key to M, and at the end of
 * each client tick lets AtlasChunkData capture before it opens any atlas screens that key presses
 * have queued.
 */
package com.example.emoteselect.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import org.lwjgl.glfw.GLFW;

public class EmoteSelectClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EmoteSelectPreferences.load(FabricLoader.getInstance().getConfigDir().resolve("emoteselect.json"));
        KeyMapping treeAtlasKey = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.emoteselect.tree_atlas",
                InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_M, KeyMapping.Category.MISC));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            AtlasChunkData.tick(client);
            // Each queued press opens its own screen over the current one, so two presses in one
            // tick stack two atlas screens.
            while (treeAtlasKey.consumeClick()) {
                client.gui.setScreen(new TreeAtlasScreen(client.gui.screen()));
            }
        });
    }
}
