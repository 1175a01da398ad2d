/*
 * Lets the signed-in user change their password, set one if the account has none, or request a
 * password recovery for their email. On create, refreshVisibility reads the cached user from
 * WipAuth to choose which controls are shown. Submitting checks the three fields locally, sends
 * the update, and stores the returned user. Recovery posts the user's email. Both network paths
 * disable the tapped button while the request runs, and re-enable it on success or in
 * shouldSkipError. The keyboard's Go action on the repeat field submits the same way a tap on the
 * submit button does.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class SettingsPasswordActivity extends WipApplicationActivity {

    private EditText actualPassword;
    private EditText newPassword;
    private EditText repeatPassword;
    private View currentPasswordGroup;
    private View noPasswordText;
    private View recoveryButton;
    private TextView submitButton;

    /**
     * One listener is shared by the recovery, submit and up buttons, and it picks the action by
     * view id. A click from any other id does nothing.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.button_recovery_password:
                    actionRecover(v);
                    break;
                case R.id.button_submit:
                    submitPasswordChange(v);
                    break;
                case R.id.button_up:
                    onNavigateUp();
                    break;
            }
        }
    };

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingsPasswordActivity.class);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_password);

        actualPassword = (EditText) findViewById(R.id.edit_password_actual);
        newPassword = (EditText) findViewById(R.id.edit_password_new);
        repeatPassword = (EditText) findViewById(R.id.edit_password_new_repeat);
        currentPasswordGroup = findViewById(R.id.group_current_password);
        recoveryButton = findViewById(R.id.button_recovery_password);
        noPasswordText = findViewById(R.id.text_no_password);
        submitButton = (TextView) findViewById(R.id.button_submit);

        recoveryButton.setOnClickListener(buttonClickListener);
        submitButton.setOnClickListener(buttonClickListener);
        findViewById(R.id.button_up).setOnClickListener(buttonClickListener);

        // Only the last field gets the editor listener, so Go typed there submits the form.
        repeatPassword.setOnEditorActionListener(new PasswordEditorActionListener());
        // This must run after the findViewById calls above, since it changes the visibility of
        // those views.
        refreshVisibility();
    }

    /**
     * There are three cases. When password_present is exactly false, the current-password group
     * and recovery are hidden and the no-password text is shown. Otherwise the group is shown, and
     * recovery is visible only when both the user and the email are non-null. A null user or a
     * null flag takes the else branch. For example, password_present null with an email set shows
     * the group and the recovery button.
     */
    private void refreshVisibility() {
        User user = WipAuth.getUser();
        if(user != null && user.realmGet$password_present() != null && !user.realmGet$password_present()) {
            findViewById(R.id.group_current_password).setVisibility(View.GONE);
            noPasswordText.setVisibility(View.VISIBLE);
            recoveryButton.setVisibility(View.GONE);
        } else {
            findViewById(R.id.group_current_password).setVisibility(View.VISIBLE);
            noPasswordText.setVisibility(View.GONE);
            if (user == null || user.realmGet$email() == null) {
                recoveryButton.setVisibility(View.GONE);
            } else {
                recoveryButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every check runs before anything is decided, so each failing field shows its error at the
     * same time. The valid flag only ever moves from true to false. currentPassword stays null
     * when the group is hidden, and that null is what goes to the API.
     */
    private void submitPasswordChange(@NonNull final View submitButton) {
        String currentPassword = null;
        String newPass;
        String repeatPass;
        boolean valid = true;

        // Because && short-circuits, the current field is read into currentPassword only while its
        // group is visible.
        if (currentPasswordGroup.getVisibility() == View.VISIBLE && (currentPassword = actualPassword.getText().toString()).length() == 0) {
                    actualPassword.setError(getString(R.string.general_required));
                    valid = false;
        }

        newPass = newPassword.getText().toString();
        // A new password shorter than USER_PASSWORD_MIN_LENGTH gets an error that quotes that
        // minimum.
        if (newPass.length() < User.Validation.USER_PASSWORD_MIN_LENGTH) {
            newPassword.setError(getString(R.string.edit_password_error_password_length, User.Validation.USER_PASSWORD_MIN_LENGTH));
            valid = false;
        }

        repeatPass = repeatPassword.getText().toString();
        if (repeatPass.length() < User.Validation.USER_PASSWORD_MIN_LENGTH) {
            repeatPassword.setError(getString(R.string.edit_password_error_password_length, User.Validation.USER_PASSWORD_MIN_LENGTH));
            valid = false;
        }

        // This runs after the length check on the same field. When the repeat is both too short
        // and different, setError replaces the length message with the mismatch message.
        if (!newPass.equals(repeatPass)) {
            repeatPassword.setError(getString(R.string.edit_password_error_passwords_must_match));
            valid = false;
        }

        if (valid) {
            // The fourth argument names password_present, the user flag that refreshVisibility
            // reads.
            final Call<Wrapper<JsonObject>> call = WipApi.getApi().updateMyPassword(newPass, repeatPass, currentPassword, "password_present");
            // The button is disabled before enqueue so repeated taps cannot send duplicate
            // requests. Both callbacks below turn it back on.
            submitButton.setEnabled(false);
            call.enqueue(new ApiCallback<Wrapper<JsonObject>>(SettingsPasswordActivity.this) {
                @Override
                public void onSuccess(Wrapper<JsonObject> object) {
                    // The response data is handed to RealmManager.store as a User before the
                    // dialog appears.
                    RealmManager.store(User.class, object.data());

                    new AlertDialog.Builder(SettingsPasswordActivity.this)
                            .setMessage(SettingsPasswordActivity.this.getString(R.string.edit_password_success_changed))
                            .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SettingsPasswordActivity.this.finish();
                                }
                            })
                            .show();

                    // The fields are cleared and the button re-enabled right after show(), while
                    // the dialog is still open. The activity finishes only when OK is pressed.
                    actualPassword.setText("");
                    newPassword.setText("");
                    repeatPassword.setText("");
                    submitButton.setEnabled(true);
                }

                @Override
                public boolean shouldSkipError(@NonNull Call<Wrapper<JsonObject>> call) {
                    submitButton.setEnabled(true);
                    return super.shouldSkipError(call);
                }
            });
        }

    }

    /**
     * The tapped view is disabled here and re-enabled in both callbacks. The email is read without
     * a null check, so this relies on the button being visible only when refreshVisibility found a
     * user with an email.
     */
    public void actionRecover(final @NonNull View view) {
        view.setEnabled(false);
        WipApi
                .getApi()
                .recover(WipAuth.getUser().realmGet$email())
                .enqueue(new ApiCallback<Wrapper<Void>>(this) {
                    @Override
                    public void onSuccess(Wrapper<Void> object) {
                        new AlertDialog.Builder(SettingsPasswordActivity.this)
                                .setMessage(SettingsPasswordActivity.this.getString(R.string.edit_password_recover_success))
                                .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SettingsPasswordActivity.this.finish();
                                    }
                                })
                                .show();
                        view.setEnabled(true);
                    }

                    @Override
                    public boolean shouldSkipError(@NonNull Call<Wrapper<Void>> call) {
                        view.setEnabled(true);
                        return super.shouldSkipError(call);
                    }
                });
    }

    private class PasswordEditorActionListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only IME_ACTION_GO from the repeat field is consumed. Any other action returns
            // false, so the default editor handling still runs. performClick goes through the
            // shared listener, so validation is the same as for a tap.
            if(v == repeatPassword && actionId == EditorInfo.IME_ACTION_GO) {
                submitButton.performClick();
                handled = true;
            }
            return handled;
        }
    }

}
