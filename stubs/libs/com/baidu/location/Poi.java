// Stand-in for the Baidu location SDK (not served by any registry): a named place near a fix
// (the stand-in takes the names from the platform Geocoder's addresses).
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
