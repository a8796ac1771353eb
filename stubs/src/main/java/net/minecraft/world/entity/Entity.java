// Stand-in for Minecraft's Entity: a named thing at a position in a level.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ChunkPos;

public class Entity {
    private final Component name;
    private double x;
    private double y;
    private double z;

    public Entity(String name) {
        this.name = Component.literal(name);
    }

    /**
     * Only stores the coordinates here; Minecraft's setPos also moves the bounding box and updates
     * the block and chunk position.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public int getBlockX() {
        return (int) Math.floor(x);
    }

    public int getBlockZ() {
        return (int) Math.floor(z);
    }

    public ChunkPos chunkPosition() {
        return new ChunkPos(getBlockX() >> 4, getBlockZ() >> 4);
    }

    public Component getName() {
        return name;
    }

    /** Straight-line distance in three dimensions. */
    public float distanceTo(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }
}
