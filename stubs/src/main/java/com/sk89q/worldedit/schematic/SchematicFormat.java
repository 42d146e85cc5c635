// Stand-in for WorldEdit 6's SchematicFormat: reads MCEdit schematics (gzipped NBT with Width, Height, Length, Blocks
// and Data, the blocks in y, z, x order).
package com.sk89q.worldedit.schematic;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.data.DataException;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class SchematicFormat {
    private static final SchematicFormat MCEDIT = new SchematicFormat();

    /** The format of the file, or null when it is none that can be read. */
    public static SchematicFormat getFormat(File file) {
        return file.isFile() && file.getName().endsWith(".schematic") ? MCEDIT : null;
    }

    public CuboidClipboard load(File file) throws IOException, DataException {
        Map<String, Object> tags = new HashMap<>();
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != 10) {
                throw new DataException("Not a schematic: " + file);
            }
            in.readUTF();
            read(in, 10, tags);
        }
        if (!tags.containsKey("Blocks") || !tags.containsKey("Data")) {
            throw new DataException("Schematic without blocks: " + file);
        }
        int width = (Short) tags.get("Width");
        int height = (Short) tags.get("Height");
        int length = (Short) tags.get("Length");
        byte[] ids = (byte[]) tags.get("Blocks");
        byte[] data = (byte[]) tags.get("Data");
        BaseBlock[][][] blocks = new BaseBlock[width][height][length];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                for (int z = 0; z < length; z++) {
                    int index = (y * length + z) * width + x;
                    blocks[x][y][z] = new BaseBlock(ids[index] & 0xFF, data[index]);
                }
            }
        }
        return new CuboidClipboard(blocks);
    }

    /** Reads a tag's payload; the named tags of a compound go into the map (nested ones are skipped). */
    private static Object read(DataInputStream in, int type, Map<String, Object> into) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                for (int i = in.readInt(); i > 0; i--) {
                    read(in, elementType, null);
                }
                return null;
            }
            case 10: {
                for (int tag = in.readByte(); tag != 0; tag = in.readByte()) {
                    String name = in.readUTF();
                    Object value = read(in, tag, null);
                    if (into != null) {
                        into.put(name, value);
                    }
                }
                return null;
            }
            case 11: {
                for (int i = in.readInt(); i > 0; i--) {
                    in.readInt();
                }
                return null;
            }
            default: throw new IOException("Unknown NBT tag " + type);
        }
    }
}
