package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.PaymentMethod;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.CastingRow;
import com.cylalia.savarin.app.views.widgets.DrawerRow;

import be.zalbefen.android.utils.layouts.recyclerview.AdapterWrapper;
import be.zalbefen.android.utils.views.SimplePagerAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the casting tests share: the steps other users take on the backend before a screen is
 * opened (a casting published, an application sent, a candidate selected and confirmed), each as
 * the signed-in user, and a look at what a screen shows.
 */
public abstract class CastingTest extends AppTest {

	/** The fields CastingActivity asks for. */
	static final String FIELDS = "owner,venue,organizer,self_applied,self_application{media,status},counters{onboard_applications},organizer_mention,venue_mention,booking_code,selected_application{media,user,status},is_unselectable";

	static <T> T call(Call<T> call) throws IOException {
		Response<T> response = call.execute();
		assertTrue(call.request().method() + " " + call.request().url() + ": " + response.code(), response.isSuccess());
		return response.body();
	}

	static String at(Duration fromNow) {
		return Instant.now().plus(fromNow).truncatedTo(ChronoUnit.SECONDS).toString();
	}

	/** As the signed-in owner: a published casting with a budget of 120, submissions open for a day, the show the day after. */
	static long casting(long venue) throws IOException {
		return casting(venue, Duration.ofDays(1), Duration.ofDays(2));
	}

	static long casting(long venue, Duration endsIn, Duration startsIn) throws IOException {
		return casting(venue, "A quartet for the opening night", endsIn, startsIn);
	}

	static long casting(long venue, String description, Duration endsIn, Duration startsIn) throws IOException {
		return call(WipApi.getApi().createCasting("Jazz night casting", description, at(startsIn),
				at(startsIn.plusHours(3)), "120", at(endsIn), true, venue, null, null)).data().realmGet$id();
	}

	/** As the signed-in artist: one of their medias, then an application with it. */
	static long apply(long casting) throws IOException {
		long media = call(WipApi.getApi().createMedia("My band live", "Live at the club", "jazz", "live", true, null, null)).data().realmGet$id();
		return call(WipApi.getApi().castingApplication(casting, media, "We would love to play", null)).data().getId();
	}

	/** As the signed-in user: a card added, as the payment settings add it. */
	static long card() throws IOException {
		call(WipApi.getApi().addPaymentMethod("stripe", "tok_visa_4242", null));
		List<PaymentMethod> methods = call(WipApi.getApi().getPaymentMethods(PaymentMethod.FIELDS)).data();
		return methods.get(methods.size() - 1).realmGet$id();
	}

	/** As the signed-in owner: the application selected and paid with a new card. */
	static void select(long casting, long application) throws IOException {
		call(WipApi.getApi().selectCastingApplication(casting, application, card(), null));
	}

	static Casting fetch(long casting) throws IOException {
		return call(WipApi.getApi().getCasting(casting, FIELDS)).data();
	}

	/** Opens the casting's menu from its "more" button; returns the titles it offers. */
	static List<String> menu(Activity screen) {
		screen.findViewById(R.id.button_more).performClick();
		settle();
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((MenuItem) list.getAdapter().getItem(i)).getTitle().toString());
		return titles;
	}

	/** Chooses this entry of the casting's menu. */
	static void choose(Activity screen, String title) {
		int i = menu(screen).indexOf(title);
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		settle();
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
		return found;
	}

	/** All the texts under this view, joined by "|". */
	static String texts(View root) {
		StringBuilder texts = new StringBuilder();
		for (TextView text : views(root, TextView.class)) texts.append(text.getText()).append('|');
		return texts.toString();
	}

	/** Opens the home screen's side menu and, from it, the screen of the row with this title. */
	static Activity fromSideMenu(Context context, int title) throws Exception {
		MainActivity main = open(MainActivity.class, MainActivity.createIntent(context));
		main.findViewById(R.id.button_menu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(140));
		for (DrawerRow row : views(main.getWindow().getDecorView(), DrawerRow.class))
			if (texts(row).contains(main.getString(title))) row.performClick();
		return openNext(main);
	}

	/** The casting rows on one page of a screen's pager, once that page is shown. */
	static List<CastingRow> rowViews(Activity screen, int page) {
		ViewPager pager = screen.findViewById(R.id.pager);
		pager.setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		settle();
		List<CastingRow> rows = new ArrayList<>();
		for (CastingRow row : views(((SimplePagerAdapter) pager.getAdapter()).getItem(page).getView(), CastingRow.class))
			// Rows on their way out (a reload's animation) have no position any more.
			if (((RecyclerView) row.getParent()).getChildAdapterPosition(row) != RecyclerView.NO_POSITION) rows.add(row);
		return rows;
	}

	/** How many items a page of a screen's pager holds once its list is scrolled to the end, page after page. */
	static int itemsAfterScrolling(Activity screen, int page) {
		RecyclerView list = (RecyclerView) rowViews(screen, page).get(0).getParent();
		for (int i = 0; i < 4; i++) {
			list.scrollToPosition(list.getAdapter().getItemCount() - 1);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			settle();
		}
		return ((AdapterWrapper) list.getAdapter()).getHostedAdapter().getItemCount();
	}

	/** What the casting rows on one page of a screen's pager show: the texts of each row, joined. */
	static List<String> rows(Activity screen, int page) {
		List<String> rows = new ArrayList<>();
		for (CastingRow row : rowViews(screen, page)) rows.add(texts(row));
		return rows;
	}

	/** The shown view under this one with exactly this text, or null. */
	static View withText(View view, String text) {
		if (!view.isShown()) return null;
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	static boolean shows(View view, String text) {
		return withText(view, text) != null;
	}
}
