/*
 * Collects a payout amount, bank details, name and address, checks them locally, and sends them
 * through the cashOut API call. onResume shows the password field only when the user has a
 * password set. Otherwise it shows a label that opens password settings and keeps the cash-out
 * button disabled. submitCashOut disables the button, runs validateForm and enqueues the call.
 * Success shows a dialog whose OK finishes the activity, while a failed validation or an error
 * re-enables the button. The balance and blurred cover come from the signed-in user and are set
 * once in onCreate.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import be.zalbefen.android.material.materialEditText.MaterialEditText;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Transaction;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.UserCoverCanvas;

import retrofit2.Call;
import retrofit2.Response;

public class CashOutActivity extends AuthActivity {

	/**
	 * Dispatches on view id: cash out submits the form, back finishes, and the password label
	 * opens SettingsPasswordActivity.
	 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.button_cash_out:
					submitCashOut();
					break;
				case R.id.button_back:
					CashOutActivity.this.finish();
					break;
				case R.id.text_password:
					Intent intent = SettingsPasswordActivity.newIntent(v.getContext());
					startActivity(intent);
					break;
			}
		}
	}

	private final String logTag = "CashOutActivity";
	private MaterialEditText firstNameField;
	private MaterialEditText lastNameField;
	private MaterialEditText streetField;
	private MaterialEditText cityField;
	private MaterialEditText zipCodeField;
	private MaterialEditText countryField;
	private MaterialEditText passwordField;
	private Button cashOutButton;
	private MaterialEditText ibanField;
	private MaterialEditText swiftCodeField;
	/**
	 * This is the smallest amount validateForm accepts, and it is also formatted into the amount
	 * error message.
	 */
	private final float minAmount = 1f;
	private MaterialEditText amountField;
	private TextView passwordLabel;

	public static Intent newIntent(Context context) {

		return new Intent(context, CashOutActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_out);

		initViews();
		showBalance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so returning from password settings with a new password reveals
		// the field and enables cash out; a null flag counts as having no password.
		if(WipAuth.getUser().realmGet$password_present() != null && WipAuth.getUser().realmGet$password_present()) {
			((ViewGroup) passwordField.getParent()).setVisibility(View.VISIBLE);
			passwordLabel.setVisibility(View.GONE);
			// When the password field is visible, NEXT moves focus from the SWIFT field to it;
			// DONE is used when the field is hidden, because SWIFT is then the last input.
			swiftCodeField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			cashOutButton.setEnabled(true);
		} else {
			((ViewGroup) passwordField.getParent()).setVisibility(View.GONE);
			passwordLabel.setVisibility(View.VISIBLE);
			swiftCodeField.setImeOptions(EditorInfo.IME_ACTION_DONE);
			cashOutButton.setEnabled(false);
		}
	}

	private void initViews() {

		// Binds every form field; submitCashOut and validateForm read them by these references.
		amountField = (MaterialEditText) findViewById(R.id.edit_amount);
		streetField = (MaterialEditText) findViewById(R.id.edit_street);
		zipCodeField = (MaterialEditText) findViewById(R.id.edit_zip_code);
		cityField = (MaterialEditText) findViewById(R.id.edit_city);
		countryField = (MaterialEditText) findViewById(R.id.edit_country);
		firstNameField = (MaterialEditText) findViewById(R.id.edit_first_name);
		lastNameField = (MaterialEditText) findViewById(R.id.edit_last_name);
		ibanField = (MaterialEditText) findViewById(R.id.edit_iban);
		swiftCodeField = (MaterialEditText) findViewById(R.id.edit_code_swift);
		passwordField = (MaterialEditText) findViewById(R.id.edit_password);
		passwordLabel = (TextView) findViewById(R.id.text_password);

		ButtonClickListener listener = new ButtonClickListener();
		cashOutButton = (Button) findViewById(R.id.button_cash_out);
		cashOutButton.setOnClickListener(listener);
		findViewById(R.id.button_back).setOnClickListener(listener);
		passwordLabel.setOnClickListener(listener);
	}

	private void showBalance() {
		User user = WipAuth.getUser();
		// With no signed-in user, the balance text and cover keep whatever the layout shows.
		if(user != null) {
			((TextView) findViewById(R.id.edit_balance)).setText(String.format("%.2f", user.realmGet$bank_balance()));
			UserCoverCanvas cover = (UserCoverCanvas) findViewById(R.id.cover);
			cover.setImageUrlWitBlur(WipAuth.getUser().realmGet$cover_url());
		}
	}

	private void submitCashOut() {

		// Disabled before validation so repeated taps cannot send several requests.
		cashOutButton.setEnabled(false);
		// if the form is valid, send to the server
		if(validateForm()) {
			// Field texts are sent as typed, in this order: amount, password, IBAN, SWIFT, first
			// name, last name, country, city, street, then null.
			Call<Wrapper<Transaction>> call = WipApi.getApi().cashOut(
					amountField.getText().toString(),
					passwordField.getText().toString(),
					ibanField.getText().toString(),
					swiftCodeField.getText().toString(),
					firstNameField.getText().toString(),
					lastNameField.getText().toString(),
					countryField.getText().toString(),
					cityField.getText().toString(),
					streetField.getText().toString(),
					null);

			call.enqueue(new ApiCallback<Wrapper<Transaction>>(CashOutActivity.this) {

				@Override
				public void onSuccess(Wrapper<Transaction> response) {
					// Re-enabled before the dialog; the dialog's OK then closes the screen.
					cashOutButton.setEnabled(true);
					Log.i("WIP", "giveTipCall, onSuccessResponse");
					new AlertDialog.Builder(CashOutActivity.this)
							.setMessage(CashOutActivity.this.getString(R.string.cash_out_section_success_message))
							.setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									CashOutActivity.this.finish();
								}
							})
							.create()
							.show();
				}

				@Override
				public boolean handleError(Call<Wrapper<Transaction>> call, Response<Wrapper<Transaction>> response) {
					cashOutButton.setEnabled(true);
					return super.handleError(call, response);
				}
			});
		} else {
			// Re-enabled after a failed validation so the user can correct the marked fields.
			cashOutButton.setEnabled(true);
		}
	}

	/**
	 * Checks every field without stopping at the first failure, so each bad field shows its own
	 * error; it returns true only when all checks pass.
	 */
	private boolean validateForm() {

		boolean ok = true;

		Log.i("WIP", "Validate casting form");

		// The amount fails when it is empty, not a number, or below minAmount. For example, "0.5"
		// fails, while "1" passes because being equal to the minimum is not below it.
		if(TextUtils.isEmpty(amountField.getText()) || isBelowMinAmount(amountField.getText().toString())) {
			amountField.setError(getString(R.string.cash_out_section_error_min_amount, Float.valueOf(minAmount)));
			ok = false;
		}
		// The password is required; onResume keeps the button disabled whenever this field is
		// hidden.
		if(TextUtils.isEmpty(passwordField.getText())) {
			passwordField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(streetField.getText())) {
			streetField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(zipCodeField.getText())) {
			zipCodeField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(cityField.getText())) {
			cityField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(countryField.getText())) {
			countryField.setError(getString(R.string.general_required));
			ok = false;
		}

		if(TextUtils.isEmpty(firstNameField.getText())) {
			firstNameField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(lastNameField.getText())) {
			lastNameField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(ibanField.getText())) {
			ibanField.setError(getString(R.string.general_required));
			ok = false;
		}
		if(TextUtils.isEmpty(swiftCodeField.getText())) {
			swiftCodeField.setError(getString(R.string.general_required));
			ok = false;
		}
		return ok;
	}

	/**
	 * Text that is not a number counts as below the minimum.
	 */
	private boolean isBelowMinAmount(String text) {
		try {
			// For example, "2.50" parses to 2.5, which compares above 1.0 and gives false; "abc"
			// throws and falls into the catch below.
			return Float.valueOf(text).compareTo(Float.valueOf(minAmount)) < 0;
		} catch(NumberFormatException e) {
			return true;
		}
	}
}
