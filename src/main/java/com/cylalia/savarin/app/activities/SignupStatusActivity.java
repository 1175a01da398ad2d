/*
 * Runs the role change and sign-up flow. A ViewPager moves through three pages: a role picker, a
 * user-info form and, for the venue role only, a map page. The inner adapter reorders these pages
 * when venue mode toggles. Fragments call back into onPageAction to advance. The info page's
 * action ends in actionSubmit, which either updates the signed-in account or signs up a new one. A
 * successful request stores the user in Realm and leaves through actionClose. The header shows the
 * cached user at once, then again after a server refresh.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.SignupInfosFragment;
import com.cylalia.savarin.app.fragments.SignupMapFragment;
import com.cylalia.savarin.app.fragments.SignupStatusFragment;
import com.cylalia.savarin.app.models.OldUserEndpointWrapper;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.services.WipFirebaseInstanceIDService;
import com.cylalia.savarin.app.views.widgets.UserAvatarCanvas;

import io.realm.Realm;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SignupStatusActivity extends WipApplicationActivity {

    /**
     * Serves fragments from a list whose index 0 is status, 1 is info and 2 is map, in the order
     * onCreate adds them. Outside venue mode only the first two are paged. In venue mode the map
     * takes position 1 and the info page moves to position 2.
     */
    private class SignupPagerAdapter extends FragmentPagerAdapter {

        private final List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        private boolean venueMode = false;


        private SignupPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Must be called in the index order that getItem assumes. Each add notifies the pager.
         */
        private void addFragment(android.support.v4.app.Fragment fragment) {
            fragments.add(fragment);
            notifyDataSetChanged();
        }


        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment result;
            // Maps a pager position to a list index. For example, in venue mode position 1 returns
            // fragments.get(2), the map. Any other position, such as 2 outside venue mode, throws.
            if (position == 0) {
                result = fragments.get(0);
            }
            else if (position == 1) {
                result = venueMode ? fragments.get(2) : fragments.get(1);
            }
            else if (position == 2 && venueMode) {
                result = fragments.get(1);
            }
            else {
                throw new RuntimeException("Not Expected");
            }
            return result;
        }


        @Override
        public int getCount() {
            return venueMode ? 3 : 2;
        }


        @Override
        public int getItemPosition(Object object) {
            // The pager calls this after notifyDataSetChanged to relocate fragments it already
            // holds. The info page reports 1 or 2 depending on the mode. Outside venue mode the
            // map reports POSITION_NONE, so the pager drops it. Objects of other types fall back
            // to 0.
            int result = 0;
            if (object instanceof SignupStatusFragment) {
                result = 0;
            }
            else if (object instanceof SignupInfosFragment) {
                result = venueMode ? 2 : 1;
            }
            else if (object instanceof SignupMapFragment) {
                result = venueMode ? 1 : POSITION_NONE;
            }
            return result;
        }


        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags each fragment with this id. Each fragment therefore keeps
            // one id wherever it sits: 10 for status, 11 for info and 12 for map. After a mode
            // switch, the existing instance is found again at its new position.
            long result;
            if (position == 0) {
                result = 10;
            }
            else if (position == 1) {
                result = venueMode ? 12 : 11;
            }
            else if (position == 2 && venueMode) {
                result = 11;
            }
            else {
                throw new IllegalStateException("Position out of bounds");
            }
            return result;
        }


        private void setVenueMode(boolean venueMode) {
            // Only an actual change calls notifyDataSetChanged, so repeated calls with the same
            // value don't rebuild the pages.
            if (this.venueMode != venueMode) {
                this.venueMode = venueMode;
                notifyDataSetChanged();
            }
        }

    }

    public static Intent createIntent(Context context, boolean restartMainOnClose) {
        Intent result = new Intent(context, SignupStatusActivity.class);
        // actionClose reads this flag under the same key.
        result.putExtra("SignupActivity$Intent.restart_on_close", restartMainOnClose);
        return result;
    }

    public static Intent createIntentWithPresetStatus(Context context, boolean restartMainOnClose, boolean presetStatus) {
        Intent result = new Intent(context, SignupStatusActivity.class);
        result.putExtra("SignupActivity$Intent.restart_on_close", restartMainOnClose);
        // When presetStatus is true, onCreate preselects the role from the stored user status.
        result.putExtra("SignupActivity$Intent.preset_status", presetStatus);
        return result;
    }

    public Bundle extras;

    private SignupStatusFragment statusFragment;
    private SignupInfosFragment userInfoFragment;
    private SignupMapFragment mapFragment;


    private ViewPager viewPager;
    private SignupPagerAdapter pagerAdapter;

    private ScrollView scrollView;

    private TextView displayNameView;
    private TextView statusView;
    private UserAvatarCanvas avatarCanvas;
    private View closeButton;

    private User user;
    /**
     * Index of the last selected page. The page listener sets it and onBackPressed steps it down.
     */
    private int currentPage;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int position) {
            // Guards entry into pages. Reaching position 1 with no selected role snaps back to 0.
            // Otherwise the role picks the header title: for example, 'artist' yields value 1, and
            // the artist title resource is inserted into the step-two prefix label. Reaching
            // position 2 runs the map fragment's validation and returns to page 1 if it fails.
            // These guarded returns skip the scroll reset.
            currentPage = position;
            if (position == 1) {//coming to info page
                String selectedRole = statusFragment.getSelectedRole();
                if (selectedRole == null) {
                    viewPager.setCurrentItem(0);
                    return;
                }
                int expected_status_title_value = -1;
                switch (selectedRole) {
                    case "lover":
                        expected_status_title_value = 0;
                        break;
                    case "artist":
                        expected_status_title_value = 1;
                        break;
                    case "organizer":
                        expected_status_title_value = 2;
                        break;
                    case "venue":
                        expected_status_title_value = 3;
                        break;
                }

                int expected_status_title_resource = -1;
                switch (expected_status_title_value) {
                    case 0:
                        expected_status_title_resource = R.string.register_step_two_music_lover_title_label;
                        break;
                    case 1:
                        expected_status_title_resource = R.string.register_step_two_artist_title_label;
                        break;
                    case 2:
                        expected_status_title_resource = R.string.register_step_two_event_organizer_title_label;
                        break;
                    case 3:
                        expected_status_title_resource = R.string.register_step_two_venue_title_label;
                        break;
                }
                statusView.setText(getString(R.string.register_step_two_prefix_title_label_android, getString(expected_status_title_resource)));


            } else if (position == 2) {//coming to map page
                if (!mapFragment.validate(false)) {
                    viewPager.setCurrentItem(1);
                    return;
                }
            }

            // Brings the shared scroll view back to the top for the newly shown page.
            scrollView.smoothScrollTo(0, 0);
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = new Bundle();

        setContentView(R.layout.activity_signup_status);

        avatarCanvas = ((UserAvatarCanvas) findViewById(R.id.avatar));

        closeButton = findViewById(R.id.button_close);

        displayNameView = (TextView) findViewById(R.id.text_display_name);
        viewPager = ((ViewPager) findViewById(R.id.viewPager));
        statusView = ((TextView) findViewById(R.id.text_display_status));
        scrollView = ((ScrollView) findViewById(R.id.scrollView));

        currentPage = 0;

        pagerAdapter = new SignupPagerAdapter(getSupportFragmentManager());

        mapFragment = new SignupMapFragment();
        userInfoFragment = new SignupInfosFragment();
        statusFragment = new SignupStatusFragment();

        // Adding in this order gives the list indexes 0 status, 1 info and 2 map. getItem and
        // getItemId rely on these indexes.
        pagerAdapter.addFragment(statusFragment);
        pagerAdapter.addFragment(userInfoFragment);
        pagerAdapter.addFragment(mapFragment);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Only the preset-status intent preselects a role; otherwise the status fragment is left
        // as it was created.
        if (getIntent().getBooleanExtra("SignupActivity$Intent.preset_status", false)) {
            statusFragment.setSelectedRole(WipAuth.getUserStatus());
        }

        // Shows the cached user right away. When the user is signed in, the request below
        // refetches the profile fields and applies the result a second time.
        applyUser(WipAuth.getUser());

        if (WipAuth.isAuthenticated()) {
            WipApi.getApi().getUserRealm("me",
                    "password_present,display_name,master_location{latitude,longitude},email,phone,first_name,last_name,avatar_url")
                    .enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {

                        @Override
                        public void onSuccess(Wrapper<JsonObject> responseWrapper) {
                            // RealmManager.queryFirst resolves the returned JSON to a User;
                            // applyUser does nothing when that is null.
                            applyUser(RealmManager.queryFirst(User.class, responseWrapper.data()));
                        }

                    });
        }

    }


    /**
     * Binds the name, avatar and form fields to the given user. A status other than 'lover' opens
     * a dialog saying the status can only change once, and its OK button finishes the activity.
     */
    private void applyUser(User user) {
        if (user != null) {
            displayNameView.setText(user.realmGet$display_name());
            avatarCanvas.setImageUrl(user.realmGet$avatar_url());
            userInfoFragment.bindUser(user);

            if (!"lover".equals(user.getStatus())) {
                new AlertDialog.Builder(this)
                        .setMessage("You can only change your status once")
                        .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Only signed-in users get the close button, and pressing it goes through actionSkip's
        // confirmation.
        if (WipAuth.isAuthenticated()) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    actionSkip(view);
                }

            });
        }
        else {
            closeButton.setVisibility(View.GONE);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 423 with RESULT_OK carries a place chosen in the place-autocomplete screen,
        // which is handed to the map fragment. Other codes and cancelled results are ignored.
        if (requestCode == 423 && resultCode == RESULT_OK) {

            com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(this, data);
            mapFragment.onPlaceSelected(place);

        }
    }


    @Override
    public void onAuthChanged(boolean authenticated) {
        // Each sign-in or sign-out re-registers the push token, passing null.
        WipFirebaseInstanceIDService.registerToken(null);
    }


    /**
     * Receives the action key of the page whose button was pressed. The status key sets venue mode
     * only for the 'venue' role, before switching pages, so position 1 is already the right page.
     * It then gives the role to the info form and advances. The info key submits, and the map key
     * moves to position 2. An unknown key throws IndexOutOfBoundsException.
     */
    public void onPageAction(View view, String action) {

        switch (action) {

            case "SignupStatusActivity$Page.status":
                String selectedRole = statusFragment.getSelectedRole();
                if ((selectedRole != null) && (selectedRole.equals("venue"))) {
                    pagerAdapter.setVenueMode(true);
                }
                else {
                    pagerAdapter.setVenueMode(false);
                }
                userInfoFragment.setStatus(statusFragment.getSelectedRole());
                viewPager.setCurrentItem(1);
                break;

            case "SignupStatusActivity$Page.userInfos":
                actionSubmit(view);
                break;

            case "SignupStatusActivity$Page.map":
                viewPager.setCurrentItem(2);
                break;

            default:
                throw new IndexOutOfBoundsException();

        }

    }


    /**
     * Confirms leaving without a status change. Only OK goes on to actionClose; dismissing the
     * dialog keeps the user in the flow.
     */
    public void actionSkip(final View button) {
        new AlertDialog.Builder(this)
                .setTitle("Your status won't be changed")
                .setMessage("If you leave this process, your status won't be changed. You will be able to come back here later")
                .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionClose(button);
                    }

                })
                .create()
                .show();
    }


    /**
     * The restart flag defaults to true, so an intent without it also restarts the main screen.
     * With the flag false, finishing returns to the previous activity. If this activity is the
     * task root there is no previous one, so the main activity is started instead.
     */
    public void actionClose(View button) {

        Intent intent = getIntent();
        if (intent.getBooleanExtra("SignupActivity$Intent.restart_on_close", true)) {
            WipApplication.startMainActivity();
        }
        else {
            if (isTaskRoot()) {
                WipApplication.startMainActivity();
            }
            else {
                finish();
            }
        }

    }


    public void setDisplayName(CharSequence displayName) {
        displayNameView.setText(displayName);
    }


    @Override
    public void onBackPressed() {
        // Steps back one page at a time. Back leaves the activity only from the first page.
        if (currentPage > 0) {
            viewPager.setCurrentItem(--currentPage);
        }
        else {
            super.onBackPressed();
        }
    }


    public void blockScrollInterception() {
        // Stops the scroll view and its parents from taking over the current gesture, so a child
        // view keeps its drags. The flag lasts until the next touch-down.
        scrollView.requestDisallowInterceptTouchEvent(true);
    }


    /**
     * The button stays disabled while the request runs. It is re-enabled on the duplicated
     * email and shouldSkipError paths, and success closes the screen. Signed-in users update
     * their account, others sign up.
     */
    public void actionSubmit(final View button) {
        final HashMap<String, String> values = new HashMap<>();

        // The map address and user info are gathered into one map that is sent as the request
        // values.
        mapFragment.collectAddress(values);
        userInfoFragment.collectInfo(values);

        button.setEnabled(false);
        if (WipAuth.isAuthenticated()) {
            submitUpdate(button, values);
        }
        else {
            submitSignup(button, values);
        }
    }


    /**
     * Sends the selected role and the collected values to the account update endpoint and asks for
     * the listed user fields in return.
     */
    private void submitUpdate(final View view, final HashMap<String, String> values) {
        String status = statusFragment.getSelectedRole();

        WipApi.getApi().updateUserWithHashMap(status, values,
                "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance")
                .enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
            @Override
            public boolean handleError(Call<Wrapper<JsonObject>> call, Response<Wrapper<JsonObject>> response) {
                // Starts empty, so an error body that can't be read falls through to the default
                // handling.
                String[] errors = new String[]{};
                try {
                    Wrapper errorResponse = WipApi.getGson().fromJson(response.errorBody().string(), Wrapper.class);
                    errors = errorResponse.errors();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                boolean emailError = false;
                for (String error : errors) {
                    if (error.equals("user.email.duplicated")) {
                        emailError = true;
                        break;
                    }
                }
                // A duplicated email is handled here: a dialog explains it, the button is
                // re-enabled, and returning true marks the error as handled. Other errors go to
                // ApiCallback's default handler.
                if (emailError) {
                    new AlertDialog.Builder(SignupStatusActivity.this)
                            .setMessage(getString(R.string.edit_feedback_email_duplicated))
                            .create()
                            .show();
                    view.setEnabled(true);
                    return true;
                }
                else {
                    return super.handleError(call, response);
                }
            }


            @Override
            public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
                // Each time ApiCallback asks, this logs the user out and re-enables the button,
                // then returns the base class's answer.
                WipAuth.logout();
                view.setEnabled(true);
                return super.shouldSkipError(call);
            }


            @Override
            public void onSuccess(Wrapper<JsonObject> wrapper) {
                // Stores the returned user in Realm, then leaves through actionClose.
                RealmManager.store(User.class, wrapper.data());
                actionClose(view);
            }

        });

    }


    private void submitSignup(final View view, final HashMap<String, String> values) {
        String status = statusFragment.getSelectedRole();
        // The email is read before the request because WipAuth.login needs it after the response.
        final String email = values.get("email");
        WipApi.getApi()
                .signup(status, values,
                        "id,first_name,password_present,status,created_at,pending,counters{medias,followers,subscriptions,inbox_unseen,unseen_notifications,castings},last_name,live_location,master_location,email,cover_url,avatar_url,display_name,bank_balance")
                .enqueue(new ApiCallback<Wrapper<OldUserEndpointWrapper>>(this) {

                    @Override
                    public boolean handleError(Call<Wrapper<OldUserEndpointWrapper>> call, Response<Wrapper<OldUserEndpointWrapper>> response) {
                        // Error handling matches submitUpdate: a duplicated email shows a dialog
                        // and re-enables the button, and anything else goes to the default
                        // handler.
                        String[] errors = new String[]{};
                        try {
                            Wrapper errorResponse = WipApi.getGson().fromJson(response.errorBody().string(), Wrapper.class);
                            errors = errorResponse.errors();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                        boolean emailError = false;
                        for (String error : errors) {
                            if (error.equals("user.email.duplicated")) {
                                emailError = true;
                                break;
                            }
                        }
                        if (emailError) {
                            new AlertDialog.Builder(SignupStatusActivity.this)
                                    .setMessage(getString(R.string.edit_feedback_email_duplicated))
                                    .create()
                                    .show();
                            view.setEnabled(true);
                            return true;
                        }
                        else {
                            return super.handleError(call, response);
                        }
                    }


                    @Override
                    public boolean shouldSkipError(Call<Wrapper<OldUserEndpointWrapper>> call) {
                        WipAuth.logout();
                        view.setEnabled(true);
                        return super.shouldSkipError(call);
                    }


                    @Override
                    public void onSuccess(Wrapper<OldUserEndpointWrapper> response) {

                        String accessToken = null;
                        String refreshToken = null;

                        // Tokens come from the access_token_o object when it is present. Otherwise
                        // only the flat access_token field is used, and refreshToken stays null.
                        if(response.data().access_token_o!=null) {
                            accessToken = response.data().access_token_o.get("access_token").getAsString();
                            refreshToken = response.data().access_token_o.get("refresh_token").getAsString();
                        } else {
                            Field[] fields = response.data().getClass().getDeclaredFields();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (Field f: fields) {
                                try {
                                    stringBuilder.append(" field ").append(f.getName()).append(" has value ").append(f.get(response.data()));
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                            new AlertDialog.Builder(SignupStatusActivity.this).
                                    setMessage("no refresh token : " + stringBuilder.toString()).
                                    create().show();
                            accessToken = response.data().access_token;
                        }
                        Realm realm = RealmManager.getRealm();


                        // The user JSON is written inside a transaction, which is committed before
                        // the Realm is closed.
                        realm.beginTransaction();
                        user = realm.createOrUpdateObjectFromJson(User.class, response.data().user.toString());

                        realm.commitTransaction();
                        RealmManager.closeRealm(realm);

                        // Signs in with the new user's id formatted as a string, the submitted
                        // email and both tokens, then leaves.
                        WipAuth.login(Formatter.longToString(user.realmGet$id()), email, null, accessToken , refreshToken, false);

                        actionClose(view);
                    }


                });
    }

}
