// Stand-in for WorldEdit 6's DataException: a schematic's data that cannot be read.
package com.sk89q.worldedit.data;

public class DataException extends Exception {
    public DataException(String message) {
        super(message);
    }
}
