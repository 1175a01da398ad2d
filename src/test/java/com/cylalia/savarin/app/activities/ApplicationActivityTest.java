package com.cylalia.savarin.app.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaThumbnail;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** G3: an artist applies to a casting from its screen with one of their videos and a message. */
public class ApplicationActivityTest extends CastingTest {

	private long casting;

	private ApplicationActivity fromCasting() throws Exception {
		CastingActivity screen = open(CastingActivity.class, CastingActivity.createIntent(context, casting));
		screen.findViewById(R.id.button_apply).performClick();
		return (ApplicationActivity) openNext(screen);
	}

	/** The first video the picker shows. */
	private static MediaThumbnail firstVideo(View view) {
		if (view instanceof MediaThumbnail && view.isShown()) return (MediaThumbnail) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				MediaThumbnail found = firstVideo(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	private static void setPending(long user) {
		Realm realm = RealmManager.getRealm();
		realm.beginTransaction();
		realm.where(User.class).equalTo("id", user).findFirst().realmSet$pending(true);
		realm.commitTransaction();
		RealmManager.closeRealm(realm);
	}

	@Test
	public void artistAppliesWithVideoAndMessage() throws Exception {
		casting = casting(signIn("venue"));
		signIn("artist");
		long media = call(WipApi.getApi().createMedia("My band live", "Live at the club", "jazz", "live", true, null, null)).data().realmGet$id();
		ApplicationActivity apply = fromCasting();

		apply.findViewById(R.id.button_submit).performClick();
		assertEquals(apply.getString(R.string.casting_application_select_media_error_message), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		firstVideo(apply.findViewById(R.id.media_picker)).performClick();
		((TextView) apply.findViewById(R.id.comment)).setText("We would love to play");
		apply.findViewById(R.id.button_submit).performClick();
		settle();
		Intent next = nextScreen(apply);
		assertEquals(CastingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(apply.isFinishing());

		Application sent = fetch(casting).getSelfApplication();
		assertEquals("pending", sent.getState());
		assertEquals(media, sent.getMediaId());
		assertEquals("We would love to play", sent.getMessage());
		CastingActivity screen = open(CastingActivity.class, next);
		assertEquals(screen.getString(R.string.casting_row_section_applied_button), ((TextView) screen.findViewById(R.id.button_apply)).getText().toString());
	}

	@Test
	public void onlyArtistsWithRoleApply() throws Exception {
		casting = casting(signIn("venue"));
		signIn("lover");
		ApplicationActivity apply = open(ApplicationActivity.class, ApplicationActivity.newIntent(context, casting));
		assertEquals(apply.getString(R.string.casting_application_incorrect_user_error_message), dialogMessage());
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(apply.isFinishing());

		setPending(signIn("artist"));
		apply = open(ApplicationActivity.class, ApplicationActivity.newIntent(context, casting));
		assertEquals(SettingsRoleActivity.class.getName(), nextScreen(apply).getComponent().getClassName());
		assertTrue(apply.isFinishing());
		assertNull(fetch(casting).getSelfApplication());
		assertFalse(fetch(casting).getSelfApplied());
	}
}
