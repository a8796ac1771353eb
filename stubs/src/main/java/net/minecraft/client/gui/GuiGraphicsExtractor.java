// Stand-in for Minecraft's GuiGraphicsExtractor: paints a GUI frame into a picture the size of the screen.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private Font tooltipFont;
    private Component tooltip;
    private int tooltipX;
    private int tooltipY;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    public Component tooltip() {
        return tooltip;
    }

    /** Fills the rectangle between the two corners, blending by the colour's alpha. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void outline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        graphics.setFont(font.awt);
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        graphics.setFont(font.awt);
        text(font, text, x - graphics.getFontMetrics().stringWidth(text) / 2, y, color);
    }

    /** Copies a width x height region from (u, v) of the texture registered under the id, if it was uploaded. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /** Draws the regionWidth x regionHeight region from (u, v) scaled to width x height, taking each pixel's centre. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        DynamicTexture registered = Minecraft.getInstance().getTextureManager().getTexture(texture);
        NativeImage pixels = registered == null ? null : registered.uploaded();
        if (pixels == null) {
            return;
        }
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int px = (int) ((u + (dx + 0.5F) * regionWidth / width) * pixels.getWidth() / textureWidth);
                int py = (int) ((v + (dy + 0.5F) * regionHeight / height) * pixels.getHeight() / textureHeight);
                if (px < pixels.getWidth() && py < pixels.getHeight()) {
                    fill(x + dx, y + dy, x + dx + 1, y + dy + 1, pixels.getPixel(px, py));
                }
            }
        }
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        tooltipFont = font;
        tooltip = text;
        tooltipX = x;
        tooltipY = y;
    }

    /** Draws the tooltip set during the frame over everything else; the game calls it once after the screen. */
    public void renderDeferredElements() {
        if (tooltip == null) {
            return;
        }
        graphics.setFont(tooltipFont.awt);
        int width = graphics.getFontMetrics().stringWidth(tooltip.getString()) + 6;
        int x = Math.min(tooltipX + 12, image.getWidth() - width);
        int y = Math.max(tooltipY - 12, 0);
        fill(x, y, x + width, y + 14, 0xF0100010);
        outline(x, y, width, 14, 0xFF5000FF);
        text(tooltipFont, tooltip.getString(), x + 3, y + 2, 0xFFFFFFFF);
    }
}
