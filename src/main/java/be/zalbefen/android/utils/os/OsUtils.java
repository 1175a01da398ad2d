package be.zalbefen.android.utils.os;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class OsUtils {

    /**
     * True for a missing context, or an activity that is finishing or destroyed.
     */
    public static boolean isDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return context == null;
    }
}
