// Stand-in for WorldEdit 6's CuboidClipboard: a box of blocks (x across the width, z along the length), turned about
// the vertical axis in steps of 90 degrees.
package com.sk89q.worldedit;

import com.sk89q.worldedit.blocks.BaseBlock;

public class CuboidClipboard {
    private BaseBlock[][][] blocks;

    public CuboidClipboard(BaseBlock[][][] blocks) {
        this.blocks = blocks;
    }

    public BaseBlock getBlock(Vector position) {
        return blocks[position.getBlockX()][position.getBlockY()][position.getBlockZ()];
    }

    public int getHeight() {
        return blocks[0].length;
    }

    public int getLength() {
        return blocks[0][0].length;
    }

    public int getWidth() {
        return blocks.length;
    }

    /** Turns the box clockwise by the angle (a multiple of 90). */
    public void rotate2D(int angle) {
        for (int turns = Math.floorMod(angle / 90, 4); turns > 0; turns--) {
            BaseBlock[][][] turned = new BaseBlock[getLength()][getHeight()][getWidth()];
            for (int x = 0; x < getWidth(); x++) {
                for (int y = 0; y < getHeight(); y++) {
                    for (int z = 0; z < getLength(); z++) {
                        turned[getLength() - 1 - z][y][x] = blocks[x][y][z];
                    }
                }
            }
            blocks = turned;
        }
    }
}
