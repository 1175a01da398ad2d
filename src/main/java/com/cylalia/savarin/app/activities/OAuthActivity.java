/*
 * Lets the signed-in user grant another app access to their account. The client id, package,
 * activity, scope and signature come as extras in the launching intent. onCreate checks these
 * extras and shows an error dialog if any is missing. onStart sends a signed-out user to login
 * once and dismisses if they come back still signed out; otherwise it loads the user header from
 * Realm and asks the API about the client. Accepting requests an access token and returns it;
 * denying returns an error. Every outcome comes back as RESULT_OK, with a status extra of success
 * or error.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.AccessToken;
import com.cylalia.savarin.app.models.AccessTokenClientWrapper;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.UserAvatarCanvas;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import retrofit2.Call;

public class OAuthActivity extends WipApplicationActivity {

    private View progressView;
    private TextView descriptionView;
    private UserAvatarCanvas avatarView;
    private TextView displayNameView;
    private View acceptButton;
    private View denyButton;

    private int clientId;
    private String scope;
    private String packageName;
    private String activityName;
    private String signature;

    private User user;

    /**
     * authStarted records that the login screen was already opened, so a second start while still
     * signed out counts as giving up. hasSecurityInfo is set only when all the required extras are
     * present.
     */
    private boolean authStarted = false,
        clientInfoLoaded = false,
        hasSecurityInfo = false;

    /**
     * Refreshes the header when the async user query finishes loading and whenever the stored user
     * changes.
     */
    private RealmChangeListener<RealmModel> userChangeListener = new RealmChangeListener<RealmModel>() {
        @Override
        public void onChange(RealmModel element) {
            updateUserHeader();
        }
    };

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_accept:
                    actionAccept(v);
                    break;
                case R.id.button_deny:
                    actionDeny(v);
                    break;
                // Logging out and opening login lets a different account grant access; when login
                // returns, onStart runs again with the new session.
                case R.id.button_logout:
                    WipAuth.logout();
                    actionAuthenticate(v);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oauth);

        acceptButton = findViewById(R.id.button_accept);
        acceptButton.setOnClickListener(buttonListener);
        denyButton = findViewById(R.id.button_deny);
        denyButton.setOnClickListener(buttonListener);
        descriptionView = findViewById(R.id.text_description);

        progressView = findViewById(R.id.progress);
        avatarView = findViewById(R.id.avatar);
        displayNameView = findViewById(R.id.text_display_name);
        findViewById(R.id.button_logout).setOnClickListener(buttonListener);

        Intent intent = getIntent();
        clientId    = intent.getIntExtra("CylaliaSdk$Extra.client_id", -1);
        packageName = intent.getStringExtra("CylaliaSdk$Extra.package_name");
        activityName = intent.getStringExtra("CylaliaSdk$Extra.activity_name");
        scope       = intent.getStringExtra("CylaliaSdk$Extra.scope");
        String[] signatures = intent.getStringArrayExtra("CylaliaSdk$Extra.signatures");
        // Only the first signature in the array is used; a null or empty array counts as missing.
        signature   = (signatures != null && signatures.length > 0) ? signatures[0] : null;

        // A client id of -1, or a missing package, activity or signature, stops the flow; pressing
        // OK in the dialog returns the error result.
        if (clientId == -1 || packageName == null || activityName == null || signature == null) {
            Log.e("WIP", "OAuthActivity#onCreate() security : " + clientId + " - " + packageName + " - " + activityName + " - " + signature);
            showError("Missing security information to perform authorisation");

        }
        else {
            hasSecurityInfo = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Without the required extras nothing further happens, because the error dialog is already
        // showing.
        if (hasSecurityInfo) {
            if (WipAuth.isAuthenticated()) {
                loadClientInfo();
            }
            else {
                avatarView.setImageUrl(null);
                avatarView.setStatus(null);

                // Back from the login screen without being authenticated: give up
                if (authStarted) {
                    actionDismiss(null);
                }
                else {
                    // Set before login is launched, so that if login returns unauthenticated the
                    // next onStart dismisses instead of opening login again.
                    authStarted = true;
                    actionAuthenticate(null);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener so the user object stops updating a stopped screen; loadClientInfo
        // attaches it again on the next authenticated start.
        if (user != null) {
            user.removeChangeListener(userChangeListener);
        }
    }

    private void loadClientInfo() {
        if (!clientInfoLoaded) {
            String userId = WipAuth.getUserId();
            if (userId != null) {
                // Removes the listener from the previous query result before replacing it, so only
                // one listener stays attached after each start.
                if (user != null) {
                    user.removeChangeListener(userChangeListener);
                }
                // findFirstAsync returns an object that has not loaded yet. updateUserHeader
                // clears the header until it is loaded, and the change listener fills it in
                // afterwards.
                user = RealmManager.getRealm().where(User.class)
                        .equalTo("id", Formatter.parseLong(userId))
                        .findFirstAsync();
                user.addChangeListener(userChangeListener);
                updateUserHeader();

                // Shows only the progress view, hiding the description and both buttons, while the
                // client is being checked.
                onPermissionResult(true);
                // The fields argument requests the client's display name and scope plus new_scope,
                // which the callback compares.
                WipApi.getApi()
                        .getAccessTokenClient(clientId, scope, packageName, activityName, signature, "client{display_name,scope},new_scope")
                        .enqueue(new ApiCallback<Wrapper<AccessTokenClientWrapper>>(this) {
                            @Override
                            public void onSuccess(Wrapper<AccessTokenClientWrapper> wrapper) {
                                onPermissionResult(false);
                                descriptionView.setText(String.format("%s want to access your Cylalia profile", wrapper.data().client.display_name));
                                String newScope = wrapper.data().new_scope;
                                // Scope already granted to the client: accept without asking
                                if (newScope != null && newScope.equals(wrapper.data().client.scope)) {
                                    actionAccept(null);
                                }
                            }

                            @Override
                            public boolean shouldSkipError(Call<Wrapper<AccessTokenClientWrapper>> call) {
                                OAuthActivity.this.showError("Unable to check client information");
                                return true;
                            }
                        });
            }
        }
    }

    private void updateUserHeader() {
        if (user != null) {
            // An async result may not be loaded yet or may no longer be valid; in either case the
            // header is cleared instead of read.
            if (user.isLoaded() && user.isValid()) {
                avatarView.setImageUrl(user.realmGet$avatar_url());
                avatarView.setStatus(user.getStatus());
                displayNameView.setText(user.realmGet$display_name());
            } else {
                avatarView.setImageUrl(null);
                avatarView.setStatus(null);
                displayNameView.setText(null);
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is OK, which always finishes with an
     * error result.
     */
    private void showError(final String message) {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finishWithError(message);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * The error code is always configuration, whatever the message says; this is also the path
     * taken when the token request fails.
     */
    private void finishWithError(String errorMessage) {
        Intent intent = new Intent();
        intent.putExtra("CylaliaSdk$Result.status", "error");
        intent.putExtra("CylaliaSdk$Result.error", "configuration");
        intent.putExtra("CylaliaSdk$Result.error_message", errorMessage);
        // The result code is RESULT_OK even for errors, so the caller must read the status extra
        // rather than the result code.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * true shows only the progress view; false hides it and shows the description and both
     * buttons.
     */
    private void onPermissionResult(boolean checking) {
        progressView.setVisibility(checking ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(checking ? View.GONE : View.VISIBLE);
        acceptButton.setVisibility(checking ? View.GONE : View.VISIBLE);
        denyButton.setVisibility(checking ? View.GONE : View.VISIBLE);
    }

    public void actionAuthenticate(View v) {
        startActivity(LoginActivity.createIntent(this, false));
    }

    /**
     * If the session is no longer valid, the user is sent back to login instead of a token being
     * requested.
     */
    public void actionAccept(View v) {
        if (!WipAuth.isAuthenticated()) {
            actionAuthenticate(v);
        }
        else {
            onPermissionResult(true);
            // The access token is returned together with the refresh token, the granted scope and
            // the signed-in user's id.
            WipApi.getApi()
                    .createAccessToken("access_token", clientId, scope, packageName, activityName, signature, "access_token,refresh_token,scope,user_id")
                    .enqueue(new ApiCallback<Wrapper<AccessToken>>(this) {
                        @Override
                        public void onSuccess(Wrapper<AccessToken> wrapper) {
                            Intent intent = new Intent();
                            intent.putExtra("CylaliaSdk$Result.status", "success");
                            intent.putExtra("CylaliaSdk$Result.access_token", wrapper.data().access_token);
                            intent.putExtra("CylaliaSdk$Result.refresh_token", wrapper.data().refresh_token);
                            intent.putExtra("CylaliaSdk$Result.user_id", WipAuth.getUserId());
                            intent.putExtra("CylaliaSdk$Result.scope", wrapper.data().scope);
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public boolean shouldSkipError(Call<Wrapper<AccessToken>> call) {
                            OAuthActivity.this.showError("Can't get authenticated");
                            return true;
                        }
                    });
        }
    }

    /**
     * Called when the user comes back from login still signed out.
     */
    public void actionDismiss(View v) {
        Intent intent = new Intent();
        intent.putExtra("CylaliaSdk$Result.status", "error");
        intent.putExtra("CylaliaSdk$Result.error", "dismissed");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Differs from actionDismiss only in its error code, denied.
     */
    public void actionDeny(View v) {
        Intent intent = new Intent();
        intent.putExtra("CylaliaSdk$Result.status", "error");
        intent.putExtra("CylaliaSdk$Result.error", "denied");
        setResult(RESULT_OK, intent);
        finish();
    }
}
