// Stand-in for WorldEdit 6's BaseBlock: a block by its numeric id and data value.
package com.sk89q.worldedit.blocks;

public class BaseBlock {
    private final int id;
    private final int data;

    public BaseBlock(int id, int data) {
        this.id = id;
        this.data = data;
    }

    public int getData() {
        return data;
    }

    public int getType() {
        return id;
    }
}
