/*
 * Holds one portal's location, an entity UUID, an end flag and the blocks it covers, and converts
 * it to and from a map of plain values. serialize stores the location in Bukkit's own map form and
 * each block only as x, y and z. The map constructor rebuilds each block in the location's world,
 * so the location has to be restored before the blocks.
 */
package com.obrozo.endrealmplugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class Portal {
    public UUID armorStandUUID;
    public Location portalLocation;
    /**
     * Filled by callers after construction; the UUID constructor leaves it empty.
     */
    public ArrayList<Block> blocks = new ArrayList<>();
    public boolean isEnd;

    public Portal(UUID uuid, Location location, boolean isEnd){
        this.armorStandUUID = uuid;
        this.portalLocation = location;
        this.isEnd = isEnd;
    }

    /**
     * Builds a map whose keys match the ones the map constructor reads back; blocks become a list
     * of coordinate maps, which drops the world and keeps only integers.
     */
    public HashMap<String, Object> serialize(){
        HashMap<String, Object> result = new HashMap<>();
        result.put("uuid", this.armorStandUUID.toString());
        result.put("location", this.portalLocation.serialize());
        result.put("isEnd", this.isEnd);
        ArrayList<HashMap<String, Object>> blocks = new ArrayList<>();
        this.blocks.forEach(block -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("x", block.getX());
            data.put("y", block.getY());
            data.put("z", block.getZ());
            blocks.add(data);
        });
        result.put("blocks", blocks);
        return result;
    }

    /**
     * Every key except isEnd must be present; a missing location, uuid or blocks entry makes the
     * casts or the forEach fail.
     */
    public Portal(Map<String, Object> data){
        this.portalLocation = Location.deserialize((Map<String, Object>) data.get("location"));
        this.armorStandUUID = UUID.fromString((String) data.get("uuid"));
        // Data saved without isEnd loads as an end portal.
        if(data.containsKey("isEnd")){
            isEnd = (boolean) data.get("isEnd");
        }else{
            isEnd = true;
        }
        ArrayList<Map<String, Object>> blockDatas = (ArrayList<Map<String, Object>>) data.get("blocks");
        blockDatas.forEach(blockData ->{
            // Each coordinate must arrive as a Double before it is narrowed to int; the world is
            // taken from portalLocation, which is why that field is set first.
            this.blocks.add(this.portalLocation.getWorld().getBlockAt((int) ((double)blockData.get("x")), (int)((double)blockData.get("y")), (int)((double)blockData.get("z"))));
        });
    }
}
