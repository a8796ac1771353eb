/*
 * Draws the stored chunk tiles of one dimension onto a map rectangle in the GUI, centered on a
 * world position at four blocks per screen pixel. Each visible tile is shrunk to a 4 by 4 texture,
 * registered with the texture manager the first time it is needed, cached by key and then blitted.
 * The method returns counts and timings for the frame.
 */
package com.example.emoteselect.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class AtlasMapRenderer {
    /**
     * Each 16-block chunk becomes 16 / 4 = 4 pixels on a side, both in its texture and on screen.
     */
    static final int BLOCKS_PER_PIXEL = 4;
    private static final Map<String, Identifier> TILE_TEXTURES = new HashMap<>();
    private static final Map<String, Long> TILE_TEXTURE_UPLOADS = new HashMap<>();

    private AtlasMapRenderer() {
    }

    public static RenderStats render(GuiGraphicsExtractor graphics, String dimension, double centerX, double centerZ, int mapX, int mapY, int mapWidth, int mapHeight) {
        long start = System.nanoTime();
        long visibleStart = start;
        int visibleTiles = 0;
        int renderedTiles = 0;
        int tileRebuilds = 0;
        int textureUploads = 0;
        int totalStoredTiles = 0;

        for (AtlasChunkData.Tile tile : AtlasChunkData.tiles()) {
            if (!dimension.equals(tile.dimension())) {
                continue;
            }

            totalStoredTiles++;
            // These are the screen positions of the tile's first and last block columns. With
            // centerX 0, mapX 10 and mapWidth 200, chunk 2 spans blocks 32 to 47, giving 10 + 100
            // + round(8) = 118 and 10 + 100 + round(11.75) = 122.
            int tileMinScreenX = worldToScreenX(tile.chunkX() * 16, centerX, mapX, mapWidth);
            int tileMaxScreenX = worldToScreenX(tile.chunkX() * 16 + 15, centerX, mapX, mapWidth);
            int tileMinScreenY = worldToScreenZ(tile.chunkZ() * 16, centerZ, mapY, mapHeight);
            int tileMaxScreenY = worldToScreenZ(tile.chunkZ() * 16 + 15, centerZ, mapY, mapHeight);

            // Only tiles that lie wholly outside the rectangle are skipped; a tile that partly
            // overlaps it is drawn in full from its minimum corner.
            if (tileMaxScreenX < mapX
                    || tileMinScreenX >= mapX + mapWidth
                    || tileMaxScreenY < mapY
                    || tileMinScreenY >= mapY + mapHeight) {
                continue;
            }

            visibleTiles++;
            String key = textureKey(tile);
            Identifier texture = TILE_TEXTURES.get(key);
            // Textures are built once per key and reused on later frames until leaving the world
            // releases them.
            if (texture == null) {
                texture = createTileTexture(tile, key);
                tileRebuilds++;
                textureUploads++;
            }

            // The whole 4 by 4 texture, from u and v of 0, is drawn at 4 by 4 pixels.
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture, tileMinScreenX, tileMinScreenY, 0.0F, 0.0F, BLOCKS_PER_PIXEL, BLOCKS_PER_PIXEL, BLOCKS_PER_PIXEL, BLOCKS_PER_PIXEL);
            renderedTiles++;
            AtlasChunkData.markTileRendered(tile);
        }

        long end = System.nanoTime();
        return new RenderStats(totalStoredTiles, visibleTiles, renderedTiles, tileRebuilds, textureUploads, visibleStart - start, end - visibleStart, end - start);
    }

    static void releaseTileTextures() {
        // Each registered texture is released before the maps are cleared, so the texture manager
        // gives up the textures and later frames build fresh ones.
        TILE_TEXTURES.values().forEach(Minecraft.getInstance().getTextureManager()::release);
        TILE_TEXTURES.clear();
        TILE_TEXTURE_UPLOADS.clear();
    }

    /**
     * Averages the 16 block colors of a 4 by 4 square channel by channel, ignoring the source
     * alpha, and returns an opaque color. Integer division truncates, so red values that sum to
     * 2000 give 2000 / 16 = 125.
     */
    private static int averageColor(AtlasChunkData.Tile tile, int startX, int startZ) {
        int red = 0;
        int green = 0;
        int blue = 0;
        int count = 0;
        for (int z = 0; z < BLOCKS_PER_PIXEL; z++) {
            for (int x = 0; x < BLOCKS_PER_PIXEL; x++) {
                int color = tile.color(startX + x, startZ + z);
                red += (color >> 16) & 0xFF;
                green += (color >> 8) & 0xFF;
                blue += color & 0xFF;
                count++;
            }
        }
        return 0xFF000000 | ((red / count) << 16) | ((green / count) << 8) | (blue / count);
    }

    private static Identifier createTileTexture(AtlasChunkData.Tile tile, String key) {
        int size = 16 / BLOCKS_PER_PIXEL;
        NativeImage image = new NativeImage(size, size, false);
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                // The averages are in ARGB order, but setPixelABGR expects ABGR, so the red and
                // blue channels are swapped first.
                image.setPixelABGR(x, z, argbToAbgr(averageColor(tile, x * BLOCKS_PER_PIXEL, z * BLOCKS_PER_PIXEL)));
            }
        }

        // The texture key turns the colon of the dimension id into a path separator, since a colon
        // is not valid inside an identifier path.
        Identifier id = Identifier.fromNamespaceAndPath("emoteselect", "atlas_tiles/" + key);
        DynamicTexture texture = new DynamicTexture(() -> "tree_atlas_" + key, image);
        Minecraft.getInstance().getTextureManager().register(id, texture);
        // Uploading straight after registration means the image data is in place before the first
        // blit uses it.
        texture.upload();
        TILE_TEXTURES.put(key, id);
        TILE_TEXTURE_UPLOADS.put(key, System.currentTimeMillis());
        return id;
    }

    private static int argbToAbgr(int argb) {
        // Alpha and green stay where they are while red and blue trade places: 0xFF112233 becomes
        // 0xFF332211.
        return (argb & 0xFF00FF00) | ((argb & 0x00FF0000) >> 16) | ((argb & 0x000000FF) << 16);
    }

    private static String textureKey(AtlasChunkData.Tile tile) {
        return tile.dimension().replace(':', '/').replace('.', '_') + "/" + tile.chunkX() + "_" + tile.chunkZ();
    }

    private static int worldToScreenX(double worldX, double centerX, int mapX, int mapWidth) {
        // The offset from the center is converted to pixels and rounded, then added to the middle
        // of the map; blocks west of the center give negative offsets that land left of the
        // middle.
        return mapX + mapWidth / 2 + (int) Math.round((worldX - centerX) / BLOCKS_PER_PIXEL);
    }

    private static int worldToScreenZ(double worldZ, double centerZ, int mapY, int mapHeight) {
        return mapY + mapHeight / 2 + (int) Math.round((worldZ - centerZ) / BLOCKS_PER_PIXEL);
    }

    /**
     * In the code shown, tile rebuilds and texture uploads are always increased together, so both
     * count the textures created during this frame.
     */
    public record RenderStats(
            int totalStoredTiles,
            int visibleTiles,
            int renderedTiles,
            int tileRebuildsThisFrame,
            int textureUploadsThisFrame,
            long visibleTileNanos,
            long terrainNanos,
            long totalNanos) {
    }
}
