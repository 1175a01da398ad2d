/*
 * Runs a two-step password recovery form: the first step requests a recover code for an email
 * address, and the second step takes that code with a new password. onCreate picks the email from
 * the signed-in user or from the launching intent and decides whether it is shown as fixed text,
 * hidden, or typed in. The button and keyboard handlers route into sendRecoverCode,
 * onPermissionResult and submitNewPassword. sendRecoverCode switches to the second step once the
 * server accepts the request, and submitNewPassword closes the screen after a successful change.
 * The email is read back from whichever of emailField or emailText is visible.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

public class RecoverActivity extends WipApplicationActivity {

    private EditText emailField;
    private EditText recoverCodeField;
    private EditText passwordField;
    private EditText passwordConfirmationField;
    private TextView emailText;
    private View initRecoverGroup;
    private View emailGroup;
    private View recoverCodeGroup;
    private View passwordGroup;
    private View recoverButton;
    private View changePasswordButton;
    private View recoverInitializedButton;
    private View closeButton;

    /**
     * Builds the launch intent; the extra key must match the one onCreate reads, and a null email
     * makes the form ask for the address.
     */
    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, RecoverActivity.class);
        intent.putExtra("RecoverActivity$Intent.email", email);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        emailField = (EditText) findViewById(R.id.edit_email);
        recoverCodeField = (EditText) findViewById(R.id.edit_recover_code);
        passwordField = (EditText) findViewById(R.id.edit_password);
        passwordConfirmationField = (EditText) findViewById(R.id.edit_password_confirmation);
        emailText = (TextView) findViewById(R.id.text_email);
        emailGroup = findViewById(R.id.group_email);
        passwordGroup = findViewById(R.id.group_password);
        recoverCodeGroup = findViewById(R.id.group_recover_code);
        initRecoverGroup = findViewById(R.id.group_init_recover);
        recoverInitializedButton = findViewById(R.id.button_recover_initialized);
        recoverButton = findViewById(R.id.button_recover);
        changePasswordButton = findViewById(R.id.button_change_password);
        closeButton = findViewById(R.id.button_close);

        // Chooses the email: a signed-in user's address, or "" when that user has none; otherwise
        // the intent extra, which is null when the caller gave none.
        String email;
        if (WipAuth.isAuthenticated()) {
            User user = WipAuth.getUser();
            if (user != null && user.realmGet$email() != null) {
                email = user.realmGet$email();
            } else {
                email = "";
            }
        } else {
            email = getIntent().getStringExtra("RecoverActivity$Intent.email");
        }
        // Three layouts follow: a non-empty email is shown as read-only text with the field
        // hidden, an empty email hides the whole email group, and a null email shows the editable
        // field. In every case the form starts on the request step with the code and password
        // groups hidden.
        if (email != null) {
            if (email.length() > 0) {
                emailGroup.setVisibility(View.VISIBLE);
                emailText.setText(email);
                emailText.setVisibility(View.VISIBLE);
                emailField.setVisibility(View.GONE);
            } else {
                emailGroup.setVisibility(View.GONE);
            }

            initRecoverGroup.setVisibility(View.VISIBLE);
            recoverCodeGroup.setVisibility(View.GONE);
            passwordGroup.setVisibility(View.GONE);

        } else {
            emailGroup.setVisibility(View.VISIBLE);
            emailText.setVisibility(View.GONE);
            emailField.setVisibility(View.VISIBLE);

            initRecoverGroup.setVisibility(View.VISIBLE);
            recoverCodeGroup.setVisibility(View.GONE);
            passwordGroup.setVisibility(View.GONE);

        }

        // Only these two fields get the keyboard handler, so only they can trigger a button from
        // the keyboard.
        EditorActionHandler editorActionHandler = new EditorActionHandler();
        emailField.setOnEditorActionListener(editorActionHandler);
        passwordConfirmationField.setOnEditorActionListener(editorActionHandler);

        ButtonClickHandler buttonClickHandler = new ButtonClickHandler();
        recoverButton.setOnClickListener(buttonClickHandler);
        recoverInitializedButton.setOnClickListener(buttonClickHandler);
        changePasswordButton.setOnClickListener(buttonClickHandler);
        closeButton.setOnClickListener(buttonClickHandler);
    }

    // Switches the form to the recover code and new password step.
    private void onPermissionResult(boolean permission) {
        // Focus is moved before the request group is hidden. Switching to IME_ACTION_NEXT stops
        // the email field from reporting GO, which EditorActionHandler would turn into another
        // recover click.
        if (emailField.hasFocus()) recoverCodeField.requestFocus();
        emailField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        passwordGroup.setVisibility(View.VISIBLE);
        recoverCodeGroup.setVisibility(View.VISIBLE);
        initRecoverGroup.setVisibility(View.GONE);
    }

    /**
     * Takes the trimmed typed address when the field is visible, else the displayed text; the
     * caller has already checked that a visible field is not empty.
     */
    private void sendRecoverCode() {
        String email;
        if (emailField.getVisibility() == View.VISIBLE) {
            email = emailField.getText().toString().trim();
        } else {
            email = emailText.getText().toString();
        }
        WipApi.getApi().recover(email).enqueue(new ApiCallback<Wrapper<Void>>(this) {
            @Override
            public void onSuccess(Wrapper<Void> response) {
                AlertDialog dialog = new AlertDialog.Builder(RecoverActivity.this)
                        .setMessage("If this address is used at Tunebox, an email was sent with a new recover code")
                        .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                // The form advances only inside onSuccess, so the user stays on the request step
                // until the server accepts the request.
                onPermissionResult(true);
            }
        });
    }

    /**
     * Every check runs even after one fails, so all missing fields are flagged at once. For
     * example, an empty code and mismatched passwords mark both the code field and the
     * confirmation field.
     */
    private void submitNewPassword() {
        String email;
        if (emailField.getVisibility() == View.VISIBLE) {
            email = emailField.getText().toString().trim();
        } else {
            email = emailText.getText().toString();
        }
        boolean error = false;
        if (email.length() == 0) {
            emailField.setError(getString(R.string.edit_feedback_required));
            error = true;
        }
        String recoverCode = recoverCodeField.getText().toString().trim();
        if (recoverCode.length() == 0) {
            recoverCodeField.setError(getString(R.string.edit_feedback_required));
            error = true;
        }
        String password = passwordField.getText().toString().trim();
        String passwordConfirmation = passwordConfirmationField.getText().toString().trim();
        // The match check runs only when a password is present, so an empty password shows only
        // the required error.
        if (password.length() == 0) {
            passwordField.setError(getString(R.string.edit_feedback_required));
            error = true;
        } else if (!password.equals(passwordConfirmation)) {
            passwordConfirmationField.setError(getString(R.string.edit_password_error_passwords_must_match));
            error = true;
        }
        if (!error) {
            // The confirmation is sent as well, though it was just checked equal to the password;
            // the last argument is passed as null.
            WipApi.getApi().updatePassword(email, password, passwordConfirmation, recoverCode, null)
                    .enqueue(new ApiCallback<Wrapper<Void>>(this) {
                @Override
                public void onSuccess(Wrapper<Void> response) {
                    AlertDialog dialog = new AlertDialog.Builder(RecoverActivity.this)
                            .setMessage("password successfully changed")
                            .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finishing happens from the dialog's OK button, so the
                                    // success message stays visible until it is acknowledged.
                                    RecoverActivity.this.finish();
                                }
                            }).create();
                    dialog.show();
                }
            });
        }

    }

    /**
     * Maps the GO keyboard action to a button click. It returns true only when it consumed the
     * action, so the IME does its default for any other action.
     */
    private class EditorActionHandler implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (v == emailField) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        recoverButton.performClick();
                        return true;
                    default:
                        return false;
                }
            } else if (v == passwordConfirmationField) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        changePasswordButton.performClick();
                        return true;
                    default:
                        return false;
                }
            } else {
                return false;
            }
        }
    }

    private class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both the recover and recover-initialized branches require a non-empty email when the
            // field is editable. The recover branch sends a new code, while recover-initialized
            // goes straight to the code entry step without calling the server.
            if (v == changePasswordButton) {
                submitNewPassword();
            } else if (v == recoverButton) {
                if (emailField.getVisibility() == View.VISIBLE && emailField.getText().toString().trim().length() == 0) {
                    emailField.setError(getString(R.string.edit_feedback_required));
                } else {
                    sendRecoverCode();
                }
            } else if (v == recoverInitializedButton) {
                if (emailField.getVisibility() == View.VISIBLE && emailField.getText().toString().trim().length() == 0) {
                    emailField.setError(getString(R.string.edit_feedback_required));
                } else {
                    onPermissionResult(true);
                }
            } else if (v == closeButton) {
                finish();
            }
        }
    }
}
