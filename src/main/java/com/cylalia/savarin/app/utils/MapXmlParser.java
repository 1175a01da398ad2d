/*
 * Reads an XML resource made of a map element with item children into a Java map, each item's key
 * attribute mapping to its text. A map whose linked attribute is true yields a LinkedHashMap that
 * keeps item order, otherwise a HashMap. Any parse error, or an item without a key, makes the
 * method return null.
 */
package com.cylalia.savarin.app.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapXmlParser {
    public static Map<String, String> parseXmlMap(Context context, int resId) {
        XmlResourceParser parser = context.getResources().getXml(resId);
        String key = null;
        String tag = null;
        Map<String, String> map = null;
        try {
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("WIP", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {
                    // A later map element replaces the map, dropping the items read so far.
                    if (parser.getName().equals("map")) {
                        boolean isLinked = parser.getAttributeBooleanValue(null, "linked", false);
                        if (isLinked) {
                            map = new LinkedHashMap<>();
                        } else {
                            map = new HashMap<>();
                        }
                    } else if (parser.getName().equals("item")) {
                        key = parser.getAttributeValue(null, "key");

                        // A missing key aborts the whole parse with null, not just this item.
                        if (key == null) {
                            parser.close();
                            return null;
                        }
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("item")) {
                        // An item with no text stores null as its value; a repeated key overwrites
                        // the earlier value.
                        map.put(key, tag);
                        key = null;
                        tag = null;
                    }
                } else if (eventType == XmlPullParser.TEXT) {
                    // Text is captured only inside an item, so whitespace between items is
                    // ignored.
                    if (key != null) {
                        tag = parser.getText();
                    }
                }

                eventType = parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            parser.close();
        }

        return map;
    }
}
