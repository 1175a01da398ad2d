/*
 * Hosts one of two step fragments inside fragmentContainer: the role step when isLover_() is true,
 * otherwise the profile step. It acts as the listener for both fragments. Selecting a role is
 * blocked by a dialog when the account has no password. Otherwise it posts the role and status,
 * stores the returned user, and restarts this activity as a fresh task so the step is chosen
 * again. Returning from the profile editor with request 12 refetches the user, logs them in again
 * with the existing tokens, and binds the new data to the profile fragment.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.SettingsRoleStep1Fragment;
import com.cylalia.savarin.app.fragments.SettingsRoleStep2Fragment;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import retrofit2.Call;

public class SettingsRoleActivity extends WipApplicationActivity implements SettingsRoleStep1Fragment.SettingsRoleStep1Listener, SettingsRoleStep2Fragment.SettingsRoleStep2Listener {

	/**
	 * These tags are given to the added fragments. onActivityResult looks the profile step up by
	 * the literal "step2", which equals profileStepTag.
	 */
	private final String roleStepTag = "step1";
	private final String profileStepTag = "step2";

	private FragmentManager fragmentManager;

	/**
	 * This is read once in onCreate and replaced when the user is refetched after a profile edit.
	 */
	private User currentUser;

	public static Intent newIntent(Context context) {
		return new Intent(context, SettingsRoleActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_role);
		currentUser = WipAuth.getUser();

		showStepFragment();
	}

	private void showStepFragment() {
		fragmentManager = getSupportFragmentManager();

		// A fragment already in the container was restored by the fragment manager. Adding another
		// one would stack a second step on top.
		if(fragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
			// The step fragment was restored together with the activity state.
		}
		else if(currentUser.isLover_()) {
			// WipAuth.getUser() must be non-null here, because its methods are called without a
			// check.
			SettingsRoleStep1Fragment fragment = SettingsRoleStep1Fragment.newInstance(currentUser.getStatus());
			fragmentManager.beginTransaction()
					.add(R.id.fragmentContainer, fragment, roleStepTag)
					.commit();
		}
		else {
			SettingsRoleStep2Fragment fragment = SettingsRoleStep2Fragment.newInstance(currentUser.getStatus(), currentUser.realmGet$display_name(), currentUser.realmGet$pending());
			fragmentManager.beginTransaction()
					.add(R.id.fragmentContainer, fragment, profileStepTag)
					.commit();
		}

		NavigationClickListener navigationClickListener = new NavigationClickListener();
		findViewById(R.id.button_up).setOnClickListener(navigationClickListener);
	}

	@Override
	public void onRoleSelected(final View view, String role, String status) {
        // The user is re-read here instead of using the field, so the password flag is current at
        // the moment of selection.
        User currentUser = WipAuth.getUser();
        // Only an explicit false blocks the change. A null user or a null flag lets the request go
        // ahead. The OK button re-enables the view that was passed in.
        if(currentUser != null && currentUser.realmGet$password_present() != null && !currentUser.realmGet$password_present()) {
            AlertDialog alert = new AlertDialog.Builder(this)
                    .setTitle("Unsecured account")
                    .setMessage("Your account has no password. You first have to secure your account with a password to be able to change your status")
                    .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            view.setEnabled(true);
                        }
                    })
                    .create();
            alert.show();
        } else {
            WipApi.getApi().updateMyRole(role, status, "display_name,email,role,status,pending").enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
                @Override
                public void onSuccess(Wrapper<JsonObject> object) {
                    RealmManager.store(User.class, object.data());

                    Intent i = newIntent(context);
                    // NEW_TASK with CLEAR_TASK replaces the task with a fresh instance of this
                    // activity. Its onCreate then reads the stored user and picks the step
                    // fragment again.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    SettingsRoleActivity.this.startActivity(i);
                }

                @Override
                public boolean shouldSkipError(@NonNull Call<Wrapper<JsonObject>> call) {
                    view.setEnabled(true);
                    return super.shouldSkipError(call);
                }
            });
        }
	}

	@Override
	public void onClickUpdateProfile(View v) {
		Intent intent = EditUserActivity.newIntent(this);
		// Requests 12 and 13 are both started for a result, but onActivityResult handles only 12.
		// The resultCode is not checked, so the refetch also happens when the edit is cancelled.
		startActivityForResult(intent, 12);
	}

	@Override
	public void onClickUpdateLocation(View v) {
		Intent intent = SettingsLocationAndAddressActivity.createIntent(this);
		startActivityForResult(intent, 13);
	}

	@Override
	public void onClickUpdateCreditCards(View v) {
		startActivity(SettingsPaymentMethodActivity.newIntent(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 12)
		{
			final String accessToken = WipAuth.getInstance((Context) this).getToken();
			final String refreshToken = WipAuth.getInstance((Context) this).getRefreshToken();

			// The access token is sent explicitly as a Bearer header, and the field list asks for
			// the profile, location and counters.
			WipApi.getApi().getMe("display_name,email,role,pending,location_latitude,location_longitude,location_flag,counters{medias,events,followers}", "Bearer "+accessToken).enqueue(new ApiCallback<Wrapper<User>>(this) {
				@Override
				public void onSuccess(Wrapper<User> object) {
					currentUser = object.data();
					// The user is logged in again with the refetched id and email and the
					// unchanged access and refresh tokens. The third argument is null.
					WipAuth.login(Formatter.longToString(currentUser.realmGet$id()), currentUser.realmGet$email(), null, accessToken, refreshToken, false );

					// While the role step is showing, this lookup finds nothing and the instanceof
					// check skips binding.
					android.support.v4.app.Fragment currentStepFragment = fragmentManager.findFragmentByTag("step2");

					// make sure to cast the fragment
					if (currentStepFragment instanceof SettingsRoleStep2Fragment) {
						((SettingsRoleStep2Fragment) currentStepFragment).bindUser(currentUser);
					}
				}

				@Override
				public boolean shouldSkipError(@NonNull retrofit2.Call<Wrapper<User>> call) {
					// If this fetch hits an error that reaches shouldSkipError, the user is logged
					// out and sent to login.
					WipAuth.logout();
					WipApplication.startLoginActivity();
					return false;
				}

				@Override
				public boolean handleError(@NonNull retrofit2.Call<Wrapper<User>> call, @NonNull retrofit2.Response<Wrapper<User>> response) {
					// For an error response, handleError calls ensureLocation and returns false.
					SettingsRoleActivity.this.ensureLocation();
					return false;
				}
			});
		}
	}

	private class NavigationClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.button_up:
					// After the role-change restart this activity is the task root, so up opens
					// MainActivity instead of going back out of the task.
					if (isTaskRoot()) {
						Intent intent = MainActivity.createIntent(SettingsRoleActivity.this);
						startActivity(intent);
					} else
						onBackPressed();
					break;
			}
		}
	}
}
