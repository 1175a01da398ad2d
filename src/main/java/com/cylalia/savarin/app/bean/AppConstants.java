package com.cylalia.savarin.app.bean;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The music genres of medias and events: key sent to the API, and label.
 */
public class AppConstants {

    private static final Map<String, String> genres;

    static {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pop_rock", "Pop & Rock");
        map.put("classical", "Classic");
        map.put("jazz_blues", "Jazz & Blues");
        map.put("electro", "Electro");
        map.put("hip_hop", "Hip-Hop");
        map.put("folk", "Folk");
        map.put("world", "World");
        genres = Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getGenres() {
        return genres;
    }
}
