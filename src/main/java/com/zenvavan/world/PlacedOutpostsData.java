/*
 * Keeps a set of block positions, packed into longs, as persistent level data. add marks the data
 * dirty only when the position is new. method_75 writes each long as a compound under "pos" into a
 * list named "placed_outposts", and load rebuilds a fresh set from that list. get fetches the
 * instance stored under the given id from the level's persistent state manager, or creates an
 * empty one.
 */
package com.zenvavan.world;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;

/**
 * The packed target positions of the outposts a generator has placed, saved with the level, so a
 * region rolled again after a restart does not place its outpost a second time.
 */
public class PlacedOutpostsData extends class_18 {
    /**
     * A set, so each packed position is kept at most once however often it is added.
     */
    private final Set<Long> placed = new HashSet<>();

    public boolean contains(class_2338 target) {
        return placed.contains(target.method_10063());
    }

    public void add(class_2338 target) {
        // A duplicate makes HashSet.add return false, so repeated adds of one target do not mark
        // the data dirty.
        if (placed.add(target.method_10063())) {
            method_80();
        }
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (long pos : placed) {
            class_2487 nbt = new class_2487();
            nbt.method_10544("pos", pos);
            list.add(nbt);
        }
        tag.method_10566("placed_outposts", list);
        return tag;
    }

    public static PlacedOutpostsData load(class_2487 tag, class_7225.class_7874 registries) {
        PlacedOutpostsData data = new PlacedOutpostsData();
        // Reads the entries back as compounds, matching the shape method_75 writes, and takes each
        // one's "pos" long.
        class_2499 list = tag.method_10554("placed_outposts", 10);
        for (int i = 0; i < list.size(); i++) {
            data.placed.add(list.method_10602(i).method_10537("pos"));
        }
        return data;
    }

    public static PlacedOutpostsData get(class_3218 level, String id) {
        // The factory makes an empty instance the first time this id is used for the level; after
        // that, load is used on saved data.
        return (PlacedOutpostsData) level.method_17983().method_17924(
                new class_18.class_8645(
                        PlacedOutpostsData::new,
                        PlacedOutpostsData::load,
                        (class_4284) null
                ),
                id
        );
    }
}
