// Stand-in for Minecraft's ClientLevel: one dimension's loaded chunks and players.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientLevel {
    private final ResourceKey dimension;
    private final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ResourceKey dimension) {
        this.dimension = dimension;
    }

    public ResourceKey dimension() {
        return dimension;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        return chunks.containsKey(new ChunkPos(chunkX, chunkZ));
    }

    /**
     * Gives null for a chunk that is not loaded in this stub, unlike Minecraft, whose client level
     * hands back an empty chunk.
     */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.get(new ChunkPos(chunkX, chunkZ));
    }

    public void addChunk(LevelChunk chunk) {
        chunks.put(chunk.getPos(), chunk);
    }

    /** The players in this level; the game adds and removes them here. */
    public List<AbstractClientPlayer> players() {
        return players;
    }
}
