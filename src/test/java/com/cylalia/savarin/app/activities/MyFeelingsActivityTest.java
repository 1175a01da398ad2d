/*
 * Robolectric test of the screen listing the medias a user liked and disliked. An artist publishes
 * three songs, a lover rates one with 1 and another with -1, and the screen is then opened from
 * the main screen's side menu. tap clicks a view found by its text. shown gathers media ids from
 * the FeelingMediaFragment whose feeling argument matches. collect walks a view tree for
 * MediaThumb views.
 */
package com.cylalia.savarin.app.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.AppTest;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.fragments.FeelingMediaFragment;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaThumb;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The medias one liked and disliked, in two tabs, from the side menu. */
public class MyFeelingsActivityTest extends AppTest {

	/** Taps the view that shows this text, or its nearest clickable parent. */
	static void tap(View root, String text) {
		// findViewsWithText fills an ArrayList, hence the cast. get(0) throws if no view shows the
		// text, and the loop climbs to the nearest parent with a click listener, so tapping a
		// label inside a row clicks the row.
		List<View> found = new ArrayList<>();
		root.findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
		View view = found.get(0);
		while (!view.hasOnClickListeners()) view = (View) view.getParent();
		view.performClick();
		settle();
	}

	/** The ids of the medias a feelings tab shows. */
	static List<String> shown(MyFeelingsActivity screen, int feeling) {
		// Idles 100 ms first so pending fragment work is done. Fragments are matched by
		// FEELING_ARG, 1 for liked and -1 for disliked, not by tab position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		List<String> ids = new ArrayList<>();
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
			if (fragment instanceof FeelingMediaFragment && fragment.getArguments().getInt(FeelingMediaFragment.FEELING_ARG) == feeling)
				collect(fragment.getView(), ids);
		return ids;
	}

	static void collect(View view, List<String> ids) {
		// Recursion stops at a MediaThumb, so its children are not searched; ids are added in tree
		// order.
		if (view instanceof MediaThumb) ids.add(String.valueOf(((MediaThumb) view).getMedia().realmGet$id()));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), ids);
	}

	@Test
	public void loverSeesLikedAndDislikedMediasFromTheSideMenu() throws Exception {
		signIn("artist");
		String liked = publish("Liked song", null), disliked = publish("Disliked song", null), unrated = publish("Unrated song", null);
		signIn("lover");
		// The unrated song gets no feeling and must appear in neither tab.
		WipApi.getApi().createMediaFeeling(liked, 1, null, "id").execute();
		WipApi.getApi().createMediaFeeling(disliked, -1, null, "id").execute();

		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity main = open(MainActivity.class, launcher);
		main.findViewById(R.id.button_menu).performClick();
		// The menu entry is found by its title text, so the tap does not depend on where the entry
		// sits in the menu.
		tap(main.getWindow().getDecorView(), main.getString(R.string.title_activity_my_feelings));
		MyFeelingsActivity screen = (MyFeelingsActivity) openNext(main);
		assertEquals(main.getString(R.string.title_activity_my_feelings), ((TextView) screen.findViewById(R.id.text_activity_title)).getText().toString());

		assertEquals(Arrays.asList(liked), shown(screen, 1));
		((TabLayout) screen.findViewById(R.id.pager_tabs)).getTabAt(1).select();
		// Selecting tab 1 and settling lets its fragment exist before shown looks for the -1
		// feeling.
		settle();
		assertEquals(Arrays.asList(disliked), shown(screen, -1));
	}
}
