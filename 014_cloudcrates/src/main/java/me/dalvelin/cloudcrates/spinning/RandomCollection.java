package me.dalvelin.cloudcrates.spinning;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

/**
 * Items drawn at random by weight: an item of weight 3 comes three times as often as one of weight
 * 1. The items also keep the order they were added in.
 */
public class RandomCollection<E> {

    private final NavigableMap<Double, E> map = new TreeMap<>();
    private final List<E> items = new ArrayList<>();
    private final Random random = new Random();
    private double total = 0;

    /**
     * Items of no weight are kept in order but never drawn.
     */
    public RandomCollection<E> add(double weight, E result) {
        items.add(result);
        if (weight > 0) {
            total += weight;
            map.put(total, result);
        }
        return this;
    }

    /**
     * A weighted draw, or null when nothing can be drawn.
     */
    public E next() {
        if (map.isEmpty()) {
            return null;
        }
        return map.higherEntry(random.nextDouble() * total).getValue();
    }

    public E get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
