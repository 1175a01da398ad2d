/*
 * Walks the owner's path through the candidates screen, opened from the casting's selection
 * button, against a live backend. Two artists apply, the owner adds a card, refuses one candidate
 * and selects the other, which needs both a picked row and a chosen card. The casting is then
 * fetched to check its state and selected application, and the owner cancels the selection from
 * the casting screen, which sends them back to the candidates and makes the casting active again.
 */
package com.cylalia.savarin.app.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.views.widgets.ApplicationRow;
import com.cylalia.savarin.app.views.widgets.PaymentMethodRow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The owner reviews the candidates from the casting's selection button, refuses one, selects one with a card, and unselects it again from the casting. */
public class CastingCandidatesActivityTest extends CastingTest {

	/**
	 * Rows are the children of group_applications, in the order shown.
	 */
	private static ApplicationRow row(CastingCandidatesActivity screen, int i) {
		return (ApplicationRow) ((ViewGroup) screen.findViewById(R.id.group_applications)).getChildAt(i);
	}

	private static int rows(CastingCandidatesActivity screen) {
		return ((ViewGroup) screen.findViewById(R.id.group_applications)).getChildCount();
	}

	/**
	 * Depth-first, returning the first PaymentMethodRow under the view, or null.
	 */
	private static PaymentMethodRow firstCard(View view) {
		if (view instanceof PaymentMethodRow) return (PaymentMethodRow) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				PaymentMethodRow found = firstCard(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		return null;
	}

	@Test
	public void ownerRefusesOneSelectsAnotherThenUnselects() throws Exception {
		long venue = signIn("venue");
		long casting = casting(venue);
		signIn("artist");
		long chosen = apply(casting);
		signIn("artist");
		long refused = apply(casting);
		signInAs(venue);
		// The owner's card, needed later to pay for the selection.
		card();

		CastingActivity castingScreen = open(CastingActivity.class, CastingActivity.createIntent(context, casting));
		assertEquals("2", ((TextView) castingScreen.findViewById(R.id.text_selection_count)).getText().toString());
		castingScreen.findViewById(R.id.btn_view_selection).performClick();
		CastingCandidatesActivity screen = (CastingCandidatesActivity) openNext(castingScreen);
		assertEquals(2, rows(screen));

		// Selecting before any row is picked is refused with a dialog.
		screen.findViewById(R.id.button_select).performClick();
		assertEquals(screen.getString(R.string.candidates_application_required), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		row(screen, 1).getUserPicker().performClick();
		// The second row holds the later application, the one to refuse.
		assertEquals(refused, row(screen, 1).getApplication().getId());
		screen.findViewById(R.id.button_refuse).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Once the refusal is confirmed, one row is left.
		assertEquals(1, rows(screen));

		row(screen, 0).getUserPicker().performClick();
		screen.findViewById(R.id.button_select).performClick();
		// A picked row without a chosen card is refused as well.
		assertEquals(screen.getString(R.string.candidates_payment_method_required), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		firstCard(screen.findViewById(R.id.payment_methods)).performClick();
		screen.findViewById(R.id.button_select).performClick();
		settle();
		// A successful selection leads back to the casting screen.
		assertEquals(CastingActivity.class.getName(), nextScreen(screen).getComponent().getClassName());

		Casting decided = fetch(casting);
		assertEquals("decided", decided.getState());
		assertEquals(chosen, decided.getSelectedApplication().getId());

		castingScreen = open(CastingActivity.class, CastingActivity.createIntent(context, casting));
		View artistRow = castingScreen.findViewById(R.id.artist_mention);
		// While the artist has not answered, the owner's row shows the waiting text, and cancel
		// unselects the artist.
		assertEquals(castingScreen.getString(R.string.mention_view_waiting_text), ((TextView) artistRow.findViewById(R.id.info_text)).getText().toString());
		artistRow.findViewById(R.id.button_cancel).performClick();
		settle();
		assertEquals(CastingCandidatesActivity.class.getName(), nextScreen(castingScreen).getComponent().getClassName());
		Casting active = fetch(casting);
		assertEquals("active", active.getState());
		// After the cancel the casting is active again and has no selected application.
		assertNull(active.getSelectedApplication());
	}
}
