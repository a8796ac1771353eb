// Stand-in for Minecraft's LevelChunk: the blocks of one 16 x 16 column of the world, stored column by column.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk {
    private final ChunkPos pos;
    private final int minY;
    private final BlockState[][] columns = new BlockState[256][0];

    public LevelChunk(ChunkPos pos, int minY) {
        this.pos = pos;
        this.minY = minY;
    }

    public ChunkPos getPos() {
        return pos;
    }

    public int getMinY() {
        return minY;
    }

    /**
     * Grows the column array to fit any height from minY up, unlike Minecraft's chunk with its
     * fixed height range.
     */
    public void setBlockState(BlockPos blockPos, BlockState state) {
        int column = column(blockPos.getX(), blockPos.getZ());
        int index = blockPos.getY() - minY;
        if (index >= columns[column].length) {
            columns[column] = Arrays.copyOf(columns[column], index + 1);
        }
        columns[column][index] = state;
    }

    public BlockState getBlockState(BlockPos blockPos) {
        BlockState[] blocks = columns[column(blockPos.getX(), blockPos.getZ())];
        int index = blockPos.getY() - minY;
        return index < 0 || index >= blocks.length || blocks[index] == null ? BlockState.AIR : blocks[index];
    }

    /** One above the column's top non-air block, or getMinY() for an empty column. */
    public int getHeight(Heightmap.Types type, int localX, int localZ) {
        BlockState[] blocks = columns[column(localX, localZ)];
        for (int index = blocks.length - 1; index >= 0; index--) {
            if (blocks[index] != null && !blocks[index].isAir()) {
                return minY + index + 1;
            }
        }
        return minY;
    }

    private static int column(int x, int z) {
        return (z & 15) * 16 + (x & 15);
    }
}
