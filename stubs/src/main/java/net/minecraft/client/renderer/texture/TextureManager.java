// Stand-in for Minecraft's TextureManager: the textures registered under their identifiers.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, DynamicTexture> textures = new HashMap<>();

    public void register(Identifier id, DynamicTexture texture) {
        textures.put(id, texture);
    }

    public void release(Identifier id) {
        textures.remove(id);
    }

    /**
     * Unknown ids give null here; Minecraft loads one instead.
     */
    public DynamicTexture getTexture(Identifier id) {
        return textures.get(id);
    }
}
