// Stand-in for Mojang authlib (this project's host stub): a multimap of profile properties by name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PropertyMap {
    private final Map<String, List<Property>> map = new LinkedHashMap<>();

    /** Every property under the key, empty if none. */
    public Collection<Property> get(String key) {
        return Collections.unmodifiableList(map.getOrDefault(key, List.of()));
    }

    public boolean put(String key, Property property) {
        return map.computeIfAbsent(key, k -> new ArrayList<>()).add(property);
    }
}
