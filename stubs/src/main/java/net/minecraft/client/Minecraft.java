// Stand-in for Minecraft's Minecraft: the one client, its player, level, GUI and textures.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui;
    private final TextureManager textureManager = new TextureManager();

    /**
     * Minecraft's constructor takes a launch configuration; this stub takes a GUI size.
     */
    public Minecraft(int guiWidth, int guiHeight) {
        gui = new Gui(guiWidth, guiHeight);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
