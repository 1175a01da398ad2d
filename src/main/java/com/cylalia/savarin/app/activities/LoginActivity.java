/*
 * Signs the user in, then leaves. Email sign-in checks both fields, calls the login endpoint, and
 * passes the returned tokens and stored user id to WipAuth.login. The Facebook button starts
 * WipFacebookAuth, whose result arrives through onActivityResult. Either way, onAuthChanged sees
 * the signed-in state and calls actionClose, which also runs from onResume when the user is
 * already signed in. The restart_on_close and loginFromDeepLink extras together decide whether
 * closing starts the main screen or only finishes.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import be.zalbefen.android.utils.views.SimplePagerAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.TutorialFragment;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.UserEndpointWrapperRealm;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.network.WipFacebookAuth;

import retrofit2.Call;

/**
 * Sign-in screen: email and password, or Facebook, with links to sign-up and password recovery.
 * The tutorial pages run above the form. Once signed in, it returns to the screen that opened it,
 * or starts the main screen when it is the task's root.
 */
public class LoginActivity extends WipApplicationActivity {

    /**
     * Set by the login dialog of screens opened from a link, which wait below this one.
     */
    public static final String loginFromDeepLink = "LoginActivity$Intent.loginFromDeepLink";

    /**
     * When restartMainOnClose is true, actionClose starts the main screen whatever lies below this
     * one.
     */
    public static Intent createIntent(Context context, boolean restartMainOnClose) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("LoginActivity$Intent.restart_on_close", restartMainOnClose);
        return intent;
    }

    private EditText emailField;
    private EditText passwordField;
    private View loginButton;
    /**
     * Set when the Facebook button is pressed and not cleared afterwards.
     */
    private boolean facebookLogin = false;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_login:
                    submitLogin();
                    break;
                case R.id.button_facebook:
                    facebookLogin = true;
                    WipFacebookAuth.login(LoginActivity.this);
                    break;
                case R.id.button_signup:
                    startActivity(SignupStatusActivity.createIntent(LoginActivity.this, false));
                    break;
                case R.id.button_recover:
                    String email = emailField.getText().toString().trim();
                    // An email that is empty after trimming becomes null, so the recovery screen
                    // gets no address rather than an empty one.
                    startActivity(RecoverActivity.createIntent(LoginActivity.this, email.length() == 0 ? null : email));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        emailField = (EditText) findViewById(R.id.edit_email);
        passwordField = (EditText) findViewById(R.id.edit_password);
        loginButton = findViewById(R.id.button_login);

        SimplePagerAdapter pagerAdapter = new SimplePagerAdapter(getSupportFragmentManager());
        // Tutorial pages appear in the order they are added; each fragment is chosen by its
        // argument key.
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_beta"), null);
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_concept_1"), null);
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_concept_2"), null);
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_concept_3"), null);
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_concept_4"), null);
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_concept_5"), null);
        pagerAdapter.addFragment(TutorialFragment.newInstance("TutorialFragment$Argument.tuto_contest"), null);
        ((ViewPager) findViewById(R.id.pager)).setAdapter(pagerAdapter);

        loginButton.setOnClickListener(buttonClickListener);
        findViewById(R.id.button_facebook).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_signup).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_recover).setOnClickListener(buttonClickListener);

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action on the password field goes through the same click path
                // as the button, validation included.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginButton.performClick();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a sign-up that signed the user in.
        if (WipAuth.isAuthenticated()) {
            actionClose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK only exists once its button was used.
        if (facebookLogin) {
            WipFacebookAuth.onActivityResult2(requestCode, resultCode, data);
        }
    }

    /**
     * Both sign-ins end here, through WipAuth.login.
     */
    @Override
    public void onAuthChanged(boolean signup) {
        super.onAuthChanged(signup);
        if (WipAuth.isAuthenticated()) {
            actionClose();
        }
    }

    private void submitLogin() {
        final String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        boolean valid = true;
        // Both fields are checked before returning, so each empty field shows its own error at the
        // same time.
        if (email.length() == 0) {
            emailField.setError(getString(R.string.general_required));
            valid = false;
        }
        if (password.length() == 0) {
            passwordField.setError(getString(R.string.general_required));
            valid = false;
        }
        if (!valid) {
            return;
        }

        // The button is disabled during the request to prevent a second login call; both the
        // success and the error path enable it again.
        loginButton.setEnabled(false);
        WipApi.getApi().loginRealm(email, password, "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance")
                .enqueue(new ApiCallback<Wrapper<UserEndpointWrapperRealm>>(this) {
                    @Override
                    public void onSuccess(Wrapper<UserEndpointWrapperRealm> response) {
                        loginButton.setEnabled(true);
                        String accessToken = response.data().access_token.access_token;
                        String refreshToken = response.data().access_token.refresh_token;
                        // The user from the response is looked up in the store to read its id.
                        User user = RealmManager.queryFirst(User.class, response.data().user);
                        // A missing signup flag counts as false. WipAuth.login leads to
                        // onAuthChanged, which closes this screen.
                        WipAuth.login(Formatter.longToString(user.realmGet$id()), email, null, accessToken, refreshToken, Boolean.TRUE.equals(response.data().signup));
                    }

                    @Override
                    public boolean shouldSkipError(Call<Wrapper<UserEndpointWrapperRealm>> call) {
                        loginButton.setEnabled(true);
                        return super.shouldSkipError(call);
                    }
                });
    }

    /**
     * Returns to the screen below, or starts the main screen when asked to or when nothing is
     * below.
     */
    private void actionClose() {
        Intent intent = getIntent();
        // Example: with restart_on_close false, no link flag and nothing below in the task, the
        // main screen starts and then this one finishes. When the login dialog of a screen opened
        // from a link set the flag, this one only finishes and returns to the waiting screen.
        if (intent.getBooleanExtra("LoginActivity$Intent.restart_on_close", false)
                || (!intent.getBooleanExtra(loginFromDeepLink, false) && isTaskRoot())) {
            WipApplication.startMainActivity();
        }
        // Runs in every case; when the main screen is started, it takes this screen's place.
        finish();
    }
}
