/*
 * Collects the account details for signup (display name, email, password and, for some statuses, a
 * contact name and phone) and reshapes the form to fit the chosen user status. Its public methods
 * let the host switch the status, pre-fill from an existing User, check the fields with optional
 * error messages, and copy the trimmed values into a request map. The status string is state
 * shared by validate, setStatus and updateFocusOrder, and it survives recreation through the saved
 * instance state. The signup button and the keyboard's Go action both validate with errors shown,
 * then report the page action to the activity.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import be.zalbefen.android.material.materialEditText.MaterialEditText;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.SignupStatusActivity;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

import java.util.EmptyStackException;
import java.util.HashMap;

public class SignupInfosFragment extends Fragment
{
    private EditText emailField;
    private MaterialEditText displayNameField;
    private EditText passwordField;
    private EditText phoneField;
    private EditText contactNameField;
    private Button signupButton;
    /**
     * Shown only for the organizer status.
     */
    private View organizerLabel;

    /**
     * Must be one of the four keys setStatus and updateFocusOrder handle; any other value makes
     * them throw.
     */
    @User.UserStatus
    private String status = "lover";
    /**
     * Kept so bindUser can be run again with the same user from onCreateView.
     */
    private User user;
    /**
     * Assigned in onAttach; the text watcher and click listener dereference it, so they rely on
     * the fragment being attached.
     */
    private SignupStatusActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_signup_infos_user, container, false);

        signupButton = (Button)view.findViewById(R.id.button_signup);
        emailField = (EditText)view.findViewById(R.id.edit_email);
        displayNameField = (MaterialEditText) view.findViewById(R.id.edit_displayName);
        passwordField = (EditText)view.findViewById(R.id.edit_password);
        phoneField = (EditText)view.findViewById(R.id.edit_phone);
        contactNameField = (EditText)view.findViewById(R.id.edit_contactName);
        organizerLabel = view.findViewById(R.id.text_organizer);

        // Read under the same key onSaveInstanceState writes, falling back to lover when nothing
        // was saved.
        if (savedInstanceState != null) {
            status = savedInstanceState.getString("SignupInfosFragment$savedState.status", "lover");
        }

        passwordField.setOnEditorActionListener(new ImeSubmitListener());
        signupButton.setOnClickListener(new ContinueClickListener());
        // Mirrors the display name into the activity as the user types.
        displayNameField.addTextChangedListener(
                new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        // Fires on every edit, including text set programmatically by bindUser.
                        activity.setDisplayName(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // onTextChanged runs before afterTextChanged, so when the field is cleared
                        // the activity ends up with the default username rather than an empty
                        // string.
                        if (s.length() == 0)
                            activity.setDisplayName(getString(R.string.sign_up_default_username));
                    }
                }
        );
        // Applies the default or restored status to the freshly bound views.
        setStatus(status);
        bindUser(user);

        return view;
    }


    /**
     * Runs every check instead of stopping at the first failure, so each bad field gets its own
     * error when showError is true; returns true when no view exists.
     */
    public boolean validate(boolean showError)
    {
        boolean valid = true;
        View view = getView();

        if (view != null)
        {
            String displayName = displayNameField.getText().toString().trim();
            String mail = emailField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            String contactName = contactNameField.getText().toString().trim();
            String phone = phoneField.getText().toString().trim();

            // The length is taken after trimming, so "  ab " counts as 2 characters against
            // DISPLAY_NAME_LENGTH_MIN.
            if (displayName.length() == 0) {
                if (showError)
                    displayNameField.setError(getString(R.string.general_required));
                valid = false;

            } else if (displayName.length() < User.Validation.DISPLAY_NAME_LENGTH_MIN) {
                if (showError)
                    displayNameField.setError(getString(R.string.edit_feedback_min_length, User.Validation.DISPLAY_NAME_LENGTH_MIN));
                valid = false;
            }

            if (mail.length() == 0) {
                // A blank email is an error only for a signed-out user whose status is lover or
                // null; for any status, a non-blank email must still match EMAIL_PATTERN.
                if (!WipAuth.isAuthenticated() && (status == null || status.equals("lover"))) {
                    if (showError)
                        emailField.setError(getString(R.string.general_required));
                    valid = false;
                }

            } else if (!User.Validation.EMAIL_PATTERN.matcher(mail).matches()) {
                if (showError)
                    emailField.setError(getString(R.string.edit_feedback_email));
                valid = false;
            }

            // The password is checked only when not authenticated; a value of only spaces trims to
            // empty and counts as missing.
            if (!WipAuth.isAuthenticated()) {
                if (password.length() == 0) {
                    if (showError)
                        passwordField.setError(getString(R.string.general_required));
                    valid = false;

                } else if (password.length() < User.Validation.USER_PASSWORD_MIN_LENGTH) {
                    if (showError)
                        passwordField.setError(getString(R.string.edit_feedback_min_length, User.Validation.USER_PASSWORD_MIN_LENGTH));
                    valid = false;
                }
            }

            // Phone and contact name are mandatory only for organizer and venue; the artist status
            // shows the contact name but leaves it optional.
            if (status != null && (status.equals("organizer") || status.equals("venue"))) {
                if (phone.length() == 0) {
                    if (showError)
                        phoneField.setError(getString(R.string.general_required));
                    valid = false;
                }
                if (contactName.length() == 0) {
                    if (showError)
                        contactNameField.setError(getString(R.string.general_required));
                    valid = false;
                }
            }
        }

        return valid;
    }


    /**
     * Writes only non-empty trimmed values, so a blank field leaves any entry already in the map
     * under that key unchanged.
     */
    public void collectInfo(HashMap<String, String> map)
    {
        View view = getView();
        if (view != null) {
            String displayName = displayNameField.getText().toString().trim();
            String mail = emailField.getText().toString().trim();
            String password = passwordField.getText().toString().trim();
            String contactName = contactNameField.getText().toString().trim();
            String phone = phoneField.getText().toString().trim();
            int pos;

            if (displayName.length() > 0)
                map.put("display_name", displayName);

            if (mail.length() > 0)
                map.put("email", mail);

            if (password.length() > 0)
                map.put("password", password);

            if (phone.length() > 0)
                map.put("phone", phone);

            // Splits at the first space: "Ana Maria Lopez" gives first_name "Ana" and last_name
            // "Maria Lopez", while "Ana" gives only first_name; after trimming, pos is never 0.
            pos = contactName.indexOf(" ");

            if (contactName.length() > 0) {
                map.put("first_name", (pos > 0) ? contactName.substring(0, pos) : contactName);
                if (pos > 0)
                    map.put("last_name", contactName.substring(pos + 1));
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
       // The key must match the one onCreateView reads back.
       outState.putString("SignupInfosFragment$savedState.status", status);
       super.onSaveInstanceState(outState);
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            // The host must be a SignupStatusActivity; any other context fails here with a
            // descriptive message.
            activity = (SignupStatusActivity)context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SignUpListener");
        }
    }


    /**
     * Needs the views bound by onCreateView, since every branch touches them; the field is stored
     * first, so even the throwing default branch leaves this.status changed.
     */
    public void setStatus(@User.UserStatus String status)
    {
        this.status = status;

        // Lover hides phone and contact name, artist shows only contact name, venue and organizer
        // show both, and only organizer shows the organizer label.
        switch (status) {
            case "lover":
                phoneField.setVisibility(View.GONE);
                contactNameField.setVisibility(View.GONE);
                displayNameField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_identity_light, 0, 0, 0);
                displayNameField.setHint(R.string.user_display_name_lover);
                displayNameField.setFloatingLabelText(getString(R.string.user_display_name_lover));
                organizerLabel.setVisibility(View.GONE);
                break;

            case "artist":
                phoneField.setVisibility(View.GONE);
                contactNameField.setVisibility(View.VISIBLE);
                displayNameField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_mic_light, 0, 0, 0);
                displayNameField.setHint(R.string.user_display_name_artist);
                displayNameField.setFloatingLabelText(getString(R.string.user_display_name_artist));
                organizerLabel.setVisibility(View.GONE);
                break;

            case "venue":
                phoneField.setVisibility(View.VISIBLE);
                contactNameField.setVisibility(View.VISIBLE);
                displayNameField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_briefcase_light, 0, 0, 0);
                displayNameField.setHint(R.string.user_display_name_venue);
                displayNameField.setFloatingLabelText(getString(R.string.user_display_name_venue));
                organizerLabel.setVisibility(View.GONE);
                break;

            case "organizer":
                phoneField.setVisibility(View.VISIBLE);
                contactNameField.setVisibility(View.VISIBLE);
                displayNameField.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_briefcase_light, 0, 0, 0);
                displayNameField.setHint(R.string.user_display_name_organizer);
                displayNameField.setFloatingLabelText(getString(R.string.user_display_name_organizer));
                organizerLabel.setVisibility(View.VISIBLE);
                break;

            default:
                throw new EmptyStackException();
        }

        // The focus chain is rebuilt because the set of visible fields has just changed.
        updateFocusOrder(status);
    }


    /**
     * A null user is ignored; otherwise the user is stored, but the fields are filled only when
     * getView returns a view.
     */
    public void bindUser(User user)
    {
        if (user != null)
        {
            this.user = user;

            View v = getView();
            if (v != null)
            {
                // The password field is hidden only when password_present is explicitly false;
                // null or true keep it visible.
                if (user.realmGet$password_present() != null && !user.realmGet$password_present())
                    passwordField.setVisibility(View.GONE);
                else
                    passwordField.setVisibility(View.VISIBLE);
                // Rerun because email's next focus step depends on whether the password field is
                // visible.
                updateFocusOrder(status);

                emailField.setText(user.realmGet$email());
                displayNameField.setText(user.realmGet$display_name());

                // Rebuilds "First Last" with a space only when both parts exist, e.g. first "Ana"
                // with an empty last name gives "Ana"; collectInfo splits it back at the first
                // space.
                StringBuilder fullName = new StringBuilder();
                if (user.realmGet$first_name() != null && user.realmGet$first_name().length() > 0)
                    fullName.append(user.realmGet$first_name());
                if (user.realmGet$last_name() != null && user.realmGet$last_name().length() > 0) {
                    if (fullName.length() > 0)
                        fullName.append(" ");
                    fullName.append(user.realmGet$last_name());
                }
                contactNameField.setText(fullName.toString());
            }
        }
    }


    /**
     * Chains keyboard focus through the visible fields: organizer and venue go display name,
     * contact name, phone, email; artist skips phone; lover goes straight to email.
     */
    private void updateFocusOrder(@User.UserStatus String newStatus)
    {
        switch (newStatus) {
            case "lover":
                displayNameField.setNextFocusDownId(R.id.edit_email);
                break;

            case "artist":
                displayNameField.setNextFocusDownId(R.id.edit_contactName);
                contactNameField.setNextFocusDownId(R.id.edit_email);
                break;

            case "venue":
                displayNameField.setNextFocusDownId(R.id.edit_contactName);
                contactNameField.setNextFocusDownId(R.id.edit_phone);
                phoneField.setNextFocusDownId(R.id.edit_email);
                break;

            case "organizer":
                displayNameField.setNextFocusDownId(R.id.edit_contactName);
                contactNameField.setNextFocusDownId(R.id.edit_phone);
                phoneField.setNextFocusDownId(R.id.edit_email);
                break;

            default:
                throw new EmptyStackException();
        }

        // With a password field, focus moves on to it; without one, email becomes the last field
        // and its Go action submits.
        if (passwordField.getVisibility() == View.VISIBLE)
            emailField.setNextFocusDownId(R.id.edit_password);

        else {
            // Without a password field the email field submits the form
            emailField.setImeOptions(EditorInfo.IME_ACTION_GO);
            emailField.setOnEditorActionListener(new ImeSubmitListener());
        }
    }


    /**
     * Shows errors on failure; on success passes the clicked view and the user-info page key to
     * the activity.
     */
    private class ContinueClickListener
            implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            if (validate(true))
                SignupInfosFragment.this.activity.onPageAction(v, "SignupStatusActivity$Page.userInfos");
        }
    }


    /**
     * Routes Go through signupButton.performClick so submission takes the same validation path as
     * a tap; other actions return false and keep default handling.
     */
    private class ImeSubmitListener
        implements TextView.OnEditorActionListener
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_GO) {
                signupButton.performClick();
                handled = true;
            }
            return handled;
        }
    }
}
