/*
 * Settings hub screen that sends each row's tap to another screen or action. One shared click
 * listener is attached to every row in onCreate and dispatches on the view id. onStart shows a
 * login prompt when the screen was opened with the personal-settings action while signed out.
 * onResume recomputes which rows and groups are visible, so changes made on screens opened from
 * here appear on return. Logout only happens after a confirmation dialog.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationMode;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

public class SettingsActivity extends WipApplicationActivity {

	/**
	 * Builds a plain intent with no action or extras, so the login prompt in onStart never fires
	 * for a screen opened through this factory.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, SettingsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings);

		// A single instance serves all twelve rows below. A new row needs both a registration here
		// and a matching case in NavClickListener, or its taps fall to the default branch and do
		// nothing.
		NavClickListener clickListener = new NavClickListener();

		findViewById(R.id.button_email).setOnClickListener(clickListener);
		findViewById(R.id.button_password).setOnClickListener(clickListener);
		findViewById(R.id.button_up).setOnClickListener(clickListener);
		findViewById(R.id.button_role).setOnClickListener(clickListener);
		findViewById(R.id.button_location_and_address).setOnClickListener(clickListener);
		findViewById(R.id.button_logout).setOnClickListener(clickListener);
		findViewById(R.id.button_credit_cards).setOnClickListener(clickListener);
		findViewById(R.id.button_legal).setOnClickListener(clickListener);
		findViewById(R.id.button_bank).setOnClickListener(clickListener);
		findViewById(R.id.button_status).setOnClickListener(clickListener);
		findViewById(R.id.button_storage).setOnClickListener(clickListener);
		findViewById(R.id.button_feedback).setOnClickListener(clickListener);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// The action is null for intents such as the one from createIntent, hence the null check
		// before equals.
		String action = getIntent().getAction();
		// Runs on every onStart, so coming back to this screen while still signed out shows the
		// prompt again.
		if (action != null && action.equals("com.cylalia.savarin.SETTINGS_PERSO") && !WipAuth.isAuthenticated()) {
			new AlertDialog.Builder(SettingsActivity.this)
					.setMessage("You need to be authenticated to change your personal settings")
					.setPositiveButton(R.string.login_login_button_title, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Login opens on top of this screen, and the prompt is dismissed
							// afterwards. Cancel only dismisses.
							startActivity(LoginActivity.createIntent(SettingsActivity.this,
							                                         false));
							arg0.dismiss();
						}
					})
					.setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.dismiss();
						}
					})
					.create()
					.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The location row is shown only when WipAuth reports the "venue" status, and the role row
		// only for "lover". Both are re-evaluated on each resume.
		if (WipAuth.hasStatus("venue")) {
			findViewById(R.id.button_location_and_address).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.button_location_and_address).setVisibility(View.GONE);
		}

		if (WipAuth.hasStatus("lover")) {
			findViewById(R.id.button_role).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.button_role).setVisibility(View.GONE);
		}

		refreshSections();
	}

	/**
	 * Nothing is cleared unless the user taps Yes. Yes signs out through WipAuth and then starts
	 * the login screen. Cancel just closes the dialog.
	 */
	public void confirmLogout() {
		new AlertDialog.Builder(this)
				.setMessage("Are you sure ?")
				.setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						WipAuth.logout();
						WipApplication.startLoginActivity();
					}
				})
				.setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				})
				.create()
				.show();
	}

	/**
	 * Handle show/hide of specific sections (login section,...)
	 */
	private void refreshSections() {

		// Signed out hides both the personal and payments groups. Signed in shows the personal
		// group and fills it from the stored user. Every branch that sets group_payments sets it
		// to GONE.
		if (WipAuth.isAuthenticated()) {
			findViewById(R.id.group_personal).setVisibility(View.VISIBLE);

			// When getUser returns null here, the personal group is shown but its labels keep
			// whatever text they already had.
			User user = WipAuth.getUser();
			if (user != null) {
				((TextView) findViewById(R.id.settings_current_role_label))
						.setText(String.format("%s %s %s",
						                       getString(R.string.settings_section_role_text_prefix),
						                       user.getStatus(),
						                       getString(R.string.settings_section_role_text_suffix)));
				((TextView) findViewById(R.id.settings_current_user))
						.setText(user.realmGet$display_name());
				((TextView) findViewById(R.id.settings_current_email)).setText(user.getEmail_());

				// For users without the lover flag, the bank row is relabelled with the
				// transactions title. The credit-card row is shown unless the user is also an
				// artist.
				if (!user.isLover_()) {
					findViewById(R.id.group_payments).setVisibility(View.GONE);
					((TextView) findViewById(R.id.button_bank)).setText(getString(R.string.settings_section_payments_transactions_row_title));
					if(!user.isArtist_())
						findViewById(R.id.button_credit_cards).setVisibility(View.VISIBLE);
					else findViewById(R.id.button_credit_cards).setVisibility(View.GONE);
				}
				else findViewById(R.id.group_payments).setVisibility(View.GONE);
			}
		}
		else {
			findViewById(R.id.group_payments).setVisibility(View.GONE);
			findViewById(R.id.group_personal).setVisibility(View.GONE);
		}

	}

	private class NavClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The view id selects the destination. Ids not listed reach the default branch and are
			// ignored.
			switch (v.getId()) {
				case R.id.button_status:
					startActivity(StatusActivity.createIntent(SettingsActivity.this));
					break;
				case R.id.button_email:
					startActivity(SettingsEmailActivity.createIntent(SettingsActivity.this));
					break;
				case R.id.button_password:
					startActivity(SettingsPasswordActivity.newIntent(SettingsActivity.this));
					break;
				case R.id.button_bank:
					startActivity(BankActivity.newIntent(SettingsActivity.this));
					break;
				case R.id.button_up:
					// The up arrow behaves like the system back button.
					onBackPressed();
					break;
				case R.id.button_role:
					startActivity(SignupStatusActivity.createIntentWithPresetStatus(
							SettingsActivity.this,
							false,
							true));
					break;
				case R.id.button_location_and_address:
					startActivity(SettingsLocationAndAddressActivity.createIntent(SettingsActivity.this));
					break;
				case R.id.button_logout:
					confirmLogout();
					break;
				case R.id.button_credit_cards:
					startActivity(SettingsPaymentMethodActivity.newIntent(SettingsActivity.this));
					break;
				case R.id.button_legal:
					startActivity(AboutActivity.newIntent(SettingsActivity.this));
					break;
				case R.id.button_storage:
					startActivity(StorageActivity.createIntent(SettingsActivity.this));
					break;
				case R.id.button_feedback:
					// Outside debug mode the Instabug feedback screen opens. In debug mode only an
					// informational dialog appears.
					if (!WipApplication.debugMode) {
						Instabug.invoke(InstabugInvocationMode.NEW_FEEDBACK);
					} else {
						new AlertDialog.Builder(SettingsActivity.this)
								.setMessage("Instabug disabled in DEBUG mode")
								.create()
								.show();
					}
					break;
				default:
					break;
			}
		}
	}
}
