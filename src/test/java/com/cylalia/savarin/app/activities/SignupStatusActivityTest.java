/*
 * Robolectric tests that reach the sign-up screen the way a new user does, through the launcher,
 * then sign-in, then sign-up. Each test picks a role by its position in ROLES, fills the form
 * through submit and checks the outcome. assertSignedUp is the shared end check: the user is
 * signed in, the server's status equals the role, the device's push token is registered on the
 * server, and MainActivity starts next. Refusals are checked as field errors or dialogs, with the
 * user still signed out and the button enabled for another try.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.SignupMapFragment;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from the sign-in screen, for each role, with the form's rules; then signed in with the push token registered. */
public class SignupStatusActivityTest extends AppTest {

	/**
	 * Order of the role list's items; chooseRole clicks the index of the role here, so this must
	 * follow the list, and a role not listed gives -1.
	 */
	private static final String[] ROLES = {"lover", "artist", "organizer", "venue"};

	private SignupStatusActivity signUpScreen() throws Exception {
		// Starting from the launcher with no one signed in leads to the sign-in screen, whose
		// sign-up button opens this screen.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity login = openNext(open(MainActivity.class, launcher));
		login.findViewById(R.id.button_signup).performClick();
		return (SignupStatusActivity) openNext(login);
	}

	private static void chooseRole(SignupStatusActivity signup, String role) {
		ListView roles = (ListView) signup.findViewById(R.id.userRoleList);
		int position = Arrays.asList(ROLES).indexOf(role);
		// The position doubles as the row id.
		roles.performItemClick(null, position, position);
		settle();
	}

	private static EditText field(Activity screen, int id) {
		return (EditText) screen.findViewById(id);
	}

	/** Fills the form's fields (null leaves one empty) and presses sign-up. */
	private static void submit(SignupStatusActivity signup, String name, String contact, String phone, String email, String password) {
		// EditText treats null as empty text, so a null argument leaves that field blank.
		field(signup, R.id.edit_displayName).setText(name);
		field(signup, R.id.edit_contactName).setText(contact);
		field(signup, R.id.edit_phone).setText(phone);
		field(signup, R.id.edit_email).setText(email);
		field(signup, R.id.edit_password).setText(password);
		signup.findViewById(R.id.button_signup).performClick();
		settle();
	}

	private void assertSignedUp(SignupStatusActivity signup, String role) throws Exception {
		assertTrue(WipAuth.isAuthenticated());
		// The role is read back from the server, not from the local user.
		assertEquals(role, WipApi.getApi().getUser(Long.valueOf(WipAuth.getUserId()), "status").execute().body().data().status);
		long id = Long.parseLong(WipAuth.getUserId());
		String push = FirebaseInstanceId.getInstance().getToken();
		// The push token may reach the server after sign-up returns, so it is polled up to 50
		// times, 40 ms apart (about two seconds), before the assertion.
		for (int i = 0; i < 50 && !backend.pushTokens(id).contains(push); i++) Thread.sleep(40);
		assertTrue(backend.pushTokens(id).contains(push));
		assertEquals(MainActivity.class, openNext(signup).getClass());
	}

	@Test
	public void loverArtistAndOrganizerSignUp() throws Exception {
		SignupStatusActivity signup = signUpScreen();
		chooseRole(signup, "lover");
		// A lover needs only a name, an email and a password.
		assertEquals("You sign up as: a music lover", ((TextView) signup.findViewById(R.id.text_display_status)).getText().toString());
		submit(signup, "Lou", null, null, "signup-lou@example.org", "password1");
		assertSignedUp(signup, "lover");

		// the form lets an artist leave the email out, the server asks for one
		WipAuth.logout();
		signup = signUpScreen();
		chooseRole(signup, "artist");
		submit(signup, "The Artists", "Ann Lee", null, null, "password1");
		// The server refuses; only the dialog's presence is checked, not its wording, then that
		// the user stays signed out and the button works again.
		assertTrue(dialogMessage() != null);
		assertFalse(WipAuth.isAuthenticated());
		assertTrue(signup.findViewById(R.id.button_signup).isEnabled());
		submit(signup, "The Artists", "Ann Lee", null, "signup-ann@example.org", "password1");
		assertSignedUp(signup, "artist");

		WipAuth.logout();
		signup = signUpScreen();
		chooseRole(signup, "organizer");
		submit(signup, "Night Org", "Otto Berg", "+32400000001", "signup-org@example.org", "password1");
		assertSignedUp(signup, "organizer");
		// The first name is taken from the contact name: "Otto Berg" gives "Otto".
		assertEquals("Otto", WipAuth.getUser().realmGet$first_name());
	}

	@Test
	public void formRulesHoldTheSignUpBack() throws Exception {
		SignupStatusActivity signup = signUpScreen();
		chooseRole(signup, "lover");
		// Three rules fail at once: "L" is under 2 characters, the missing email is required, and
		// "short" has 5 characters, under 8.
		submit(signup, "L", null, null, null, "short");
		assertEquals(signup.getString(R.string.edit_feedback_min_length, 2), field(signup, R.id.edit_displayName).getError().toString());
		assertEquals(signup.getString(R.string.general_required), field(signup, R.id.edit_email).getError().toString());
		assertEquals(signup.getString(R.string.edit_feedback_min_length, 8), field(signup, R.id.edit_password).getError().toString());
		submit(signup, "Lou", null, null, "not-an-email", "password1");
		assertEquals(signup.getString(R.string.edit_feedback_email), field(signup, R.id.edit_email).getError().toString());
		assertFalse(WipAuth.isAuthenticated());

		// organizers and venues give a phone and a contact name
		signup.onBackPressed();
		// Back returns to the role list, where another role is chosen.
		settle();
		chooseRole(signup, "organizer");
		submit(signup, "Night Org", null, null, "signup-org2@example.org", "password1");
		assertEquals(signup.getString(R.string.general_required), field(signup, R.id.edit_phone).getError().toString());
		assertEquals(signup.getString(R.string.general_required), field(signup, R.id.edit_contactName).getError().toString());
		assertFalse(WipAuth.isAuthenticated());
		// Nothing was started by the refused form.
		assertNull(nextScreen(signup));

		// an email already in use: the server refuses, the form says so and can be sent again
		Map<String, String> taken = new HashMap<>();
		taken.put("email", "signup-taken@example.org");
		taken.put("password", "password1");
		// Another account takes the address first, through the test backend's sign-up.
		signUp("artist", taken);
		submit(signup, "Night Org", "Otto Berg", "+32400000001", "signup-taken@example.org", "password1");
		// The duplicate is reported as a dialog once the server answers, and the form stays
		// usable.
		assertEquals(signup.getString(R.string.edit_feedback_email_duplicated), dialogMessage());
		assertFalse(WipAuth.isAuthenticated());
		assertTrue(signup.findViewById(R.id.button_signup).isEnabled());
		submit(signup, "Night Org", "Otto Berg", "+32400000001", "signup-org2@example.org", "password1");
		assertSignedUp(signup, "organizer");
	}

	@Test
	public void venueAddressComesFromThePlaceSearch() throws Exception {
		SignupStatusActivity signup = signUpScreen();
		chooseRole(signup, "venue");
		SignupMapFragment map = null;
		for (android.support.v4.app.Fragment f : signup.getSupportFragmentManager().getFragments())
			if (f instanceof SignupMapFragment) map = (SignupMapFragment) f;
		// the map page comes first: no address, no way on
		signup.findViewById(R.id.validate_location_button).performClick();
		// validate(false) is called directly to see that the page still refuses to move on.
		assertFalse(map.validate(false));

		// what the device's geocoder knows of the picked place
		Address address = new Address(Locale.US);
		address.setThoroughfare("1 Quay Street");
		address.setPostalCode("1000");
		address.setLocality("Brussels");
		address.setCountryName("Belgium");
		address.setCountryCode("BE");
		// The map fragment's private geocoder is reached by reflection so its shadow can answer
		// with the address above.
		Field geocoder = SignupMapFragment.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		shadowOf((Geocoder) geocoder.get(map)).setFromLocation(Collections.singletonList(address));

		signup.findViewById(R.id.edit_address).performClick();
		Intent search = shadowOf(signup).getNextStartedActivityForResult().intent;
		// The search result gives a name and coordinates; the city, Brussels, then comes from the
		// geocoder's answer.
		shadowOf(signup).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("place_name", "The Quay")
				.putExtra("place_latitude", 50.85).putExtra("place_longitude", 4.35));
		settle();
		assertEquals("Brussels", field(signup, R.id.edit_city).getText().toString());
		signup.findViewById(R.id.validate_location_button).performClick();
		settle();

		submit(signup, "The Quay", "Vera Stone", "+32400000002", "signup-quay@example.org", "password1");
		assertSignedUp(signup, "venue");
		User me = WipApi.getApi().getUser(Long.valueOf(WipAuth.getUserId()), "master_location").execute().body().data();
		assertEquals(50.85, me.master_location.latitude, 1e-9);
		// The formatted address joins thoroughfare, postal code, locality and country code, not
		// the country name: "1 Quay Street, 1000, Brussels, BE".
		assertEquals("1 Quay Street, 1000, Brussels, BE", me.master_location.formatted);
	}
}
