// Stand-in for Minecraft's client start: loads the mod as Fabric Loader does, makes three small levels and plays them from commands on standard input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.waypoints.ClientWaypointManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.MapColor;

public final class Main {
    private static final int WIDTH = 480;
    private static final int HEIGHT = 270;
    /** Chunks loaded on each side of the local player's chunk. */
    private static final int LOAD_RADIUS = 10;
    private static final BlockState GRASS = new BlockState(MapColor.GRASS);
    private static final BlockState SAND = new BlockState(MapColor.SAND);
    private static final BlockState SNOW = new BlockState(MapColor.SNOW);
    private static final BlockState WATER = new BlockState(MapColor.WATER);
    private static final BlockState NETHERRACK = new BlockState(MapColor.NETHER);
    private static final BlockState LAVA = new BlockState(MapColor.FIRE);
    private static final Map<String, ClientLevel> LEVELS = new HashMap<>();
    private static boolean locatorOn = true;
    private static double mouseX;
    private static double mouseY;

    private Main() {
    }

    /**
     * Unlike Minecraft's Main, which parses launch options and runs the game loop, this takes only
     * a player name and then runs commands from standard input until "quit" or end of input.
     */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : "Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            try {
                command(line);
            } catch (RuntimeException | IOException e) {
                System.err.println("error in '" + line + "': " + e);
            }
        }
    }

    /** Creates the game, starts the client entry points of fabric.mod.json and puts the player at 0, 0 in the overworld. */
    public static Minecraft start(String playerName) throws Exception {
        Minecraft client = new Minecraft(WIDTH, HEIGHT);
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only the "client" list is read, each entry as a plain class name built by its
            // no-argument constructor; Fabric Loader also accepts object entries with an adapter
            // and runs "main" entry points first.
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        }
        join(playerName);
        return client;
    }

    /** Enters a new world of three fresh levels as the named player, at 0, 0 in the overworld. */
    private static void join(String playerName) {
        LEVELS.clear();
        for (String path : List.of("overworld", "the_nether", "the_end")) {
            LEVELS.put("minecraft:" + path, new ClientLevel(new ResourceKey(Identifier.fromNamespaceAndPath("minecraft", path))));
        }
        Minecraft.getInstance().player = new LocalPlayer(playerName);
        moveLocalPlayer(LEVELS.get("minecraft:overworld"), 0, 0);
    }

    public static void command(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        Minecraft client = Minecraft.getInstance();
        Screen screen = client.gui.screen();
        switch (words[0]) {
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    // Only the end-of-tick event fires here, where a real tick also fires
                    // START_CLIENT_TICK and runs the game's own tick.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
            }
            case "key" -> {
                if (!words[1].equals("ESCAPE")) {
                    // GLFW's codes for letter and digit keys are their ASCII codes.
                    KeyMappingHelper.press(Character.toUpperCase(words[1].charAt(0)));
                } else if (screen != null) {
                    // Closes the screen directly, where Minecraft sends Escape to keyPressed,
                    // which closes only if shouldCloseOnEsc allows it.
                    screen.onClose();
                }
            }
            case "mouse" -> pointAt(words);
            case "click" -> {
                pointAt(words);
                int button = words.length > 3 ? Integer.parseInt(words[3]) : 0;
                if (screen != null) {
                    // The double-click flag is always false here; Minecraft sets it for two quick
                    // clicks.
                    screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY, button), false);
                }
            }
            case "drag" -> {
                double fromX = mouseX;
                double fromY = mouseY;
                pointAt(words);
                if (screen != null) {
                    // Button 0 is always sent and no held button is required, unlike Minecraft's
                    // mouse handler.
                    screen.mouseDragged(new MouseButtonEvent(mouseX, mouseY, 0), mouseX - fromX, mouseY - fromY);
                }
            }
            case "release" -> {
                pointAt(words);
                if (screen != null) {
                    screen.mouseReleased(new MouseButtonEvent(mouseX, mouseY, 0));
                }
            }
            case "frame" -> {
                GuiGraphicsExtractor graphics = frame();
                if (words.length > 1) {
                    ImageIO.write(graphics.image(), "png", new File(words[1]));
                }
            }
            case "frames" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    frame();
                }
            }
            case "goto" -> moveLocalPlayer(client.level, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "dimension" -> moveLocalPlayer(Objects.requireNonNull(LEVELS.get(words[1]), "no dimension " + words[1]),
                    client.player.getX(), client.player.getZ());
            case "leave" -> {
                client.level.players().remove(client.player);
                client.level = null;
                client.player = null;
            }
            case "join" -> join(words.length > 1 ? words[1] : "Player");
            case "player" -> placeRemotePlayer(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "locator" -> {
                locatorOn = words[1].equals("on");
                syncLocator();
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    /** Draws the open screen once at the pointer, then the tooltip it set. */
    public static GuiGraphicsExtractor frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(WIDTH, HEIGHT);
        Screen screen = Minecraft.getInstance().gui.screen();
        if (screen != null) {
            screen.extractRenderState(graphics, (int) mouseX, (int) mouseY, 0.0F);
        }
        graphics.renderDeferredElements();
        return graphics;
    }

    private static void pointAt(String[] words) {
        mouseX = Double.parseDouble(words[1]);
        mouseY = Double.parseDouble(words[2]);
    }

    private static void moveLocalPlayer(ClientLevel level, double x, double z) {
        Minecraft client = Minecraft.getInstance();
        if (client.level != null) {
            client.level.players().remove(client.player);
        }
        client.level = level;
        level.players().add(client.player);
        place(client.player, level, x, z);
        ChunkPos center = client.player.chunkPosition();
        for (int chunkX = center.x() - LOAD_RADIUS; chunkX <= center.x() + LOAD_RADIUS; chunkX++) {
            for (int chunkZ = center.z() - LOAD_RADIUS; chunkZ <= center.z() + LOAD_RADIUS; chunkZ++) {
                if (!level.hasChunk(chunkX, chunkZ)) {
                    level.addChunk(generate(level.dimension().identifier().path(), chunkX, chunkZ));
                }
            }
        }
        syncLocator();
    }

    private static void placeRemotePlayer(String name, double x, double z) {
        Minecraft client = Minecraft.getInstance();
        AbstractClientPlayer player = client.level.players().stream()
                .filter(other -> other != client.player && other.getName().getString().equals(name))
                .findFirst().orElse(null);
        if (player == null) {
            player = new AbstractClientPlayer(name);
            client.level.players().add(player);
        }
        place(player, client.level, x, z);
        syncLocator();
    }

    private static void place(AbstractClientPlayer player, ClientLevel level, double x, double z) {
        player.setPos(x, surface(level.dimension().identifier().path(), (int) Math.floor(x), (int) Math.floor(z)) + 1, z);
    }

    /** While on, the locator bar tracks the other players in the local player's level. */
    private static void syncLocator() {
        Minecraft client = Minecraft.getInstance();
        ClientWaypointManager waypoints = client.player.connection.getWaypointManager();
        for (ClientLevel level : LEVELS.values()) {
            for (AbstractClientPlayer player : level.players()) {
                if (locatorOn && level == client.level && player != client.player) {
                    waypoints.track(player);
                } else {
                    waypoints.untrack(player);
                }
            }
        }
    }

    /** Overworld: grass hills, snow on top, sand under water; Nether: netherrack and lava; End: islands in the void. */
    private static LevelChunk generate(String dimension, int chunkX, int chunkZ) {
        LevelChunk chunk = new LevelChunk(new ChunkPos(chunkX, chunkZ), 0);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                int top = surface(dimension, x, z);
                if (top < 0) {
                    continue;
                }
                chunk.setBlockState(pos.set(x, top, z), switch (dimension) {
                    case "the_nether" -> top < 60 ? LAVA : NETHERRACK;
                    case "the_end" -> SAND;
                    default -> top < 60 ? SAND : top > 69 ? SNOW : GRASS;
                });
                if (top < 60 && dimension.equals("overworld")) {
                    chunk.setBlockState(pos.set(x, 61, z), WATER);
                }
            }
        }
        return chunk;
    }

    /** The height of a column's top block, or -1 where the column is empty. */
    private static int surface(String dimension, int x, int z) {
        if (dimension.equals("the_end") && x * x + z * z > 80 * 80 && Math.sin(x / 31.0) * Math.cos(z / 29.0) < 0.5) {
            return -1;
        }
        return 62 + (int) Math.round(8 * Math.sin(x / 23.0) + 6 * Math.cos(z / 17.0));
    }
}
