/*
 * First step of a role change. The user picks one of three role checkboxes and, unless the account
 * is known to have no password, types a password. A shared listener unchecks the other boxes
 * whenever one is checked. On submit the screen is validated, the button is disabled, and the
 * chosen role value and the password go to the host activity. onAttach requires the host to
 * implement SettingsRoleStep1Listener. The current role is shown as plain text and is kept across
 * recreation through the arguments and the saved state.
 */
package com.cylalia.savarin.app.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.controls.CheckboxTextView;

public class SettingsRoleStep1Fragment extends Fragment {

    private CheckboxTextView artistCheckbox;
    private CheckboxTextView organizerCheckbox;
    private CheckboxTextView venueCheckbox;
    private EditText passwordField;
    private View passwordGroup;

    /**
     * Set in onAttach from the host context, which must implement the interface.
     */
    private SettingsRoleStep1Listener listener;
    /**
     * The current role, shown as text only; it does not preselect a checkbox.
     */
    private String userRole;

    /**
     * Boxes are compared by view id; a call with checked false changes nothing, so unchecking the
     * other boxes cannot cascade, and unchecking the only checked box leaves none selected, which
     * validate rejects.
     */
    private CheckboxTextView.CheckboxTextViewListener checkedListener = new CheckboxTextView.CheckboxTextViewListener() {
        @Override
        public void onCheckedChanged(View checkboxTextView, boolean checked) {
            // ensure you can only check 1 check at a time
            if (checked) {
                if (checkboxTextView.getId() != artistCheckbox.getId() && artistCheckbox.isChecked()) {
                    artistCheckbox.setChecked(false);
                }

                if (checkboxTextView.getId() != organizerCheckbox.getId() && organizerCheckbox.isChecked()) {
                    organizerCheckbox.setChecked(false);
                }

                if (checkboxTextView.getId() != venueCheckbox.getId() && venueCheckbox.isChecked()) {
                    venueCheckbox.setChecked(false);
                }
            }
        }
    };

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (validate()) {
                // The button is disabled before the host is notified, so a second tap cannot
                // submit again; this fragment never enables it again.
                view.setEnabled(false);
                // The password is null whenever the password group is not visible.
                String password = (passwordGroup.getVisibility() == View.VISIBLE)
                        ? passwordField.getText().toString() : null;
                // After validate succeeds at least one box is checked, so the role is taken from a
                // checked box.
                String role = selectedRole();
                listener.onRoleSelected(view, role, password);
            }
        }
    };

    public SettingsRoleStep1Fragment() {}

    public static SettingsRoleStep1Fragment newInstance(String userRole) {
        SettingsRoleStep1Fragment fragment = new SettingsRoleStep1Fragment();
        Bundle arguments = new Bundle();
        arguments.putString("SettingsRoleStep1Fragment$arguments$userRole", userRole);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument gives the initial role, and a saved state, when present, replaces it.
        userRole = getArguments().getString("SettingsRoleStep1Fragment$arguments$userRole");

        if (savedInstanceState != null) {
            userRole = savedInstanceState.getString("SettingsRoleStep1Fragment$saved_state$userRole");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the key that onCreate reads back.
        outState.putString("SettingsRoleStep1Fragment$saved_state$userRole", userRole);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_role_step1, container, false);

        artistCheckbox = (CheckboxTextView) view.findViewById(R.id.role_checked_artist);
        organizerCheckbox = (CheckboxTextView) view.findViewById(R.id.role_checked_organizer);
        venueCheckbox = (CheckboxTextView) view.findViewById(R.id.role_checked_venue);
        passwordField = (EditText) view.findViewById(R.id.edit_password);
        passwordGroup = view.findViewById(R.id.group_password);

        // The submit button and all three checkboxes get the shared listeners defined above.
        view.findViewById(R.id.button_change_status).setOnClickListener(submitClickListener);
        artistCheckbox.setCheckedListener(checkedListener);
        organizerCheckbox.setCheckedListener(checkedListener);
        venueCheckbox.setCheckedListener(checkedListener);

        TextView roleText = (TextView) view.findViewById(R.id.text_role);
        roleText.setText(userRole);

        // The password group is hidden only when password_present is false; a null value leaves it
        // visible, so a password is then required.
        User user = WipAuth.getUser();
        if (null != user.realmGet$password_present() && !user.realmGet$password_present()) {
            passwordGroup.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * A screen with no role checked shows a dismissable dialog and fails. While the password group
     * is visible, a password that is empty or shorter than
     * User.Validation.USER_PASSWORD_MIN_LENGTH characters sets an error on the field and fails.
     */
    private boolean validate() {
        if (!artistCheckbox.isChecked() && !organizerCheckbox.isChecked() && !venueCheckbox.isChecked()) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.edit_status_select_role_required))
                    .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return false;
        }

        if (passwordGroup.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(passwordField.getText()) || passwordField.getText().length() < User.Validation.USER_PASSWORD_MIN_LENGTH) {
                passwordField.setError(getString(R.string.edit_password_error_password_length, User.Validation.USER_PASSWORD_MIN_LENGTH));
                return false;
            }
        }

        return true;
    }

    /**
     * Checks the boxes in the order artist, organizer, venue and returns the value of the first
     * checked one, or null when none is checked.
     */
    private String selectedRole() {
        if (artistCheckbox.isChecked()) {
            return artistCheckbox.getValue();
        } else if (organizerCheckbox.isChecked()) {
            return organizerCheckbox.getValue();
        } else if (venueCheckbox.isChecked()) {
            return venueCheckbox.getValue();
        }

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface gets a ClassCastException whose message
        // names the context.
        try {
            this.listener = (SettingsRoleStep1Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SettingsRoleStep1Listener");
        }
    }

    /**
     * Receives the clicked view, the selected role value and the password, which is null when the
     * password group is hidden.
     */
    public interface SettingsRoleStep1Listener {

        void onRoleSelected(View view, String role, String password);
    }
}
