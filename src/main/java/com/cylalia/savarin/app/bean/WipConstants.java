package com.cylalia.savarin.app.bean;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The recording contexts a media can have: key sent to the API, and label.
 */
public class WipConstants {

    private static final Map<String, String> categories;

    static {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("pro", "Pro clip");
        map.put("home", "Home recording");
        map.put("one_shoot", "One shoot");
        map.put("live", "Live recording");
        categories = Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getCategories() {
        return categories;
    }
}
