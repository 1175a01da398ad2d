// Stand-in for Google Maps' MapStyleOptions: holds the style JSON read from a raw resource.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Reads the whole raw resource as one UTF-8 string, or an empty string if the resource is empty,
 * and closes the stream even if reading fails.
 */
public final class MapStyleOptions {

    private final String json;

    public MapStyleOptions(String json) {
        this.json = json;
    }

    public static MapStyleOptions loadRawResourceStyle(Context context, int resourceId) throws Resources.NotFoundException {
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return new MapStyleOptions(scanner.hasNext() ? scanner.next() : "");
        } finally {
            try {
                in.close();
            } catch (IOException ignore) {
            }
        }
    }

    public String getJson() {
        return json;
    }
}
