// Stand-in for Minecraft's Heightmap: the kinds of column height a chunk can tell.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE
    }
}
