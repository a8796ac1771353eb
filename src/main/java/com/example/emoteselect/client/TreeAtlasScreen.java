/*
 * Shows a full-screen, pannable map of one dimension under a top bar that holds a back button and
 * dimension tabs. Each frame, extractRenderState draws the bar and tabs and then drawMap, which
 * layers AtlasMapRenderer terrain, a fixed grid, waypoint markers and player heads, and finally at
 * most one tooltip. Clicks pick a tab or start a drag, and drags shift centerX/centerZ, which
 * every world-to-screen conversion reads. Hover tooltips compete by priority through hoverTooltip,
 * which is cleared at the start of each map draw. Per-frame timings and counts are summed and
 * printed as averages every 100 frames, and one-shot console lines mark opening, the first terrain
 * pass and the first frame.
 */
package com.example.emoteselect.client;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class TreeAtlasScreen extends Screen {
    /**
     * Layout sizes in GUI pixels, shared by the drawing code and the click hit tests so both agree
     * on where each control sits.
     */
    private static final int TOP_BAR_HEIGHT = 34;
    private static final int TAB_WIDTH = 92;
    private static final int TAB_HEIGHT = 20;
    private static final int BACK_SIZE = 22;
    private static final int MARKER_SIZE = 7;

    /**
     * List order fixes each tab's horizontal slot in both drawDimensionTabs and mouseClicked; ids
     * are compared as strings with selectedDimension, which comes from the level's dimension
     * identifier.
     */
    private static final List<DimensionTab> DIMENSIONS = List.of(
        new DimensionTab("minecraft:overworld", "Overworld"),
        new DimensionTab("minecraft:the_nether", "Nether"),
        new DimensionTab("minecraft:the_end", "End")
    );

    private final Screen parent;
    /**
     * Baseline for the elapsedMs values in the console marker lines.
     */
    private final long openStartMillis = System.currentTimeMillis();
    /**
     * Never null: the constructor sets it from currentDimension, which falls back to the overworld
     * id when no level is loaded.
     */
    private String selectedDimension;
    /**
     * World block coordinates shown at the map's middle pixel; dragging and switching to the
     * player's dimension move it.
     */
    private double centerX;
    private double centerZ;
    private boolean draggingMap;
    private double lastDragMouseX;
    private double lastDragMouseY;
    /**
     * One-shot flags so the tiles-ready and screen-ready lines print only on the first frame that
     * reaches them.
     */
    private boolean tilesReadyLogged;
    private boolean screenReadyLogged;
    /**
     * Best tooltip offered so far in the current frame; drawMap resets it to null before any
     * marker is drawn.
     */
    private TooltipCandidate hoverTooltip;
    /**
     * Running sums since the last resetProfile; recordProfile prints and clears them once 100
     * frames are counted.
     */
    private int profileFrames;
    private long profileTotalNanos;
    private long profileTerrainNanos;
    private long profileGridNanos;
    private long profileWaypointNanos;
    private long profilePlayerNanos;
    private long profileFriendNanos;
    private long profileTooltipNanos;
    private int profileVisibleTiles;
    private int profileRenderedTiles;
    private int profileStoredTiles;
    private int profileTileRebuilds;
    private int profileTextureUploads;
    private int profileVisibleWaypoints;
    private int profileVisiblePlayers;

    /**
     * With no player, the center stays at 0,0 and the selected dimension is the overworld
     * fallback.
     */
    public TreeAtlasScreen(Screen parent) {
        super(Component.literal("Tree Atlas"));
        this.parent = parent;
        System.out.println("TREE_ATLAS_OPEN_START");
        Minecraft client = Minecraft.getInstance();
        selectedDimension = currentDimension(client);
        if (client.player != null) {
            centerX = client.player.getX();
            centerZ = client.player.getZ();
        }
        System.out.println("TREE_ATLAS_DATA_READY tiles=" + AtlasChunkData.tiles().size()
            + " elapsedMs=" + (System.currentTimeMillis() - openStartMillis));
    }

    /**
     * Fill order matters: the full-screen backdrop first, then the bar, then a two-pixel accent
     * strip along the bar's bottom edge, so each later fill covers the earlier one.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xF2080B12);
        graphics.fill(0, 0, this.width, TOP_BAR_HEIGHT, 0xF01A2438);
        graphics.fill(0, TOP_BAR_HEIGHT - 2, this.width, TOP_BAR_HEIGHT, 0xFF65C7FF);
        drawBackButton(graphics, mouseX, mouseY);
        graphics.text(this.font, "Tree Atlas", 38, 11, 0xFFFFFFFF);
        drawDimensionTabs(graphics, mouseX, mouseY);
        drawMap(graphics, mouseX, mouseY);
        if (!screenReadyLogged) {
            screenReadyLogged = true;
            System.out.println("TREE_ATLAS_SCREEN_READY elapsedMs=" + (System.currentTimeMillis() - openStartMillis));
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean repeated) {
        // Only the left button is handled here; other buttons fall through to the default screen
        // handling.
        if (event.button() != 0) return super.mouseClicked(event, repeated);
        if (inside(event.x(), event.y(), 8, 6, BACK_SIZE, BACK_SIZE)) {
            onClose();
            return true;
        }
        // Must match the start position in drawDimensionTabs. Example: width 640 gives 320 -
        // 3*98/2 = 320 - 147 = 173, so tabs start at 173, 271 and 369; at width 300 the result
        // would be 3, so the floor of 150 keeps tabs right of the title.
        int startX = Math.max(150, this.width / 2 - DIMENSIONS.size() * (TAB_WIDTH + 6) / 2);
        for (int i = 0; i < DIMENSIONS.size(); i++) {
            int x = startX + i * (TAB_WIDTH + 6);
            if (inside(event.x(), event.y(), x, 7, TAB_WIDTH, TAB_HEIGHT)) {
                selectedDimension = DIMENSIONS.get(i).id();
                // Switching tabs recenters only when the new tab is the player's current
                // dimension; otherwise the previous center coordinates carry over.
                centerOnPlayerIfSameDimension();
                return true;
            }
        }
        // A press inside the map starts a drag and records the anchor point that mouseDragged
        // measures the next delta from.
        MapRect map = mapRect();
        if (inside(event.x(), event.y(), map.x(), map.y(), map.width(), map.height())) {
            draggingMap = true;
            lastDragMouseX = event.x();
            lastDragMouseY = event.y();
            return true;
        }
        return super.mouseClicked(event, repeated);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (draggingMap) {
            // The delta is measured from the last recorded event position rather than from
            // dragX/dragY, and the anchor moves after each step so the deltas never add up twice.
            double dx = event.x() - lastDragMouseX;
            double dy = event.y() - lastDragMouseY;
            // Subtracting makes the terrain follow the cursor: dragging 10 pixels right moves the
            // center 10 * BLOCKS_PER_PIXEL blocks toward negative X.
            centerX -= dx * AtlasMapRenderer.BLOCKS_PER_PIXEL;
            centerZ -= dy * AtlasMapRenderer.BLOCKS_PER_PIXEL;
            lastDragMouseX = event.x();
            lastDragMouseY = event.y();
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Any button release ends a drag, including one that started with a different button.
        draggingMap = false;
        return super.mouseReleased(event);
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().gui.setScreen(parent);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * The hit box (8, 6, 22x22) is the same rectangle that mouseClicked tests; the darker fill
     * offset by two pixels is drawn first so it shows as a drop shadow.
     */
    private void drawBackButton(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        boolean hovered = inside(mouseX, mouseY, 8, 6, BACK_SIZE, BACK_SIZE);
        graphics.fill(10, 8, 10 + BACK_SIZE, 8 + BACK_SIZE, 0x77000000);
        graphics.fill(8, 6, 8 + BACK_SIZE, 6 + BACK_SIZE, hovered ? 0xEE263246 : 0xCC111722);
        graphics.outline(8, 6, BACK_SIZE, BACK_SIZE, hovered ? 0xFFFFFFFF : 0xFF65C7FF);
        graphics.centeredText(this.font, "<", 8 + BACK_SIZE / 2, 12, 0xFFFFFFFF);
    }

    private void drawDimensionTabs(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int startX = Math.max(150, this.width / 2 - DIMENSIONS.size() * (TAB_WIDTH + 6) / 2);
        for (int i = 0; i < DIMENSIONS.size(); i++) {
            DimensionTab tab = DIMENSIONS.get(i);
            int x = startX + i * (TAB_WIDTH + 6);
            boolean active = tab.id().equals(selectedDimension);
            boolean hovered = inside(mouseX, mouseY, x, 7, TAB_WIDTH, TAB_HEIGHT);
            // The active color wins over the hover color, so hovering the selected tab does not
            // change its look.
            graphics.fill(x, 7, x + TAB_WIDTH, 7 + TAB_HEIGHT, active ? 0xEE2B6BFF : hovered ? 0xCC263246 : 0xAA111722);
            graphics.outline(x, 7, TAB_WIDTH, TAB_HEIGHT, active ? 0xFFFFFFFF : 0xFF65C7FF);
            graphics.centeredText(this.font, tab.label(), x + TAB_WIDTH / 2, 13, active ? 0xFFFFFFFF : 0xFFB8C7E6);
        }
    }

    private void drawMap(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        long frameStart = System.nanoTime();
        MapRect map = mapRect();
        int mapX = map.x();
        int mapY = map.y();
        int mapWidth = map.width();
        int mapHeight = map.height();
        // Cleared before any marker can offer a tooltip, so a tooltip from the previous frame
        // cannot survive once the cursor moves away.
        hoverTooltip = null;
        graphics.fill(mapX + 3, mapY + 4, mapX + mapWidth + 3, mapY + mapHeight + 4, 0x88000000);
        graphics.fill(mapX, mapY, mapX + mapWidth, mapY + mapHeight, 0xFF010204);
        graphics.outline(mapX, mapY, mapWidth, mapHeight, 0xAA65C7FF);
        long terrainStart = System.nanoTime();
        // Terrain is drawn right after the backdrop so that the grid, markers and heads drawn
        // later sit on top of it.
        AtlasMapRenderer.RenderStats terrainStats = AtlasMapRenderer.render(graphics, selectedDimension, centerX, centerZ, mapX, mapY, mapWidth, mapHeight);
        long terrainEnd = System.nanoTime();
        if (!tilesReadyLogged) {
            tilesReadyLogged = true;
            System.out.println("TREE_ATLAS_TILES_READY visibleTiles=" + terrainStats.visibleTiles()
                + " cachedTiles=" + AtlasChunkData.tiles().size()
                + " elapsedMs=" + (System.currentTimeMillis() - openStartMillis));
        }
        long gridStart = System.nanoTime();
        drawGrid(graphics, mapX, mapY, mapWidth, mapHeight);
        long gridEnd = System.nanoTime();
        long waypointStart = System.nanoTime();
        int visibleWaypoints = drawWaypoints(graphics, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY);
        long waypointEnd = System.nanoTime();
        long playersStart = System.nanoTime();
        PlayerDrawCounts playerCounts = drawPlayers(graphics, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY);
        long playersEnd = System.nanoTime();
        graphics.text(this.font, selectedLabel(), mapX + 10, mapY + 9, 0xFFB8C7E6);
        long tooltipStart = System.nanoTime();
        // The tooltip is handed over only after every waypoint and head has offered one, so the
        // highest priority among them is the one shown.
        if (hoverTooltip != null) graphics.setTooltipForNextFrame(this.font, hoverTooltip.component(), mouseX, mouseY);
        long frameEnd = System.nanoTime();
        // The tooltip timing runs from tooltipStart to frameEnd, and the friend time is taken from
        // the friend loop inside drawPlayers.
        recordProfile(frameEnd - frameStart, terrainEnd - terrainStart, gridEnd - gridStart, waypointEnd - waypointStart,
            playersEnd - playersStart, playerCounts.friendsNanos(), frameEnd - tooltipStart, terrainStats, visibleWaypoints, playerCounts.players());
    }

    /**
     * Lines start at the map's center pixel and step 32 pixels outward, so they do not move when
     * the map is panned. Example: mapX 10 and width 620 put the center at 320, with lines at
     * 320..608 going right and 320..32 going left; the center line is drawn twice.
     */
    private void drawGrid(GuiGraphicsExtractor graphics, int mapX, int mapY, int mapWidth, int mapHeight) {
        int color = 0x221B304C;
        int step = 32;
        for (int x = mapX + mapWidth / 2; x < mapX + mapWidth; x += step) graphics.fill(x, mapY, x + 1, mapY + mapHeight, color);
        for (int x = mapX + mapWidth / 2; x > mapX; x -= step) graphics.fill(x, mapY, x + 1, mapY + mapHeight, color);
        for (int y = mapY + mapHeight / 2; y < mapY + mapHeight; y += step) graphics.fill(mapX, y, mapX + mapWidth, y + 1, color);
        for (int y = mapY + mapHeight / 2; y > mapY; y -= step) graphics.fill(mapX, y, mapX + mapWidth, y + 1, color);
    }

    /**
     * Returns how many markers were drawn. Waypoints in other dimensions, or whose center falls
     * outside the map, are skipped; the bounds test includes the right and bottom edges.
     */
    private int drawWaypoints(GuiGraphicsExtractor graphics, int mapX, int mapY, int mapWidth, int mapHeight, int mouseX, int mouseY) {
        int visible = 0;
        for (EmoteSelectPreferences.Waypoint waypoint : EmoteSelectPreferences.waypoints()) {
            if (!selectedDimension.equals(waypoint.dimension())) continue;
            int markerX = worldToScreenX(waypoint.x(), mapX, mapWidth);
            int markerY = worldToScreenZ(waypoint.z(), mapY, mapHeight);
            if (markerX < mapX || markerY < mapY || markerX > mapX + mapWidth || markerY > mapY + mapHeight) continue;
            visible++;
            // The hover box is 10x10 around the marker, a little larger than the 7-pixel fill
            // (markerX-3 up to markerX+4, exclusive).
            boolean hovered = inside(mouseX, mouseY, markerX - 5, markerY - 5, 10, 10);
            graphics.fill(markerX - MARKER_SIZE / 2, markerY - MARKER_SIZE / 2, markerX + MARKER_SIZE / 2 + 1, markerY + MARKER_SIZE / 2 + 1, waypoint.color());
            graphics.outline(markerX - MARKER_SIZE / 2 - 1, markerY - MARKER_SIZE / 2 - 1, MARKER_SIZE + 2, MARKER_SIZE + 2, hovered ? 0xFFFFFFFF : 0xCC000000);
            // Waypoints offer priority 1, the lowest, so a player head under the cursor takes over
            // their tooltip.
            if (hovered) offerTooltip(1, Component.literal(WaypointLabels.displayName(waypoint) + " | " + waypoint.x() + " " + waypoint.y() + " " + waypoint.z()));
        }
        return visible;
    }

    private PlayerDrawCounts drawPlayers(GuiGraphicsExtractor graphics, int mapX, int mapY, int mapWidth, int mapHeight, int mouseX, int mouseY) {
        Minecraft client = Minecraft.getInstance();
        // Heads are drawn only on the player's own dimension; otherwise the counts are zero and no
        // time is recorded for friends.
        if (client.player == null || client.level == null || !selectedDimension.equals(currentDimension(client))) return new PlayerDrawCounts(0, 0L);
        int players = 0;
        players += drawPlayerHead(graphics, client.player, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY, 2,
            Component.literal(client.player.getName().getString() + " | X: " + client.player.getBlockX() + " Z: " + client.player.getBlockZ()));
        // Remote players are only drawn when the vanilla locator bar reports players as available.
        if (!VanillaLocatorBarState.playersAvailable()) return new PlayerDrawCounts(players, 0L);
        // Only this loop is timed as friend time. A remote player is drawn only when their name is
        // a friend and the atlas holds a tile at their position.
        long friendStart = System.nanoTime();
        for (AbstractClientPlayer player : client.level.players()) {
            if (player == client.player) continue;
            if (!EmoteSelectPreferences.isFriend(player.getName().getString())) continue;
            if (!AtlasChunkData.hasTileAtBlock(selectedDimension, player.getX(), player.getZ())) continue;
            // The straight-line distance from the local player, rounded to whole metres for the
            // tooltip.
            long distance = Math.round(client.player.distanceTo(player));
            players += drawPlayerHead(graphics, player, mapX, mapY, mapWidth, mapHeight, mouseX, mouseY, 3,
                Component.literal(player.getName().getString() + " | " + distance + "m"));
        }
        return new PlayerDrawCounts(players, System.nanoTime() - friendStart);
    }

    /**
     * Returns 1 when the head was drawn and 0 when the player falls outside the map, so callers
     * can add up the results as a count.
     */
    private int drawPlayerHead(GuiGraphicsExtractor graphics, AbstractClientPlayer player, int mapX, int mapY, int mapWidth, int mapHeight, int mouseX, int mouseY, int priority, Component tooltip) {
        int x = worldToScreenX(player.getX(), mapX, mapWidth);
        int y = worldToScreenZ(player.getZ(), mapY, mapHeight);
        if (x < mapX || y < mapY || x > mapX + mapWidth || y > mapY + mapHeight) return 0;
        Identifier texture = player.getSkin().body().texturePath();
        // A 13x13 dark backing square (x-6 up to x+7) frames the 10x10 face drawn on top of it.
        graphics.fill(x - 6, y - 6, x + 7, y + 7, 0xFF05070D);
        // The face layer comes first and the overlay layer second, so the hat covers the face.
        // Both are the 8x8 region of the standard 64x64 skin layout, scaled to 10x10.
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x - 5, y - 5, 8.0F, 8.0F, 10, 10, 8, 8, 64, 64);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, x - 5, y - 5, 40.0F, 8.0F, 10, 10, 8, 8, 64, 64);
        // Priority 2 is used only for the local player, so the blue outline marks the viewer and
        // gold marks friends.
        graphics.outline(x - 6, y - 6, 13, 13, priority == 2 ? 0xFF65C7FF : 0xFFFFD166);
        // The 16x16 hover box is larger than the drawn head, making small heads easier to hover.
        if (inside(mouseX, mouseY, x - 8, y - 8, 16, 16)) offerTooltip(priority, tooltip);
        return 1;
    }

    private void recordProfile(long totalNanos, long terrainNanos, long gridNanos, long waypointNanos,
                               long playerNanos, long friendNanos, long tooltipNanos,
                               AtlasMapRenderer.RenderStats terrainStats, int visibleWaypoints, int visiblePlayers) {
        profileFrames++;
        profileTotalNanos += totalNanos;
        profileTerrainNanos += terrainNanos;
        profileGridNanos += gridNanos;
        profileWaypointNanos += waypointNanos;
        profilePlayerNanos += playerNanos;
        profileFriendNanos += friendNanos;
        profileTooltipNanos += tooltipNanos;
        profileVisibleTiles += terrainStats.visibleTiles();
        profileRenderedTiles += terrainStats.renderedTiles();
        profileStoredTiles += terrainStats.totalStoredTiles();
        profileTileRebuilds += terrainStats.tileRebuildsThisFrame();
        profileTextureUploads += terrainStats.textureUploadsThisFrame();
        profileVisibleWaypoints += visibleWaypoints;
        profileVisiblePlayers += visiblePlayers;
        // Printing happens once exactly 100 frames have been summed, because the counter goes up
        // by one and resets after each print; ms depends on this fixed count.
        if (profileFrames < 100) return;
        System.out.println("TREE_ATLAS_PROFILE frames=" + profileFrames
            + " atlasRenderMs=" + ms(profileTotalNanos)
            + " terrainMs=" + ms(profileTerrainNanos)
            + " gridMs=" + ms(profileGridNanos)
            + " waypointsMs=" + ms(profileWaypointNanos)
            + " playerHeadsMs=" + ms(profilePlayerNanos)
            + " friendHeadsMs=" + ms(profileFriendNanos)
            + " tooltipsMs=" + ms(profileTooltipNanos)
            + " visibleTiles=" + (profileVisibleTiles / profileFrames)
            + " renderedTiles=" + (profileRenderedTiles / profileFrames)
            + " totalStoredTiles=" + (profileStoredTiles / profileFrames)
            + " tileRebuildsThisFrame=" + (profileTileRebuilds / profileFrames)
            + " textureUploadsThisFrame=" + (profileTextureUploads / profileFrames)
            + " visibleWaypoints=" + (profileVisibleWaypoints / profileFrames)
            + " visiblePlayers=" + (profileVisiblePlayers / profileFrames));
        resetProfile();
    }

    private static String ms(long nanos) {
        // Divides by 100, the frame count at print time, to give the average milliseconds per
        // frame; for example, 250,000,000 ns prints as 2.500. Locale.ROOT keeps the decimal point
        // a dot.
        return String.format(Locale.ROOT, "%.3f", nanos / 1_000_000.0D / 100.0D);
    }

    private void resetProfile() {
        profileFrames = 0;
        profileTotalNanos = 0L;
        profileTerrainNanos = 0L;
        profileGridNanos = 0L;
        profileWaypointNanos = 0L;
        profilePlayerNanos = 0L;
        profileFriendNanos = 0L;
        profileTooltipNanos = 0L;
        profileVisibleTiles = 0;
        profileRenderedTiles = 0;
        profileStoredTiles = 0;
        profileTileRebuilds = 0;
        profileTextureUploads = 0;
        profileVisibleWaypoints = 0;
        profileVisiblePlayers = 0;
    }

    private int worldToScreenX(double worldX, int mapX, int mapWidth) {
        // centerX maps to the map's middle column, and each BLOCKS_PER_PIXEL blocks of offset is
        // one pixel; the result is rounded to the nearest pixel before the int cast.
        return mapX + mapWidth / 2 + (int) Math.round((worldX - centerX) / AtlasMapRenderer.BLOCKS_PER_PIXEL);
    }

    private int worldToScreenZ(double worldZ, int mapY, int mapHeight) {
        return mapY + mapHeight / 2 + (int) Math.round((worldZ - centerZ) / AtlasMapRenderer.BLOCKS_PER_PIXEL);
    }

    private void centerOnPlayerIfSameDimension() {
        Minecraft client = Minecraft.getInstance();
        // Uses the same player, level and dimension check as drawPlayers, so the map only snaps to
        // coordinates that belong to the shown dimension.
        if (client.player == null || client.level == null || !selectedDimension.equals(currentDimension(client))) return;
        centerX = client.player.getX();
        centerZ = client.player.getZ();
    }

    private MapRect mapRect() {
        int margin = 10;
        // A 10-pixel margin on all sides below the bar. Example: a 640x360 screen gives (10, 44,
        // 620, 306).
        return new MapRect(margin, TOP_BAR_HEIGHT + margin, this.width - margin * 2, this.height - TOP_BAR_HEIGHT - margin * 2);
    }

    private void offerTooltip(int priority, Component component) {
        // A candidate replaces the stored one only when its priority is strictly higher, so among
        // equal priorities the first one offered in draw order is kept.
        if (hoverTooltip == null || priority > hoverTooltip.priority()) hoverTooltip = new TooltipCandidate(priority, component);
    }

    private String selectedLabel() {
        for (DimensionTab tab : DIMENSIONS) if (tab.id().equals(selectedDimension)) return tab.label();
        // Falls back to the raw id when the selected dimension has no tab, for example if the
        // player was elsewhere when the screen opened.
        return selectedDimension;
    }

    private static String currentDimension(Minecraft client) {
        if (client.level == null) return "minecraft:overworld";
        return client.level.dimension().identifier().toString();
    }

    /**
     * The rectangle is half-open: the left and top edges count as inside and the right and bottom
     * edges do not.
     */
    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    private record MapRect(int x, int y, int width, int height) {}
    private record DimensionTab(String id, String label) {}
    private record TooltipCandidate(int priority, Component component) {}
    /**
     * friendsNanos is zero when the friend loop is skipped.
     */
    private record PlayerDrawCounts(int players, long friendsNanos) {}
}
