/*
 * Robolectric tests that sign in as a given role, open the settings hub, tap one of its rows and
 * drive the screen it starts. Each outcome is checked on three sides: the server (read back
 * through me() or other direct API calls), the cached user in WipAuth, and the views. row() ties
 * the hub to its sub-screens, while shown, type, click, text and confirm let each test work by
 * view id. Static state a test changes, WipApplication.debugMode and the savarin.api.url system
 * property, is put back in finally blocks so later tests start from the usual backend.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.SettingsRoleStep2Fragment;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.PaymentMethodRow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings hub (its logout is LogoutTest's), email, password, role, venue address and live location, payment cards,
 * status and storage: each from the settings row that opens it.
 */
public class SettingsTest extends AppTest {

	/**
	 * A new hub instance on each call, built from the activity's own createIntent, so its rows
	 * reflect whoever is signed in at that moment; rowsFollowTheRole relies on this after each
	 * signIn.
	 */
	private SettingsActivity settings() {
		return open(SettingsActivity.class, SettingsActivity.createIntent(context));
	}

	/** Taps one row of the settings hub and opens the screen it starts. */
	private Activity row(int id) throws Exception {
		SettingsActivity settings = settings();
		settings.findViewById(id).performClick();
		// The click only fires the hub's intent; openNext hands the test the screen that intent
		// started.
		return openNext(settings);
	}

	/**
	 * Compares against VISIBLE alone, so INVISIBLE and GONE both read as hidden; a parent's
	 * visibility is not consulted, so a visible view inside a gone group still reads as shown.
	 */
	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Sets the whole text in one step, with no focus change or key events; the cast fails if the
	 * id is not an EditText.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * settle() follows every click so the assertions after it see what the click led to, such as a
	 * dialog or a server change.
	 */
	private static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void confirm() {
		// button1 is the positive button of the latest dialog; with no dialog shown
		// getLatestDialog() returns null and this throws.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		settle();
	}

	/** The signed-in user as the server has it. */
	private static JsonObject me() throws IOException {
		// Asks only for the four fields the tests compare and runs the request synchronously;
		// reading the server this way proves a change reached it and was not only made on screen.
		return WipApi.getApi().getUserRealm("me", "email,status,password_present,master_location").execute().body().data();
	}

	/** The screen the app itself (not an activity) started last, or null. */
	private Intent appStarted() {
		// Read from the application's shadow because the restarts checked in the status and
		// storage tests are recorded there, not on an activity; getNextStartedActivity also
		// removes the intent it returns, so each call yields the next one.
		return shadowOf(WipApplication.getInstance()).getNextStartedActivity();
	}

	@Test
	public void settingsPersoAsksASignedOutUserToSignIn() throws Exception {
		// An implicit intent for the personal-settings action, limited to this package, so the
		// assertion below checks that the manifest routes the action to SettingsActivity.
		Intent perso = new Intent("com.cylalia.savarin.SETTINGS_PERSO").setPackage(context.getPackageName());
		assertEquals(SettingsActivity.class.getName(), context.getPackageManager().resolveActivity(perso, 0).activityInfo.name);
		// The explicit class is set only for opening; no one is signed in, so the hub asks to
		// authenticate and keeps the personal group hidden, and confirming leads to LoginActivity.
		SettingsActivity settings = open(SettingsActivity.class, perso.setClassName(context, SettingsActivity.class.getName()));
		assertEquals("You need to be authenticated to change your personal settings", dialogMessage());
		assertFalse(shown(settings, R.id.group_personal));
		confirm();
		assertEquals(LoginActivity.class, openNext(settings).getClass());
	}

	@Test
	public void rowsFollowTheRole() throws Exception {
		// Each role is signed in fresh before the hub opens; the role is passed as the assertion
		// message so a failure names it.
		String[] roles = {"lover", "artist", "organizer", "venue"};
		for (String role : roles) {
			signIn(role);
			SettingsActivity settings = settings();
			assertTrue(role, shown(settings, R.id.group_personal));
			assertTrue(text(settings, R.id.settings_current_role_label).contains(role));
			// Only a lover sees the role row and only a venue the location row, while every role
			// but artist sees the cards row; for example an organizer expects false, false, true.
			assertEquals(role, role.equals("lover"), shown(settings, R.id.button_role));
			assertEquals(role, role.equals("venue"), shown(settings, R.id.button_location_and_address));
			assertEquals(role, !role.equals("artist"), shown(settings, R.id.button_credit_cards));
			// The bank row reads "Bank" for a lover and the transactions row title for any other
			// role.
			assertEquals(role, role.equals("lover") ? "Bank" : settings.getString(R.string.settings_section_payments_transactions_row_title), text(settings, R.id.button_bank));
		}
	}

	@Test
	public void aboutAndFeedback() throws Exception {
		signIn("lover");
		assertEquals(AboutActivity.class, row(R.id.button_legal).getClass());

		SettingsActivity settings = settings();
		click(settings, R.id.button_feedback);
		boolean invoked = false;
		// |= keeps the flag true once any Instabug log item mentions NEW_FEEDBACK, whatever the
		// order of the items.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Instabug")) invoked |= item.msg.contains("NEW_FEEDBACK");
		assertTrue(invoked);
		// debugMode is static and shared by the whole app, so it is reset in finally to keep it
		// from leaking into later tests.
		WipApplication.debugMode = true;
		try {
			// Clearing the logs first makes the empty check below see only this second click.
			ShadowLog.clear();
			click(settings, R.id.button_feedback);
			assertEquals("Instabug disabled in DEBUG mode", dialogMessage());
			assertTrue(ShadowLog.getLogsForTag("Instabug").isEmpty());
		} finally {
			WipApplication.debugMode = false;
		}
	}

	@Test
	public void changeEmailNeedsTheRightPassword() throws Exception {
		signIn("lover");
		// The address as the server holds it before any attempt, used to prove the failed attempts
		// changed nothing.
		String old = me().get("email").getAsString();
		Activity screen = row(R.id.button_email);
		assertEquals(old, text(screen, R.id.current_email));

		type(screen, R.id.new_email, "new-address@example.org");
		type(screen, R.id.edit_password, "pass");
		// A four-letter password is caught on the form and leaves an error on the password field.
		click(screen, R.id.button_change_email);
		assertNotNull(((EditText) screen.findViewById(R.id.edit_password)).getError());
		// A password long enough for the form but not the account's, so the refusal comes from the
		// server as the invalid-password dialog.
		type(screen, R.id.edit_password, "password2");
		click(screen, R.id.button_change_email);
		assertEquals(screen.getString(R.string.error_api_auth_password_invalid), dialogMessage());
		assertEquals(old, me().get("email").getAsString());
		// The right password with an address that has no @, so this time only the email is
		// refused.
		type(screen, R.id.new_email, "new-address");
		type(screen, R.id.edit_password, "password1");
		click(screen, R.id.button_change_email);
		assertEquals(screen.getString(R.string.error_api_user_email_invalid), dialogMessage());

		// The valid address again, with the password already shown to be correct, so success needs
		// both right at once.
		type(screen, R.id.new_email, "new-address@example.org");

		type(screen, R.id.edit_password, "password1");
		click(screen, R.id.button_change_email);
		assertEquals("email successfully changed", dialogMessage());
		// The new address is checked on the server, in the cached WipAuth user and on the screen's
		// current-email label.
		assertEquals("new-address@example.org", me().get("email").getAsString());
		assertEquals("new-address@example.org", WipAuth.getUser().realmGet$email());
		assertEquals("new-address@example.org", text(screen, R.id.current_email));
	}

	@Test
	public void changePasswordChecksTheCurrentOne() throws Exception {
		signIn("organizer");
		Activity screen = row(R.id.button_password);
		// This account has a password (password1, as used below), so the current-password group is
		// shown.
		assertTrue(shown(screen, R.id.group_current_password));

		type(screen, R.id.edit_password_actual, "password1");
		type(screen, R.id.edit_password_new, "password2");
		// A repeat that differs from the new password is caught on the repeat field before the
		// current password matters.
		type(screen, R.id.edit_password_new_repeat, "password3");
		click(screen, R.id.button_submit);
		assertEquals(screen.getString(R.string.edit_password_error_passwords_must_match), ((EditText) screen.findViewById(R.id.edit_password_new_repeat)).getError().toString());

		type(screen, R.id.edit_password_actual, "wrong-password");
		// The repeat now matches, so only the wrong current password can stop the change.
		type(screen, R.id.edit_password_new_repeat, "password2");
		click(screen, R.id.button_submit);
		// Logging in with the would-be new password is the probe: a null body means the server
		// refused it, so the password was not changed.
		assertNull(WipApi.getApi().loginRealm(WipAuth.getUser().realmGet$email(), "password2", "id").execute().body());

		type(screen, R.id.edit_password_actual, "password1");
		click(screen, R.id.button_submit);
		assertEquals(screen.getString(R.string.edit_password_success_changed), dialogMessage());
		// password2 now logs in, proving the change reached the server; confirming the success
		// dialog then closes the screen.
		assertNotNull(WipApi.getApi().loginRealm(WipAuth.getUser().realmGet$email(), "password2", "id").execute().body());
		confirm();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anAccountWithoutPasswordSetsOne() throws Exception {
		signInWithFacebook();
		Activity screen = row(R.id.button_password);
		// An account signed in through Facebook has no password, so the screen hides the
		// current-password group, says so, and needs only the new password twice.
		assertFalse(shown(screen, R.id.group_current_password));
		assertTrue(shown(screen, R.id.text_no_password));
		type(screen, R.id.edit_password_new, "password9");
		type(screen, R.id.edit_password_new_repeat, "password9");
		click(screen, R.id.button_submit);
		// password_present turns true both on the server and in the cached user.
		assertTrue(me().get("password_present").getAsBoolean());
		assertTrue(WipAuth.getUser().realmGet$password_present());
	}

	@Test
	public void loverChangesRoleOnceFromTheRoleRow() throws Exception {
		signIn("lover");
		SignupStatusActivity signup = (SignupStatusActivity) row(R.id.button_role);
		ListView roles = (ListView) signup.findViewById(R.id.userRoleList);
		// Position 1 of the role list is the artist entry, as the status checks below confirm; an
		// artist also gives a display name and a contact name.
		roles.performItemClick(null, 1, 1);
		settle();
		type(signup, R.id.edit_displayName, "The Artists");
		type(signup, R.id.edit_contactName, "Ann Lee");
		click(signup, R.id.button_signup);
		assertEquals("artist", me().get("status").getAsString());
		assertEquals("artist", WipAuth.getUser().getStatus());
		// Once the user is an artist the hub drops the role row, which only lovers get.
		assertFalse(shown(settings(), R.id.button_role));

		// Opening the sign-up screen again with a preset status is refused, because the status can
		// be changed only once.
		open(SignupStatusActivity.class, SignupStatusActivity.createIntentWithPresetStatus(context, false, true));
		assertEquals("You can only change your status once", dialogMessage());
	}

	/**
	 * Step two is the fragment added under the tag "step2"; this is null when it is absent, and
	 * the cast fails if another fragment holds that tag.
	 */
	private SettingsRoleStep2Fragment step2(SettingsRoleActivity screen) {
		Fragment step = screen.getSupportFragmentManager().findFragmentByTag("step2");
		return (SettingsRoleStep2Fragment) step;
	}

	@Test
	public void roleScreenStepOneNeedsThePasswordThenStepTwoLinks() throws Exception {
		signIn("lover");
		SettingsRoleActivity screen = open(SettingsRoleActivity.class, SettingsRoleActivity.newIntent(context));
		click(screen, R.id.role_checked_organizer);
		// Wrong password: the organizer role is picked but the server status stays lover.
		type(screen, R.id.edit_password, "password2");
		click(screen, R.id.button_change_status);
		assertEquals("lover", me().get("status").getAsString());

		type(screen, R.id.edit_password, "password1");
		click(screen, R.id.button_change_status);
		assertEquals("organizer", me().get("status").getAsString());
		assertEquals("organizer", WipAuth.getUser().getStatus());
		// The successful change starts another SettingsRoleActivity hosting step two, whose links
		// follow the new role: an organizer gets profile and cards, not location or video.
		SettingsRoleActivity next = (SettingsRoleActivity) openNext(screen);
		assertNotNull(step2(next));
		assertTrue(shown(next, R.id.text_profile));
		assertTrue(shown(next, R.id.text_credit_cards));
		assertFalse(shown(next, R.id.text_location_and_address));
		assertFalse(shown(next, R.id.text_upload_video));
		click(next, R.id.text_profile);
		// nextScreen gives the intent only, so each link is checked by the class it targets,
		// without opening it.
		assertEquals(EditUserActivity.class.getName(), nextScreen(next).getComponent().getClassName());
		click(next, R.id.text_credit_cards);
		assertEquals(SettingsPaymentMethodActivity.class.getName(), nextScreen(next).getComponent().getClassName());

		// Opened fresh for a venue or an artist, the screen already offers step-two links:
		// location for a venue, and video upload but no profile or cards for an artist.
		signIn("venue");
		next = open(SettingsRoleActivity.class, SettingsRoleActivity.newIntent(context));
		click(next, R.id.text_location_and_address);
		assertEquals(SettingsLocationAndAddressActivity.class.getName(), nextScreen(next).getComponent().getClassName());

		signIn("artist");
		next = open(SettingsRoleActivity.class, SettingsRoleActivity.newIntent(context));
		assertFalse(shown(next, R.id.text_profile));
		assertFalse(shown(next, R.id.text_credit_cards));
		click(next, R.id.text_upload_video);
		assertEquals(EditMediaActivity.class.getName(), nextScreen(next).getComponent().getClassName());
	}

	@Test
	public void roleChangeIsBlockedWithoutPassword() throws Exception {
		signInWithFacebook();
		SettingsRoleActivity screen = open(SettingsRoleActivity.class, SettingsRoleActivity.newIntent(context));
		// With no password on the account the password group is hidden, and the change is refused
		// with a dialog, leaving the status lover.
		assertFalse(shown(screen, R.id.group_password));
		click(screen, R.id.role_checked_artist);
		click(screen, R.id.button_change_status);
		assertTrue(dialogMessage().startsWith("Your account has no password"));
		assertEquals("lover", me().get("status").getAsString());
	}

	/** Answers the place picker the screen started with a place at these coordinates. */
	private static void pickPlace(Activity screen, double latitude, double longitude) {
		// The screen's last start for result; null if the click started nothing, and the action
		// check makes sure it is the place picker.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.location.places.ui.PICK_PLACE", picker.getAction());
		// The result carries only latitude and longitude under the extra names the screen reads;
		// 50.85 and 4.35 here end up in master_location.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("place_latitude", latitude).putExtra("place_longitude", longitude));
		settle();
	}

	@Test
	public void venuePicksItsAddress() throws Exception {
		signIn("venue");
		Activity screen = row(R.id.button_location_and_address);
		click(screen, R.id.button_validate_location_and_address);
		// Validating before any place is picked fails on the missing coordinates.
		assertEquals(screen.getString(R.string.error_no_location_coordinates), dialogMessage());

		click(screen, R.id.edit_master_location);
		pickPlace(screen, 50.85, 4.35);
		// Picking a place fills city and country, leaving street and zip code to be typed.
		assertFalse(text(screen, R.id.edit_city).isEmpty());
		assertFalse(text(screen, R.id.edit_country).isEmpty());
		type(screen, R.id.edit_street_number, "1 Grand Place");
		type(screen, R.id.edit_zip_code, "1000");
		click(screen, R.id.button_validate_location_and_address);
		// A valid address closes the screen; coordinates are checked on the server (latitude
		// 50.85) and in the cached user (longitude 4.35), to within 1e-9.
		assertTrue(screen.isFinishing());
		assertEquals(50.85, me().getAsJsonObject("master_location").get("latitude").getAsDouble(), 1e-9);
		LocationW stored = WipAuth.getUser().realmGet$master_location();
		assertEquals(4.35, stored.realmGet$longitude(), 1e-9);

		// shown again, from the user's stored address
		screen = row(R.id.button_location_and_address);
		assertEquals("1 Grand Place", text(screen, R.id.edit_street_number));
		assertEquals("1000", text(screen, R.id.edit_zip_code));
	}

	@Test
	public void liveLocationSwitchForOrganizersAndVenues() throws Exception {
		signIn("organizer");
		// Organizers have no location row on the hub, so the screen is opened by its intent; it
		// hides the fixed-address group and shows the live-location switch.
		Activity screen = open(SettingsLocationAndAddressActivity.class, SettingsLocationAndAddressActivity.createIntent(context));
		assertFalse(shown(screen, R.id.group_master_location));
		assertTrue(shown(screen, R.id.live_location_enabled));
		// The flag is read before the tap rather than assumed, so the test only needs the tap to
		// invert whatever was stored.
		boolean before = WipAuth.getInstance(context).isLiveLocationEnabled();
		click(screen, R.id.live_location_enabled);
		assertEquals(!before, WipAuth.getInstance(context).isLiveLocationEnabled());

		signIn("artist");
		screen = open(SettingsLocationAndAddressActivity.class, SettingsLocationAndAddressActivity.createIntent(context));
		// Artists do not get the switch.
		assertFalse(shown(screen, R.id.live_location_enabled));
	}

	private static List<PaymentMethodRow> cards(Activity screen) {
		// Only PaymentMethodRow children are counted; any other child of the group is skipped, so
		// an empty result means no card rows even if the group holds other views.
		ViewGroup list = (ViewGroup) screen.findViewById(R.id.group_payment_methods);
		List<PaymentMethodRow> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i) instanceof PaymentMethodRow) rows.add((PaymentMethodRow) list.getChildAt(i));
		return rows;
	}

	private static void addCard(Activity screen, String number, String expiry, String cvc) {
		// The card widget's first three children are taken as number, expiry and CVC, in that
		// order; if that widget's child order changes this helper types into the wrong fields.
		ViewGroup card = (ViewGroup) screen.findViewById(R.id.edit_card);
		((EditText) card.getChildAt(0)).setText(number);
		((EditText) card.getChildAt(1)).setText(expiry);
		((EditText) card.getChildAt(2)).setText(cvc);
		type(screen, R.id.edit_card_name, "Otto Berg");
		click(screen, R.id.button_add_card);
	}

	private static int serverCards() throws IOException {
		// Counts the payment methods the server holds for the signed-in user, asking only for
		// their ids.
		return WipApi.getApi().getPaymentMethods("id").execute().body().data().size();
	}

	@Test
	public void paymentCardsAreAddedAndDeleted() throws Exception {
		signIn("organizer");
		Activity screen = row(R.id.button_credit_cards);
		assertEquals(0, cards(screen).size());

		addCard(screen, "4242 4242 4242 4241", "12/40", "123");
		// The first number is refused and no card reaches the server; only the second is stored.
		assertEquals(0, serverCards());
		addCard(screen, "4242 4242 4242 4242", "12/40", "123");
		assertEquals(1, serverCards());
		List<PaymentMethodRow> rows = cards(screen);
		assertEquals(1, rows.size());
		// The row's identifier starts with "card ..." rather than showing the full number.
		assertTrue(((TextView) rows.get(0).findViewById(R.id.text_identifier)).getText().toString().startsWith("card ..."));

		// image_right on a row deletes that card, both on the server and from the list.
		rows.get(0).findViewById(R.id.image_right).performClick();
		settle();
		assertEquals(0, serverCards());
		assertEquals(0, cards(screen).size());
	}

	@Test
	public void statusShowsTheServerAndTenFastTapsSwitchTheApi() throws Exception {
		signIn("lover");
		Activity screen = row(R.id.button_status);
		// The API version label shows the base URL of the test backend, and the status line shows
		// the server's status with the spinner hidden.
		assertEquals(backend.url(), text(screen, R.id.text_api_version));
		assertEquals("ok, no deprecation and no maintenance planned", text(screen, R.id.text_api_status));
		assertFalse(shown(screen, R.id.progress_api_status));
		// The app version reads "name (build N)", for example "1.2 (build 34)".
		assertTrue(text(screen, R.id.text_app_version).matches(".+ \\(build \\d+\\)"));

		// slow taps start over
		for (int i = 0; i < 9; i++) screen.findViewById(R.id.text_api_version).performClick();
		// After nine taps the toast counts down to one remaining tap.
		assertEquals("Will switch API in 1", ShadowToast.getTextOfLatestToast());
		// The pause lets the run of taps lapse, so the tenth tap starts a new count and the user
		// stays signed in.
		Thread.sleep(1100);
		screen.findViewById(R.id.text_api_version).performClick();
		assertTrue(WipAuth.isAuthenticated());

		// the switch flips between production and development
		SharedPreferences api = context.getSharedPreferences("WipApi$Preferences", 0);
		boolean dev = api.getBoolean("WipApi$Preferences.devApi", false);
		// Clearing the property that points WipApi at the test backend lets the stored preference
		// choose the URL; the old value is kept for the finally block.
		String url = System.clearProperty("savarin.api.url");
		try {
			Thread.sleep(1100);
			for (int i = 0; i < 10; i++) screen.findViewById(R.id.text_api_version).performClick();
			assertEquals(!dev, api.getBoolean("WipApi$Preferences.devApi", false));
			// Ten fast taps flip the flag: if dev was true the base URL becomes the production
			// one, otherwise the development one; the user is signed out and the launcher activity
			// is started again.
			assertEquals(dev ? "https://api.service.example/v0.1/" : "https://api.dev.service.example/v0.1/", WipApi.getBaseUrl());
			assertFalse(WipAuth.isAuthenticated());
			Intent launcher = appStarted();
			assertEquals(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent(), launcher.getComponent());
		} finally {
			// The property is put back and the environment re-applied, so the base URL is the test
			// backend again, as checked after the block.
			System.setProperty("savarin.api.url", url);
			WipApi.switchEnvironment(context);
		}
		assertEquals(backend.url(), WipApi.getBaseUrl());
	}

	@Test
	public void storageShowsTheSizeAndClears() throws Exception {
		signIn("artist");
		JsonObject transaction = new JsonObject();
		transaction.addProperty("id", "1");
		// One stored Transaction gives the local Realm some content for the size and the clear to
		// act on.
		RealmManager.store(Transaction.class, transaction);
		Activity screen = row(R.id.button_storage);
		// Size text such as "12.34 kb" or "0,50 b": a number with a dot or comma and two decimals,
		// then an optional k, M or G before b; the text is also the failure message.
		assertTrue(text(screen, R.id.text_realm_size), text(screen, R.id.text_realm_size).matches("\\d+[.,]\\d\\d [kMG]?b"));

		click(screen, R.id.button_clear_realm);
		// Clearing storage restarts the app on MainActivity; that restart is opened before the
		// Realm is read.
		Intent restart = appStarted();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		open(MainActivity.class, restart);
		Realm realm = RealmManager.getRealm();
		// No Transaction survives the clear; the Realm instance is closed once counted.
		assertEquals(0, realm.where(Transaction.class).findAll().size());
		RealmManager.closeRealm(realm);
	}
}
