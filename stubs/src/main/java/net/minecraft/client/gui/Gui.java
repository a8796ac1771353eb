// Stand-in for Minecraft's Gui: holds the current screen and sizes each screen it opens.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private final int width;
    private final int height;
    private final Font font = new Font();
    private Screen screen;

    public Gui(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Makes the screen the current one; null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.width = width;
            screen.height = height;
            screen.font = font;
        }
    }

    public Screen screen() {
        return screen;
    }
}
