// Stand-in for Minecraft's BlockState: a block, known here only by the colour it shows on maps.
package net.minecraft.world.level.block.state;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.MapColor;

public class BlockState {
    public static final BlockState AIR = new BlockState(MapColor.NONE);

    private final MapColor mapColor;

    public BlockState(MapColor mapColor) {
        this.mapColor = mapColor;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public MapColor getMapColor(ClientLevel level, BlockPos pos) {
        return mapColor;
    }
}
