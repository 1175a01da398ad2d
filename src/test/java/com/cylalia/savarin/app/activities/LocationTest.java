/*
 * Tests MainActivity's location flow in Robolectric. The shadow LocationManager switches providers
 * and feeds fixes, and the package manager shadow controls the permission rationale and grants.
 * The first test goes from the rationale dialog to the request with code 1, then a denial with its
 * dialog and static flag, then a grant whose fix reaches LocationTracker, the server and the Realm
 * user. The second turns both providers off and gets a dialog that starts the location settings
 * for a result; returning with the network provider on yields a fix. The @After method clears the
 * static fix and both static flags.
 */
package com.cylalia.savarin.app.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location permission with its rationale, the location settings offer, then the live location sent and kept. */
public class LocationTest extends AppTest {

	@After
	public void forgetLocation() throws Exception {
		// The device's last fix is process-wide: other tests start without one.
		Field location = LocationTracker.class.getDeclaredField("location");
		// The field is static, so set takes a null receiver, and the value set is null.
		location.setAccessible(true);
		location.set(null, null);
		// Both flags are static and outlive a test, so they are cleared to let the next test's
		// dialogs appear again.
		WipApplicationActivity.locationPermissionDenied = false;
		WipApplicationActivity.locationServicesDeclined = false;
	}

	private ShadowLocationManager locationManager() {
		// The shadow of the system LocationManager, used to enable providers and to simulate
		// fixes.
		return shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	}

	private static Location at(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Stamps the fix with the current time rather than leaving it at zero.
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private ActivityController<MainActivity> home() {
		// Built but not started, so each test decides when setup() runs the lifecycle, after its
		// providers and permission state are set.
		return Robolectric.buildActivity(MainActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	@Test
	public void permissionAfterItsRationaleThenLiveLocationReachesServerAndUser() throws Exception {
		long me = signIn("organizer");
		locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With the rationale flag on, the app explains itself before asking.
		shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		MainActivity main = home().setup().get();
		settle();

		AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
		// The rationale cannot be cancelled, so it must be answered.
		assertFalse(shadowOf(rationale).isCancelable());
		rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		// Request code 1 is the one the results below are delivered with.
		assertEquals(1, asked.requestCode);
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);

		// refused: the app says how to change one's mind
		main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals("Too bad :(", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// A denial shows the "Too bad" dialog and sets the static flag.
		assertTrue(WipApplicationActivity.locationPermissionDenied);

		// The grant is made in the shadow application first, so permission checks agree with the
		// granted result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		main.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		locationManager().simulateLocation(at(50.8466, 4.3528));
		settle();
		// The simulated fix is what LocationTracker now returns.
		assertEquals(50.8466, LocationTracker.getLocation().getLatitude(), 1e-9);

		// the next call carries it: the server keeps it and the app stores what it answers on the user
		open(UserActivity.class, UserActivity.createIntent(context, String.valueOf(me)));
		User stored = RealmManager.getRealm().where(User.class).equalTo("id", me).findFirst();
		// The stored user's live location has the fix's longitude, and the server returns its
		// latitude.
		assertEquals(4.3528, stored.realmGet$live_location().realmGet$longitude(), 1e-9);
		assertEquals(50.8466, WipApi.getApi().getUser(me, "live_location").execute().body().data().live_location.latitude, 1e-9);
	}

	@Test
	public void locationSettingsAreOfferedWhenLocationIsOff() throws Exception {
		signIn("venue");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainActivity main = home().setup().get();
		settle();
		// With the permission granted but both providers off, the app shows the no-location
		// message.
		assertEquals(context.getString(R.string.error_no_location_device), dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
		// The positive button starts the system location settings for a result.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

		// back from the settings with location on: a fix is asked for
		locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Delivers the settings result with code 0, as the system would on return.
		shadowOf(main).receiveResult(settings, 0, null);
		Location there = at(48.8566, 2.3522);
		// The fix comes from the network provider, since GPS is still off.
		there.setProvider(LocationManager.NETWORK_PROVIDER);
		locationManager().simulateLocation(there);
		settle();
		assertEquals(2.3522, LocationTracker.getLocation().getLongitude(), 1e-9);
	}
}
