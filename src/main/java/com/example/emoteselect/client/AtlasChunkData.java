/*
 * Records the surface colors of chunks near the player on the client. On each tick a cursor moves
 * over a 17 by 17 square of chunks around the player's chunk. Each tick captures at most four
 * loaded chunks that are not yet stored, each as 256 ARGB values taken from the topmost block that
 * has a map color. The static tile map is read by AtlasMapRenderer through tiles(), and that
 * class's textures are released together with the tiles whenever no world is loaded.
 */
package com.example.emoteselect.client;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

/**
 * Surface color tiles keyed by dimension and chunk. A key once stored is skipped by the scanner,
 * so each chunk is captured only once per world; leaving the world forgets all tiles.
 */
public final class AtlasChunkData {
    private static final Map<String, Tile> TILES = new HashMap<>();
    /**
     * The cursor holds offsets from the player's current chunk, not absolute positions. It starts
     * at minus the radius of 8 that tick uses and keeps its place between ticks, so each scan
     * carries on from where the last one stopped.
     */
    private static int scanCursorX = -8;
    private static int scanCursorZ = -8;
    /**
     * Limits the rendered-tile log to about one line per second.
     */
    private static long lastRenderedLogMillis = 0;

    private AtlasChunkData() {
    }

    public static void tick(Minecraft client) {
        if (client.player == null || client.level == null) {
            // Out of a world: its tiles go, as the next world may reuse the same dimension names.
            TILES.clear();
            AtlasMapRenderer.releaseTileTextures();
            return;
        }

        captureAroundPlayer(client, 8);
    }

    public static Collection<Tile> tiles() {
        return TILES.values();
    }

    public static boolean hasTileAtBlock(String dimension, double x, double z) {
        // Flooring before floorDiv keeps negative positions in the right chunk: x = -0.5 floors to
        // -1, and floorDiv(-1, 16) gives chunk -1, where a plain cast would give chunk 0.
        int chunkX = Math.floorDiv((int) Math.floor(x), 16);
        int chunkZ = Math.floorDiv((int) Math.floor(z), 16);
        return TILES.containsKey(key(dimension, chunkX, chunkZ));
    }

    static void markTileRendered(Tile tile) {
        long now = System.currentTimeMillis();
        if (now - lastRenderedLogMillis > 1000) {
            lastRenderedLogMillis = now;
            System.out.println("TREE_ATLAS_TILE_RENDERED dimension=" + tile.dimension()
                    + " chunk=" + tile.chunkX() + "," + tile.chunkZ());
        }
    }

    /**
     * The half extent is mapWidth * 2.0 blocks, which is half the map width times four blocks per
     * pixel; a map 100 pixels wide covers 200 blocks either side of the center.
     */
    public static int visibleTileCount(String dimension, double centerX, double centerZ, int mapWidth, int mapHeight) {
        double minX = centerX - mapWidth * 2.0;
        double maxX = centerX + mapWidth * 2.0;
        double minZ = centerZ - mapHeight * 2.0;
        double maxZ = centerZ + mapHeight * 2.0;
        int count = 0;

        for (Tile tile : TILES.values()) {
            if (!dimension.equals(tile.dimension())) {
                continue;
            }

            int tileMinX = tile.chunkX() * 16;
            int tileMinZ = tile.chunkZ() * 16;
            // The edges are inclusive, so a tile whose 16-block span just touches the window still
            // counts.
            if (tileMinX + 16 >= minX && tileMinX <= maxX && tileMinZ + 16 >= minZ && tileMinZ <= maxZ) {
                count++;
            }
        }

        return count;
    }

    private static void captureAroundPlayer(Minecraft client, int radius) {
        ClientLevel level = client.level;
        String dimension = level.dimension().identifier().toString();
        int centerChunkX = client.player.chunkPosition().x();
        int centerChunkZ = client.player.chunkPosition().z();
        int captured = 0;

        int diameter = radius * 2 + 1;
        int total = diameter * diameter;
        // The loop stops after all 289 cells of the square have been checked or after four
        // captures, which keeps the work done in one tick bounded.
        for (int checked = 0; checked < total && captured < 4; checked++) {
            int chunkX = centerChunkX + scanCursorX;
            int chunkZ = centerChunkZ + scanCursorZ;
            // The cursor moves on before the checks, so a cell that is skipped or captured never
            // stalls the scan.
            advanceCursor(radius);

            String key = key(dimension, chunkX, chunkZ);
            // Chunks that the client has not loaded are skipped for now and come up again on a
            // later pass of the cursor.
            if (TILES.containsKey(key) || !level.hasChunk(chunkX, chunkZ)) {
                continue;
            }

            LevelChunk chunk = level.getChunk(chunkX, chunkZ);
            Tile tile = capture(level, dimension, chunk);
            TILES.put(key, tile);
            captured++;
            System.out.println("TREE_ATLAS_CHUNK_CAPTURED dimension=" + dimension + " chunk=" + chunkX + "," + chunkZ);
            System.out.println("TREE_ATLAS_TILE_GENERATED dimension=" + dimension + " chunk=" + chunkX + "," + chunkZ);
        }
    }

    private static Tile capture(ClientLevel level, String dimension, LevelChunk chunk) {
        int chunkX = chunk.getPos().x();
        int chunkZ = chunk.getPos().z();
        // The colors are stored row by row with index localZ * 16 + localX, the same layout that
        // Tile.color reads.
        int[] colors = new int[256];
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int localZ = 0; localZ < 16; localZ++) {
            for (int localX = 0; localX < 16; localX++) {
                int worldX = chunkX * 16 + localX;
                int worldZ = chunkZ * 16 + localZ;
                colors[localZ * 16 + localX] = surfaceColor(level, chunk, pos, worldX, worldZ, localX, localZ);
            }
        }

        return new Tile(dimension, chunkX, chunkZ, colors);
    }

    private static int surfaceColor(ClientLevel level, LevelChunk chunk, BlockPos.MutableBlockPos pos, int worldX,
            int worldZ, int localX, int localZ) {
        // The WORLD_SURFACE height is one above the highest non-air block, so subtracting one
        // lands on that block. A result below the minimum Y means an empty column, which gets the
        // fixed fallback color.
        int y = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, localX, localZ) - 1;
        int minY = chunk.getMinY();
        if (y < minY) {
            return 0xFF010204;
        }

        // The scan moves downward past air and past blocks whose map color is NONE, and the first
        // block found supplies the pixel.
        for (int scanY = y; scanY >= minY; scanY--) {
            pos.set(worldX, scanY, worldZ);
            BlockState state = chunk.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            MapColor mapColor = state.getMapColor(level, pos);
            if (mapColor == MapColor.NONE) {
                continue;
            }
            return mapColor.calculateARGBColor(brightness(scanY));
        }

        return 0xFF010204;
    }

    private static MapColor.Brightness brightness(int y) {
        // floorMod keeps the band between 0 and 7 even for negative y; y = -3 gives 5, which is
        // NORMAL. Bands 0 and 1 are LOW, 6 and 7 are HIGH, and 2 to 5 are NORMAL, so the shading
        // repeats every eight blocks of height.
        int band = Math.floorMod(y, 8);
        if (band <= 1) {
            return MapColor.Brightness.LOW;
        }
        if (band >= 6) {
            return MapColor.Brightness.HIGH;
        }
        return MapColor.Brightness.NORMAL;
    }

    private static void advanceCursor(int radius) {
        // The cursor sweeps x from -radius to radius, then moves z one row, and after the last row
        // it wraps back to the first.
        scanCursorX++;
        if (scanCursorX > radius) {
            scanCursorX = -radius;
            scanCursorZ++;
            if (scanCursorZ > radius) {
                scanCursorZ = -radius;
            }
        }
    }

    private static String key(String dimension, int chunkX, int chunkZ) {
        // The dimension id may itself contain colons, so these keys are used only for lookups and
        // are never parsed.
        return dimension + ":" + chunkX + ":" + chunkZ;
    }

    public record Tile(String dimension, int chunkX, int chunkZ, int[] colors) {
        /**
         * localX and localZ must each be between 0 and 15.
         */
        public int color(int localX, int localZ) {
            return colors[localZ * 16 + localX];
        }
    }
}
