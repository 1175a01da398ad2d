/*
 * Lets a signed-in user replace their email address. onCreate captures the current user, wires the
 * change and up buttons, and shows either the current email or a "no email" message. A change
 * first checks that the password meets the minimum length and that the new email is non-empty. It
 * then disables the button and sends the request. On success the stored user is reloaded from the
 * response and the display refreshed. On error the button is re-enabled.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import retrofit2.Call;

public class SettingsEmailActivity extends WipApplicationActivity {

	static public Intent createIntent(Context context) {
		return new Intent(context, SettingsEmailActivity.class);
	}

	/**
	 * Replaced with the stored copy after a successful change, so showCurrentEmail always reads
	 * the latest value.
	 */
	private User currentUser;
	private View changeEmailButton;
	private EditText newEmailInput;
	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_settings_email);

		// Shown by showCurrentEmail and replaced after a change, so a signed-in user must exist
		// when this screen opens.
		currentUser = WipAuth.getUser();

		newEmailInput = (EditText) findViewById(R.id.new_email);
		passwordInput = (EditText) findViewById(R.id.edit_password);

		changeEmailButton = findViewById(R.id.button_change_email);

		EmailClickListener clickListener = new EmailClickListener();
		changeEmailButton.setOnClickListener(clickListener);
		findViewById(R.id.button_up).setOnClickListener(clickListener);


		showCurrentEmail();
	}

	private void showCurrentEmail() {
		// A null email switches to the "no email" text instead of showing an empty address.
		if (currentUser.realmGet$email() == null) {
			findViewById(R.id.group_current_email).setVisibility(View.GONE);
			findViewById(R.id.text_no_email).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.group_current_email).setVisibility(View.VISIBLE);
			findViewById(R.id.text_no_email).setVisibility(View.GONE);
			((TextView) findViewById(R.id.current_email)).setText(currentUser.realmGet$email());
		}
	}

	private void submitEmailChange(final View button) {
		String password = passwordInput.getText().toString().trim();
		String email = newEmailInput.getText().toString().trim();

		// All checks run before valid is read, so both fields can show their errors at the same
		// time.
		boolean valid = true;

		// The password must be non-empty and at least User.Validation.USER_PASSWORD_MIN_LENGTH
		// characters. That minimum is also inserted into the error text.
		if (TextUtils.isEmpty(passwordInput.getText()) || passwordInput.getText().toString().length() < User.Validation.USER_PASSWORD_MIN_LENGTH) {
			valid = false;
			passwordInput.setError(getString(R.string.edit_password_error_password_length, User.Validation.USER_PASSWORD_MIN_LENGTH));
		}
		if (TextUtils.isEmpty(email)) {
			valid = false;
			newEmailInput.setError(getString(R.string.general_required));
		}

		if (valid) {
			// Disabled while the request is in flight to block repeat submissions. It is
			// re-enabled in onSuccess or in shouldSkipError.
			button.setEnabled(false);
			Call<Wrapper<JsonObject>> call = WipApi.getApi().updateMyEmail(email, password, "email");
			call.enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
				@Override
				public void onSuccess(final Wrapper<JsonObject> wrapper) {
					new AlertDialog.Builder(SettingsEmailActivity.this)
							.setMessage("email successfully changed")
							.create()
							.show();
					// The stored user, with the new email, is what showCurrentEmail shows.
					currentUser = RealmManager.queryFirst(User.class, wrapper.data());
					button.setEnabled(true);
					showCurrentEmail();
				}

				@Override
				public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
					button.setEnabled(true);
					return super.shouldSkipError(call);
				}
			});
		}
	}

	private class EmailClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The change button is matched by reference to the stored view. Other views are
			// matched by id.
			if (v == changeEmailButton) {
				submitEmailChange(v);
			} else {
				switch (v.getId()) {
					case R.id.button_up:
						// Up goes through onNavigateUp here, not onBackPressed.
						onNavigateUp();
						break;
				}
			}
		}
	}

}
