/*
 * Drives the bank, cash-out and tip screens against a live backend and checks both what the
 * screens show and what the backend then holds. call sends one form request over HTTP with a
 * bearer token, outside the app's own API client, and tips uses it to have a fan pay the signed-in
 * user before a screen opens. balance reads the user's balance through the app's API, and stored
 * counts the transactions kept in the local Realm. Each test signs a user in first, because tips
 * saves the signed-in user's id and signs back in as that user when it is done.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.PaymentMethodRow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transactions and balance, cash out, a tip from a profile. */
public class BankTest extends AppTest {

	/**
	 * One client, shared by every call in these tests.
	 */
	private static final OkHttpClient http = new OkHttpClient();

	/** One call straight to the backend with this token; returns its data. */
	private static JsonObject call(String token, String method, String path, String... form) throws IOException {
		FormBody.Builder body = new FormBody.Builder();
		// form holds name and value in turn, so ("amount", "1", "message", "Hi") gives two fields;
		// an odd count throws at form[i + 1].
		for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
		// GET gets a null body because OkHttp rejects a request body on GET; every other method
		// sends the form, even when it is empty.
		Request request = new Request.Builder().url(backend.url() + path).method(method, method.equals("GET") ? null : body.build())
				.header("Authorization", "Bearer " + token).build();
		try (Response response = http.newCall(request).execute()) {
			String text = response.body().string();
			// Any non-2xx reply fails the test, and the message carries the method, path, status
			// and body.
			assertTrue(method + " " + path + ": " + response.code() + " " + text, response.isSuccessful());
			JsonObject json = new JsonParser().parse(text).getAsJsonObject();
			// Callers get the "data" object, or an empty JsonObject when "data" is missing, null
			// or not an object.
			return json.get("data") != null && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
		}
	}

	/** A fan, signed in in the app for a moment, who tips this user so many times one euro from a saved card. */
	private void tips(long to, int count) throws IOException {
		// Saved so the recipient, whoever was signed in on entry, is signed in again at the end.
		String me = WipAuth.getUserId();
		signIn("lover");
		String token = WipAuth.getInstance(context).getToken();
		// The fan adds a card through a direct backend call, using the token of the app session.
		call(token, "POST", "users/me/payment_methods", "system", "stripe", "system_token", "tok_visa_4242");
		// Reads the fan's payment methods through the app's API and takes the first one, the card
		// just added; + "" turns the id into a form value.
		String card = WipApi.getApi().getPaymentMethods("id").execute().body().data().get(0).realmGet$id() + "";
		for (int i = 0; i < count; i++)
			call(token, "POST", "users/" + to + "/tips", "amount", "1", "message", "Thanks " + i, "payment_method_id", card, "anonymous", "false");
		signInAs(Long.parseLong(me));
	}

	private static double balance() throws IOException {
		// Asks only for the bank_balance field and reads it as a double.
		return WipApi.getApi().getUserRealm("me", "bank_balance").execute().body().data().get("bank_balance").getAsDouble();
	}

	/**
	 * Counts every Transaction in the local Realm at the moment of the call, closing the Realm it
	 * opened.
	 */
	private static int stored(Class<Transaction> type) {
		Realm realm = RealmManager.getRealm();
		int n = realm.where(type).findAll().size();
		RealmManager.closeRealm(realm);
		return n;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).isShown();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Reaches the bank screen the way a user does, through the settings screen's bank button.
	 */
	private Activity bankFromSettings() throws Exception {
		SettingsActivity settings = open(SettingsActivity.class, SettingsActivity.createIntent(context));
		settings.findViewById(R.id.button_bank).performClick();
		return openNext(settings);
	}

	@Test
	public void artistSeesBalanceAndPagedTransactions() throws Exception {
		long artist = signIn("artist");
		tips(artist, 22);
		Activity bank = bankFromSettings();
		assertEquals(BankActivity.class, bank.getClass());
		// Both sides use the same %.2f format, so the check holds whatever the default locale's
		// decimal mark is.
		assertEquals(String.format("%.2f", 22.0), text(bank, R.id.edit_balance));
		// Only 20 of the 22 transactions are stored right after opening, so the screen loads them
		// a page at a time.
		assertEquals(20, stored(Transaction.class));

		// The RecyclerView is searched for under feed_view rather than cast from it.
		RecyclerView list = recycler(bank.findViewById(R.id.feed_view));
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		// The list gets a fixed 480 by 800 size and a layout so that the scroll to its last item
		// binds rows; settle then lets the next page arrive, and all 22 are stored.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		settle();
		assertEquals(22, stored(Transaction.class));
		// Every transaction here is a 1 tip, so the first row reads "+ 1.00 €" in the
		// default-locale format.
		TextView amount = (TextView) list.getChildAt(0).findViewById(R.id.transaction_amount);
		assertEquals(String.format("+ %.2f €", 1.0), amount.getText().toString().trim());

		// the menu leads to the cash-out screen
		bank.findViewById(R.id.button_bank_more).performClick();
		// The popup's items are not views, so the click goes straight to its listener, with the
		// cash_out item.
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.cash_out));
		assertEquals(CashOutActivity.class, openNext(bank).getClass());
	}

	/**
	 * Depth-first search that includes the view itself and returns the first RecyclerView, or null
	 * when there is none.
	 */
	private static RecyclerView recycler(View view) {
		if (view instanceof RecyclerView) return (RecyclerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void othersSeeTransactionsWithoutBalance() throws Exception {
		signIn("organizer");
		Activity bank = bankFromSettings();
		// For a user who is not an artist, the balance and the menu button stay hidden and the
		// title becomes the transactions title.
		assertFalse(shown(bank, R.id.user_balance));
		assertFalse(shown(bank, R.id.button_bank_more));
		assertEquals(bank.getString(R.string.title_activity_transactions), text(bank, R.id.activityTitle));
	}

	/**
	 * Fills every field of the cash-out form with the same account details, then submits; settle
	 * waits for the reply.
	 */
	private static void fill(Activity screen, String amount, String password) {
		type(screen, R.id.edit_amount, amount);
		type(screen, R.id.edit_first_name, "Ann");
		type(screen, R.id.edit_last_name, "Lee");
		type(screen, R.id.edit_street, "1 Rue Haute");
		type(screen, R.id.edit_zip_code, "1000");
		type(screen, R.id.edit_city, "Brussels");
		type(screen, R.id.edit_country, "BE");
		type(screen, R.id.edit_iban, "BE71096123456769");
		type(screen, R.id.edit_code_swift, "GKCCBEBB");
		type(screen, R.id.edit_password, password);
		screen.findViewById(R.id.button_cash_out).performClick();
		settle();
	}

	@Test
	public void cashOutSendsTheAccountInItsFields() throws Exception {
		long artist = signIn("artist");
		tips(artist, 5);
		Activity screen = open(CashOutActivity.class, CashOutActivity.newIntent(context));
		// A user with a password sees the password field, not the link to set one.
		assertTrue(shown(screen, R.id.edit_password));
		assertFalse(shown(screen, R.id.text_password));

		// "." is not a number, so the form flags the amount field itself.
		fill(screen, ".", "password1");
		assertNotNull(((EditText) screen.findViewById(R.id.edit_amount)).getError());
		// 0.5 is rejected by the form as well, with an error on the amount.
		fill(screen, "0.5", "password1");
		assertNotNull(((EditText) screen.findViewById(R.id.edit_amount)).getError());
		// 9 is more than the balance of 5 from the tips, so the backend's error is shown in a
		// dialog.
		fill(screen, "9", "password1");
		assertEquals(screen.getString(R.string.error_api_transaction_amount_invalid), dialogMessage());
		fill(screen, "3", "password2");
		assertEquals(screen.getString(R.string.error_api_auth_password_invalid), dialogMessage());
		// Neither failed attempt changed the balance.
		assertEquals(5.0, balance(), 0.001);

		fill(screen, "3", "password1");
		assertEquals(screen.getString(R.string.cash_out_section_success_message), dialogMessage());
		// 5 - 3 leaves 2.
		assertEquals(2.0, balance(), 0.001);
		// The first transaction returned is taken to be the cash-out, and each account field sent
		// must appear on it.
		JsonArray transactions = WipApi.getApi().getTransactions("fee", null).execute().body().data();
		JsonObject cashOut = transactions.get(0).getAsJsonObject();
		assertEquals("BE71096123456769", cashOut.get("to_account").getAsString());
		assertEquals("GKCCBEBB", cashOut.get("to_account_swift").getAsString());
		assertEquals("Ann", cashOut.get("to_account_first_name").getAsString());
		assertEquals("Lee", cashOut.get("to_account_last_name").getAsString());
		assertEquals("BE", cashOut.get("to_account_country_code").getAsString());
		assertEquals("Brussels", cashOut.get("to_account_locality").getAsString());
		assertEquals("1 Rue Haute", cashOut.get("to_account_street").getAsString());
		// button1 is the dialog's positive button; accepting the success message closes the
		// screen.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		settle();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void cashOutWithoutPasswordLinksToSetOne() throws Exception {
		signInWithFacebook();
		Activity screen = open(CashOutActivity.class, CashOutActivity.newIntent(context));
		// A user signed in this way has no password, so the password field is hidden, the link
		// shown and the cash-out button disabled.
		assertFalse(shown(screen, R.id.edit_password));
		assertTrue(shown(screen, R.id.text_password));
		assertFalse(screen.findViewById(R.id.button_cash_out).isEnabled());
		screen.findViewById(R.id.text_password).performClick();
		assertEquals(SettingsPasswordActivity.class, openNext(screen).getClass());
	}

	@Test
	public void tipFromAProfile() throws Exception {
		// The artist is only the profile being viewed; the fan signs in and adds a card through a
		// direct call.
		long artist = newUser("artist");
		signIn("lover");
		String token = WipAuth.getInstance(context).getToken();
		call(token, "POST", "users/me/payment_methods", "system", "stripe", "system_token", "tok_visa_4242");
		// The profile is opened from a VIEW intent with the user's URL, as a link would open it.
		UserActivity profile = open(UserActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.stagebook.example/users/" + artist)));
		profile.findViewById(R.id.button_more).performClick();
		ListView items = ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// Index of the tip entry in the profile's menu, found by its text; it stays -1 when no
		// entry matches.
		int tip = -1;
		for (int i = 0; i < items.getAdapter().getCount(); i++)
			if (items.getAdapter().getItem(i).toString().equals(context.getString(R.string.menu_itm_give_tip))) tip = i;
		shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(tip);
		Activity screen = openNext(profile);
		assertEquals(TipActivity.class, screen.getClass());

		// no card chosen, then too little
		type(screen, R.id.edit_amount, "5");
		screen.findViewById(R.id.button_send).performClick();
		settle();
		// An amount without a chosen card is refused with a dialog asking for a card.
		assertEquals(screen.getString(R.string.tip_payment_method_required), dialogMessage());
		List<PaymentMethodRow> cards = new ArrayList<>();
		collect(screen.findViewById(R.id.payment_methods), cards);
		// Exactly one card row is expected, the card added above; clicking it chooses it.
		assertEquals(1, cards.size());
		cards.get(0).performClick();
		type(screen, R.id.edit_amount, "0");
		screen.findViewById(R.id.button_send).performClick();
		settle();
		// With a card chosen, 0 is refused by the form with an error on the amount.
		assertNotNull(((EditText) screen.findViewById(R.id.edit_amount)).getError());

		type(screen, R.id.edit_amount, "5");
		type(screen, R.id.edit_message, "Great show");
		screen.findViewById(R.id.button_send).performClick();
		settle();
		assertEquals(screen.getString(R.string.tip_success), dialogMessage());
		// The first transaction returned is taken as the tip just sent, and it must go to the
		// artist for 5 as a Tip.
		JsonObject sent = WipApi.getApi().getTransactions("fee", null).execute().body().data().get(0).getAsJsonObject();
		assertEquals(artist, sent.get("to_user_id").getAsLong());
		assertEquals(5.0, sent.get("amount").getAsDouble(), 0.001);
		assertEquals("Tip", sent.get("subject_type").getAsString());
	}

	/**
	 * Depth-first, adding every PaymentMethodRow in order; a row's own children are not searched.
	 */
	private static void collect(View view, List<PaymentMethodRow> rows) {
		if (view instanceof PaymentMethodRow) rows.add((PaymentMethodRow) view);
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), rows);
	}
}
