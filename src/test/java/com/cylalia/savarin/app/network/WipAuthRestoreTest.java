/*
 * Checks how WipAuth restores a session at start-up from the "WipAuth$Preferences" shared
 * preferences. Each test writes session keys into that file. setUp clears WipAuth's private static
 * `instance` by reflection so that initialize builds a new one from those keys. tearDown logs out
 * so that no session carries into the next test. A session with user id, login, token and refresh
 * token is restored as signed in. With the tokens missing, the user stays signed out and the saved
 * keys are removed.
 */
package com.cylalia.savarin.app.network;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start restores the saved session: a complete one signs the user in again, an incomplete one
 * is wiped.
 */
@RunWith(RobolectricTestRunner.class)
public class WipAuthRestoreTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The file name and the "WipAuth$Preferences." key prefix below are the ones WipAuth
        // reads.
        prefs = context.getSharedPreferences("WipAuth$Preferences", Context.MODE_PRIVATE);
        // The application already restored its (empty) session; each case starts a new one.
        Field instance = WipAuth.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before it can be set.
        instance.setAccessible(true);
        // The field is static, so the target object passed to set is null.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        // Logging out resets the shared state that the next test's initialize would otherwise
        // find.
        WipAuth.logout();
    }

    @Test
    public void savedSessionSignsInAgain() {
        // commit writes the values synchronously, so they are in place before initialize reads
        // them.
        prefs.edit()
                .putString("WipAuth$Preferences.user_id", "7")
                .putString("WipAuth$Preferences.login", "ann@example.com")
                .putString("WipAuth$Preferences.token", "access-7")
                .putString("WipAuth$Preferences.refreshToken", "refresh-7")
                .commit();

        WipAuth.initialize(context);

        assertTrue(WipAuth.isAuthenticated());
        assertTrue(WipAuth.isCurrentUserId(7));
        assertEquals("ann@example.com", WipAuth.getLogin());
        // No domain is saved, so none is restored.
        assertNull(WipAuth.getDomain());
        assertEquals("access-7", WipAuth.getInstance(context).getToken());
        assertEquals("refresh-7", WipAuth.getInstance(context).getRefreshToken());
        // The user is read from, or created in, the local database under the saved id.
        assertEquals(Long.valueOf(7), WipAuth.getUser().realmGet$id());
    }

    @Test
    public void incompleteSessionIsWiped() {
        // The token and refresh token are left out, which makes this session incomplete.
        prefs.edit()
                .putString("WipAuth$Preferences.user_id", "7")
                .putString("WipAuth$Preferences.login", "ann@example.com")
                .commit();

        WipAuth.initialize(context);

        assertFalse(WipAuth.isAuthenticated());
        // Both stored keys are removed, not just ignored.
        assertFalse(prefs.contains("WipAuth$Preferences.user_id"));
        assertFalse(prefs.contains("WipAuth$Preferences.login"));
    }
}
