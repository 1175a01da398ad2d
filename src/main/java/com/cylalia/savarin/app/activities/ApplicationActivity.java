/*
 * Lets an artist apply to a casting by picking one of their own media and adding a comment, then
 * posting it with the casting id read in onCreate. checkUserRole runs on create and on every
 * resume. It blocks users who are missing or not artists with a dialog that closes the screen, and
 * sends pending users to role settings. The media picker reports each choice through mediaListener
 * into the media field, and submitApplication refuses to send while that field is null. The submit
 * button is disabled for the length of a request; it is re-enabled on a missing media or an error,
 * and success opens the casting screen and finishes.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.MediaPicker;

import retrofit2.Call;
import retrofit2.Response;

public class ApplicationActivity extends AuthActivity {
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			switch(view.getId()){
				case R.id.button_up:
					onBackPressed();
					break;
				case R.id.button_submit:
					submitApplication();
					break;
			}

		}
	}

	/**
	 * Holds the key for the launching Intent's extra. This nested class shadows
	 * android.content.Intent, so the framework class is written fully qualified throughout this
	 * file.
	 */
	private static class Intent{
		private final static String castingId = "ApplicationActivity$Intent$castingId"; // long
	}

	private static class SavedState{
		private final static String castingId = "ApplicationActivity$saved_state$casting_id"; // long
	}

	/**
	 * Puts castingId under the Intent.castingId key, which is where onCreate reads it back.
	 */
	public static android.content.Intent newIntent(Context context, long castingId) {
		android.content.Intent intent = new android.content.Intent(context, ApplicationActivity.class);
		intent.putExtra(Intent.castingId, castingId);
		return intent;
	}

	private User user;
	/**
	 * Becomes -1 when the launching Intent has no casting id extra.
	 */
	private Long castingId;
	private ImageView submitButton;
	private TextView commentView;
	/**
	 * Stays null until the picker reports a selection, and submitApplication shows an error dialog
	 * instead of sending while it is null.
	 */
	private Media media;
	private MediaPicker mediaPicker;
	private AlertDialog roleDialog;
	MediaPicker.OnSelectMediaListener mediaListener = new MediaPicker.OnSelectMediaListener() {
		@Override
		public void onMediaSelected(Media media) {
			// save the selected media
			ApplicationActivity.this.media = media;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_casting_application);

		// The -1 default is used when the extra is absent.
		castingId = getIntent().getLongExtra(Intent.castingId, -1);
		if(savedInstanceState != null && savedInstanceState.getString(SavedState.castingId) != null) {
			castingId = savedInstanceState.getLong(SavedState.castingId);
		}

		user = WipAuth.getUser();

		// Must run before checkUserRole and initMediaPicker, because both use views that are only
		// assigned here.
		bindViews();

		checkUserRole();

		initMediaPicker();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has already shown the dialog on the first resume, so this repeat call relies on
		// the isShowing guard in checkUserRole to avoid stacking a second dialog.
		checkUserRole();
	}

	/**
	 * Handles two cases. A missing or non-artist user loses the submit click handler and gets a
	 * dialog whose OK finishes the activity. A pending artist is sent to role settings. An artist
	 * who is not pending passes with no change.
	 */
	private void checkUserRole() {

		if(user == null || !user.isArtist_()) {
			// Detaching the listener makes taps on submit do nothing, even if the dialog goes away
			// without its OK button.
			submitButton.setOnClickListener(null);
			if(roleDialog != null && roleDialog.isShowing()) {
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.casting_application_incorrect_user_error_message))
					.setTitle(getString(R.string.casting_application_incorrect_user_dialog_title))
					.setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							ApplicationActivity.this.finish();
						}
					});

			// The shown dialog is kept so the isShowing check above can detect it on later calls.
			roleDialog = builder.show();
			return;
		}

		// our current user is pending ?
		if(user.realmGet$pending()) {
			// start the settings activity to give the role
			android.content.Intent intent = SettingsRoleActivity.newIntent(this);
			startActivity(intent);
			// Finishing removes this screen, so going back from role settings does not return
			// here.
			finish();
		}
	}


	/**
	 * One ButtonClickListener serves both the up and submit buttons and tells them apart by view
	 * id.
	 */
	private void bindViews() {

		ButtonClickListener listener = new ButtonClickListener();

		findViewById(R.id.button_up).setOnClickListener(listener);
		submitButton = (ImageView) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(listener);
		commentView = (TextView) findViewById(R.id.comment);
		mediaPicker = (MediaPicker) findViewById(R.id.media_picker);
		mediaPicker.setOnSelectMediaListener(mediaListener);
	}

	private void initMediaPicker() {
		// With no user, no media are loaded; checkUserRole has already shown the blocking dialog
		// in that case.
		if(user != null) {
			mediaPicker.loadMedias(user.realmGet$id());
		}
	}

	private void submitApplication() {

		// Disabling first stops repeated taps from sending duplicate applications while a request
		// is pending.
		submitButton.setEnabled(false);

		if(media == null) {

			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.general_action_not_allowed_dialog_title))
					.setMessage(getString(R.string.casting_application_select_media_error_message))
					.setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.show();

			// Re-enabled so the user can pick a media and try again.
			submitButton.setEnabled(true);
		}

		else{
			// send to the server for update the casting
			Call<Wrapper<Application>> call = WipApi.getApi().castingApplication(castingId, media.realmGet$id(), commentView.getText().toString(), null);
			call.enqueue(new ApiCallback<Wrapper<Application>>(this) {
				@Override
				public void onSuccess(Wrapper<Application> response) {
					// show the casting activity
					android.content.Intent intent = CastingActivity.createIntent(context, castingId);
					ApplicationActivity.this.startActivity(intent);
					ApplicationActivity.this.finish();

				}

				// Both error paths re-enable submit so the user can retry, then return whatever
				// the base ApiCallback decides.
				@Override
				public boolean shouldSkipError(Call<Wrapper<Application>> call) {
					// enable the submit button again
					submitButton.setEnabled(true);
					return super.shouldSkipError(call);
				}

				@Override
				public boolean handleError(Call<Wrapper<Application>> call, Response<Wrapper<Application>> response) {
					submitButton.setEnabled(true);
					return super.handleError(call, response);
				}
			});
		}
	}

}
