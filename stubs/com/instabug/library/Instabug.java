// Stand-in for the Instabug SDK (in-app feedback): invoking it only logs; nothing is sent outside.
package com.instabug.library;

import android.util.Log;

import com.instabug.library.invocation.InstabugInvocationMode;

public class Instabug {

    public static void invoke(InstabugInvocationMode mode) {
        Log.i("Instabug", "invoke " + mode + " (stand-in, nothing shown or sent)");
    }
}
