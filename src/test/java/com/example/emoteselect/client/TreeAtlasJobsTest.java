/*
 * Drives the test game through Main commands to check the tree atlas end to end: capture per tick,
 * per-world tiles, opening by key, drawing at four blocks a pixel, panning, dimension tabs,
 * waypoints and heads. Each test starts in a new world explored over the 17 by 17 chunks around
 * block 100, 100. A block x, z is expected at pixel 240 + (x - cx) / 4, 152 + (z - cz) / 4 around
 * the centred block cx, cz.
 */
package com.example.emoteselect.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.MapColor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the atlas in the stand-in game, each in a new world. The player explores around block
 * 100, 100, where the overworld's chunk 0, 0 is water under glass but for its second texture pixel,
 * a grass and sand checkerboard; the nether's chunk 0, 0 is all fire. All at y 64, whose brightness
 * is LOW.
 */
class TreeAtlasJobsTest {
    /**
     * One pixel covers the four by four checkerboard of grass and sand blocks, so the expected
     * colour is their per-channel average.
     */
    private static final int CHECKER = average(low(MapColor.GRASS), low(MapColor.SAND));
    private static final int WATER = low(MapColor.WATER);
    private static final int LOCAL_HEAD = 0xFF65C7FF;
    private static final int FRIEND_HEAD = 0xFFFFD166;
    private static Minecraft client;

    @BeforeAll
    static void startGame() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/emoteselect.json"), """
                {"friends": ["Alex"], "waypoints": [
                 {"name": "Camp", "dimension": "minecraft:overworld", "x": 160, "y": 64, "z": 80, "color": -16711936},
                 {"name": "Fort", "dimension": "minecraft:the_nether", "x": 8, "y": 64, "z": 24, "color": -16711936}]}
                """);
        client = Main.start("Steve");
    }

    @BeforeEach
    void joinANewWorld() throws IOException {
        leaveAndJoinANewWorld();
        // Blocks x 4 to 7 and z 0 to 3 form the checkerboard, which is the second pixel column and
        // first pixel row of chunk 0, 0.
        client.level.addChunk(chunk((x, z) -> x / 4 == 1 && z < 4 ? ((x + z) % 2 == 0 ? MapColor.GRASS : MapColor.SAND) : MapColor.WATER));
        Main.command("dimension minecraft:the_nether");
        client.level.addChunk(chunk((x, z) -> MapColor.FIRE));
        Main.command("goto 100 100");
        Main.command("tick 80");
        Main.command("dimension minecraft:overworld");
        Main.command("tick 80");
    }

    @Test
    void ticksCaptureFourNewChunksAtATimeAndNeverAStoredOne() throws IOException {
        Main.command("goto 1000 1000");
        int before = AtlasChunkData.tiles().size();
        // One tick at a chunk far from the explored area adds exactly four tiles.
        Main.command("tick 1");
        assertEquals(before + 4, AtlasChunkData.tiles().size());
        Main.command("tick 80");
        // 80 more ticks could add 320 tiles, but the area around chunk 62, 62 holds only 17 by 17
        // = 289.
        assertEquals(before + 17 * 17, AtlasChunkData.tiles().size());
        AtlasChunkData.Tile stored = tileAt(62, 62);
        // Block 1000, 1000 lies in chunk 62, 62 (1000 >> 4 = 62), so this changes the stored
        // tile's own chunk.
        client.level.getChunk(62, 62).setBlockState(new BlockPos(1000, 100, 1000), new BlockState(MapColor.SNOW));
        Main.command("tick 80");
        assertSame(stored, tileAt(62, 62));
        assertEquals(before + 17 * 17, AtlasChunkData.tiles().size());
    }

    @Test
    void aNewWorldWithTheSameDimensionsIsCapturedAndDrawnAfresh() throws IOException {
        // The new world has the same dimension names, so this checks that the old world's checker
        // tile and its texture are not drawn.
        leaveAndJoinANewWorld();
        client.level.addChunk(chunk((x, z) -> MapColor.SNOW));
        Main.command("tick 80");
        openAtlasAt(100, 100);
        // Chunk 0, 0 is all snow here, so the pixel the old world drew as CHECKER must now be
        // snow.
        assertEquals(low(MapColor.SNOW), Main.frame().image().getRGB(216, 127));
    }

    @Test
    void keyOpensTheAtlasOverTheOpenScreenAndBackReturnsToIt() throws IOException {
        Screen inventory = new Screen(Component.literal("Inventory")) {
        };
        client.gui.setScreen(inventory);
        // The press only queues a click; the screen opens on the next tick.
        Main.command("key M");
        assertSame(inventory, client.gui.screen());
        Main.command("tick 1");
        assertInstanceOf(TreeAtlasScreen.class, client.gui.screen());
        // Clicking 10, 10 goes back to the screen the atlas was opened over.
        Main.command("click 10 10");
        assertSame(inventory, client.gui.screen());
        Main.command("key M");
        Main.command("tick 1");
        Main.command("key ESCAPE");
        assertSame(inventory, client.gui.screen());
    }

    @Test
    void frameDrawsEachChunkAsAveragedPixelsFromATextureBuiltOnce() throws IOException {
        openAtlasAt(100, 100);
        // Chunk 0, 0 starts 100 blocks, 25 pixels, up and left of the map's centre 240, 152.
        assertEquals(CHECKER, Main.frame().image().getRGB(216, 127));
        Identifier id = Identifier.fromNamespaceAndPath("emoteselect", "atlas_tiles/minecraft/overworld/0_0");
        DynamicTexture texture = client.getTextureManager().getTexture(id);
        // 215, 128 is the chunk's first column and second row, blocks 0 to 3 by 4 to 7, all of
        // them water.
        assertEquals(WATER, Main.frame().image().getRGB(215, 128));
        // The second frame finds the same texture object, so the tile's texture is not rebuilt
        // each frame.
        assertSame(texture, client.getTextureManager().getTexture(id));
    }

    @Test
    void dragPansFourBlocksAPixelUntilReleased() throws IOException {
        openAtlasAt(100, 100);
        Main.command("click 240 100");
        // Dragging 10 pixels pans 40 blocks, which moves chunk 0, 0's checker pixel from 216 to
        // 226.
        Main.command("drag 250 100");
        Main.command("release 250 100");
        Main.command("drag 270 100");
        assertEquals(CHECKER, Main.frame().image().getRGB(226, 127));
    }

    @Test
    void tabShowsItsDimensionAndRecentresOnlyOnThePlayersOwn() throws IOException {
        openAtlasAt(100, 100);
        Main.command("click 240 100");
        Main.command("drag 250 100");
        Main.command("release 250 100");
        // The nether tab keeps the 10 pixel pan, so the fire chunk shows at 226.
        Main.command("click 300 17");
        assertEquals(low(MapColor.FIRE), Main.frame().image().getRGB(226, 127));
        // Back on the player's own dimension the map recentres on the player, which returns the
        // checker pixel to 216.
        Main.command("click 200 17");
        assertEquals(CHECKER, Main.frame().image().getRGB(216, 127));
    }

    @Test
    void waypointsShowOnlyInTheirOwnDimensionWithTheirTooltip() throws IOException {
        openAtlasAt(100, 100);
        // Camp at 160, 80 lands at 240 + 60 / 4 = 255 and 152 - 20 / 4 = 147.
        Main.command("mouse 255 147");
        var frame = Main.frame();
        assertEquals(0xFF00FF00, frame.image().getRGB(255, 147));
        assertEquals("Camp | 160 64 80", frame.tooltip().getString());
        // The nether's Fort at 8, 24 would cover the overworld's chunk 0, 0 here.
        assertEquals(WATER, frame.image().getRGB(217, 130));
    }

    @Test
    void friendsHeadsShowWhileTheLocatorBarHasPlayersAndOnlyOnExploredMap() throws IOException {
        openAtlasAt(100, 100);
        // Bob at 60, 140 maps to pixel 230, 162, whose head corner 224, 156 must stay empty
        // because Bob is not in the friends list.
        Main.command("player Bob 60 140");
        // Alex at 140, 100 maps to 250, 152; the head's corner sits six pixels up and to the left,
        // at 244, 146.
        Main.command("player Alex 140 100");
        assertEquals(FRIEND_HEAD, Main.frame().image().getRGB(244, 146));
        assertNotEquals(FRIEND_HEAD, Main.frame().image().getRGB(224, 156));
        Main.command("locator off");
        assertNotEquals(FRIEND_HEAD, Main.frame().image().getRGB(244, 146));
        Main.command("locator on");
        // Block 600 is in chunk 37, outside the explored chunks -2 to 14, so no head is drawn at
        // 359, 146.
        Main.command("player Alex 600 100");
        assertNotEquals(FRIEND_HEAD, Main.frame().image().getRGB(359, 146));
    }

    @Test
    void aHeadShowsTheSkinsFaceAndItsTooltipWinsOverAWaypointsOne() throws IOException {
        // Face opaque, hat clear, every other part of the skin black.
        NativeImage pixels = new NativeImage(64, 64, false);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // Skin pixels 8 to 15 on both axes form the face and are opaque; x 40 to 47 on
                // those rows is the hat, left clear.
                pixels.setPixelABGR(x, y, y / 8 == 1 && x / 8 == 1 ? 0xFF1133AA : y / 8 == 1 && x / 8 == 5 ? 0 : 0xFF000000);
            }
        }
        DynamicTexture skin = new DynamicTexture(() -> "skin", pixels);
        skin.upload();
        client.getTextureManager().register(client.player.getSkin().body().texturePath(), skin);
        // Opening at Camp's block puts the player's head and the waypoint on the same pixel.
        openAtlasAt(160, 80);
        Main.command("mouse 240 152");
        var frame = Main.frame();
        assertEquals(LOCAL_HEAD, frame.image().getRGB(234, 146));
        assertEquals("Steve | X: 160 Z: 80", frame.tooltip().getString());
        for (int dx = 0; dx < 10; dx++) {
            for (int dy = 0; dy < 10; dy++) {
                // The 8 by 8 face is scaled to 10 by 10; ABGR 0xFF1133AA reads back as ARGB
                // 0xFFAA3311 because getPixel swaps red and blue.
                assertEquals(0xFFAA3311, frame.image().getRGB(235 + dx, 147 + dy));
            }
        }
    }

    @Test
    void publicCallsCountTilesInsideAnExtentEdgesIncludedAndFindExploredBlocks() {
        assertEquals(1, AtlasChunkData.visibleTileCount("minecraft:overworld", 8, 8, 0, 0));
        assertEquals(4, AtlasChunkData.visibleTileCount("minecraft:overworld", 16, 16, 0, 0));
        assertEquals(0, AtlasChunkData.visibleTileCount("minecraft:the_end", 16, 16, 0, 0));
        // Block -32 starts chunk -2, the explored edge, while -32.5 rounds down into chunk -3.
        assertTrue(AtlasChunkData.hasTileAtBlock("minecraft:overworld", -32, 100));
        assertFalse(AtlasChunkData.hasTileAtBlock("minecraft:overworld", -32.5, 100));
    }

    private static void leaveAndJoinANewWorld() throws IOException {
        Main.command("leave");
        Main.command("tick 1");
        Main.command("join Steve");
    }

    private static void openAtlasAt(int x, int z) throws IOException {
        client.gui.setScreen(null);
        Main.command("dimension minecraft:overworld");
        Main.command("goto " + x + " " + z);
        Main.command("key M");
        Main.command("tick 1");
    }

    private static LevelChunk chunk(BiFunction<Integer, Integer, MapColor> colorAt) {
        LevelChunk chunk = new LevelChunk(new ChunkPos(0, 0), 0);
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                chunk.setBlockState(new BlockPos(x, 64, z), new BlockState(colorAt.apply(x, z)));
                // The y 70 layer has MapColor.NONE, so every expected colour comes from y 64.
                chunk.setBlockState(new BlockPos(x, 70, z), new BlockState(MapColor.NONE));
            }
        }
        return chunk;
    }

    private static AtlasChunkData.Tile tileAt(int chunkX, int chunkZ) {
        return AtlasChunkData.tiles().stream().filter(tile -> tile.chunkX() == chunkX && tile.chunkZ() == chunkZ).findFirst().orElseThrow();
    }

    private static int low(MapColor color) {
        return color.calculateARGBColor(MapColor.Brightness.LOW);
    }

    private static int average(int first, int second) {
        // The alpha is fixed at 0xFF and only the blue, green and red bytes are averaged, each
        // rounding down; for example, 0x10 and 0x21 give 0x18.
        int color = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            color |= ((first >> shift & 0xFF) + (second >> shift & 0xFF)) / 2 << shift;
        }
        return color;
    }
}
