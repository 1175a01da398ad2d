/*
 * Second step of a role change. It shows the user's role and display name and a set of links whose
 * visibility depends on the role and on the pending flag. Role, name and pending flag come from
 * the arguments and are replaced by the saved state on recreation, and bindUser can update role
 * and name later. Profile, location and credit-card clicks go to the host's
 * SettingsRoleStep2Listener, which onAttach requires, while the video upload link opens
 * EditMediaActivity itself.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.EditMediaActivity;
import com.cylalia.savarin.app.models.User;

public class SettingsRoleStep2Fragment extends Fragment {

    private TextView profileText;
    private TextView roleText;

    private SettingsRoleStep2Listener listener;
    private String userRole;
    private String displayName;
    /**
     * Defaults to true when the bundle has no value, which keeps the change-status text visible.
     */
    private boolean isPending;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each click is routed by view id, and clicks from any other id are ignored.
            switch (view.getId()) {
                case R.id.text_profile:
                    listener.onClickUpdateProfile(view);
                    break;
                case R.id.text_location_and_address:
                    listener.onClickUpdateLocation(view);
                    break;
                case R.id.text_credit_cards:
                    listener.onClickUpdateCreditCards(view);
                    break;
                case R.id.text_upload_video:
                    // Video upload is handled here by starting an activity, which is why the
                    // listener interface has no method for it.
                    startActivity(EditMediaActivity.createIntent(getContext()));
                    break;
            }
        }
    };

    public SettingsRoleStep2Fragment() {}

    /**
     * Takes the role from getStatus and the name from display_name, then calls updateViews, which
     * writes into the text views found in onCreateView, so this needs the view to exist.
     */
    public void bindUser (User user) {
        userRole = user.getStatus();
        displayName = user.realmGet$display_name();
        updateViews();
    }

    public static SettingsRoleStep2Fragment newInstance(String userRole, String displayName, boolean isPending) {
        SettingsRoleStep2Fragment fragment = new SettingsRoleStep2Fragment();
        Bundle arguments = new Bundle();
        arguments.putString("SettingsRoleStep2Fragment$arguments$userRole", userRole);
        arguments.putString("SettingsRoleStep2Fragment$arguments$displayName", displayName);
        arguments.putBoolean("SettingsRoleStep2Fragment$arguments$isPending", isPending);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments give the initial values, and a saved state, when present, replaces all
        // three.
        userRole = getArguments().getString("SettingsRoleStep2Fragment$arguments$userRole");
        displayName = getArguments().getString("SettingsRoleStep2Fragment$arguments$displayName");
        isPending = getArguments().getBoolean("SettingsRoleStep2Fragment$arguments$isPending", true);

        if (savedInstanceState != null) {
            userRole = savedInstanceState.getString("SettingsRoleStep2Fragment$saved_state$userRole");
            displayName = savedInstanceState.getString("SettingsRoleStep2Fragment$saved_state$displayName");
            isPending = savedInstanceState.getBoolean("SettingsRoleStep2Fragment$saved_state$isPending", true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the keys that onCreate reads back.
        outState.putString("SettingsRoleStep2Fragment$saved_state$userRole", userRole);
        outState.putString("SettingsRoleStep2Fragment$saved_state$displayName", displayName);
        outState.putBoolean("SettingsRoleStep2Fragment$saved_state$isPending", isPending);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_role_step2, container, false);
        profileText = (TextView) view.findViewById(R.id.text_profile);
        roleText = (TextView) view.findViewById(R.id.text_role);

        // The change-status text stays visible only while the role request is pending.
        if (!isPending) {
            view.findViewById(R.id.text_change_status).setVisibility(View.GONE);
        }

        // The comparison ignores case, so "Venue" also matches; every role other than venue loses
        // the location link.
        if (!userRole.equalsIgnoreCase("venue")) {
            view.findViewById(R.id.text_location_and_address).setVisibility(View.GONE);
        }

        // An artist sees the video upload link, and the credit card and profile entries are
        // hidden; for "organizer", for example, the profile and credit card entries stay and the
        // location link is hidden.
        if (userRole.equalsIgnoreCase("artist")) {
            view.findViewById(R.id.text_upload_video).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text_credit_cards_info).setVisibility(View.GONE);
            view.findViewById(R.id.text_credit_cards).setVisibility(View.GONE);
            view.findViewById(R.id.text_profile).setVisibility(View.GONE);
        }

        // Listeners are attached to every link, including hidden ones, so a link that becomes
        // visible already responds.
        view.findViewById(R.id.text_profile).setOnClickListener(clickListener);
        view.findViewById(R.id.text_location_and_address).setOnClickListener(clickListener);
        view.findViewById(R.id.text_credit_cards).setOnClickListener(clickListener);
        view.findViewById(R.id.text_upload_video).setOnClickListener(clickListener);

        // Fills the role and name text from the current fields.
        updateViews();

        return view;
    }

    private void updateViews() {
        roleText.setText(userRole);
        profileText.setText(displayName);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface gets a ClassCastException whose message
            // names the context.
            this.listener = (SettingsRoleStep2Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SettingsRoleStep2Listener");
        }
    }

    public interface SettingsRoleStep2Listener {

        void onClickUpdateProfile(View view);

        void onClickUpdateCreditCards(View view);

        void onClickUpdateLocation(View view);
    }
}
