/*
 * Scales dp by the system scaled density and adds 0.5, so 10 dp at density 2 gives 20.5.
 */
package com.cylalia.savarin.app.utils;

import android.content.res.Resources;

public class DimensionUtils {

    public static float dpToPx(float dp){
        return dp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f;
    }
}
