// Stand-in for io.realm.log.RealmLog (Realm Java 3.x): Realm's log, written to android.util.Log.
package io.realm.log;

import android.util.Log;

public final class RealmLog {
	private static final String TAG = "REALM";

	public static void debug(String message, Object... args) {
		Log.d(TAG, args.length == 0 ? message : String.format(message, args));
	}

	public static void a(String message, Object... args) {
		debug(message, args);
	}
}
