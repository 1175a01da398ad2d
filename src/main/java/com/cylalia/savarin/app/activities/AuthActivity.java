/*
 * Base activity that gates screens on WipAuth.isAuthenticated. In onCreate an unauthenticated user
 * is sent straight to the login activity, but only when logoutOnCancel is true; in onResume a
 * non-cancelable dialog is shown instead. Its button either starts the app-wide login flow or
 * opens LoginActivity flagged as a deep-link login. On resume, an authenticated screen opened from
 * a notification also reports the visit through WipApi.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

/**
 * All classes that need to check for authentication before going further
 * should extend this class.
 *
 */
public class AuthActivity extends WipApplicationActivity {

	/**
	 * Subclasses may set this to false; then onCreate does not redirect, and the dialog's button
	 * opens LoginActivity with loginFromDeepLink instead of the app-wide login.
	 */
	protected boolean logoutOnCancel = true;
	/**
	 * Becomes true only when the visit call succeeds, so a failed report is retried on the next
	 * resume and a successful one is not repeated for this instance.
	 */
	private boolean notificationVisited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onPermissionResult(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		onPermissionResult(true);

		if(WipAuth.isAuthenticated()
				&& getIntent().hasExtra("Notification$Intent.from_notification_id")
				&& notificationVisited == false) {

			WipApi.getApi().visitNotification(getIntent().getLongExtra("Notification$Intent.from_notification_id", 0), null).enqueue(new ApiCallback<Wrapper<Void>>(null) {
				@Override
				public void onSuccess(Wrapper<Void> voidWrapper) {
					notificationVisited = true;
				}
			});
		}
	}

	/**
	 * show picks the dialog path (onResume, onCancel) or the direct redirect (onCreate, cancel).
	 * The return value says whether login is needed.
	 */
	private boolean onPermissionResult(boolean show) {
		boolean mustLogin = !WipAuth.isAuthenticated();
		if(mustLogin) {
			if(show)
				buildLoginDialog(AuthActivity.this, logoutOnCancel).show();
			else {
				if(logoutOnCancel)
					WipApplication.startLoginActivity();
			}
		}
		return mustLogin;
	}

	/**
	 * Built once and reused on every resume; the button reads the logoutOnCancel field when
	 * clicked, so a change to the field after the first build still takes effect.
	 */
	Dialog loginDialog;
	private Dialog buildLoginDialog(final Context context, boolean logoutOnCancel) {

		if(loginDialog == null) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setMessage(R.string.error_no_authentication).setCancelable(false).setPositiveButton(R.string.error_no_authentication_positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(AuthActivity.this.logoutOnCancel)
						WipApplication.startLoginActivity();
					else {
						Intent intent = LoginActivity.createIntent(context, false);
						intent.putExtra(LoginActivity.loginFromDeepLink, true);
						startActivity(intent);
					}
				}
			});

			loginDialog = dialogBuilder.create();
			// On cancel, falls back to the non-dialog path: it redirects to login only when
			// logoutOnCancel is true.
			loginDialog.setOnCancelListener(new Dialog.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onPermissionResult(false);
				}
			});
		}

		return loginDialog;
	}
}
