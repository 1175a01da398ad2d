/*
 * Lets the user pick one media item from the media of the users whose ids arrive in the launching
 * intent, and returns its id. onCreate shows the first user's media at once, then fills the user
 * row from Realm. If that user is not stored locally and a network is up, it fetches from the API
 * instead, storing every fetched user. With more than one id, checking the row slides in a user
 * picker, and choosing a user swaps in that user's media list. Apply returns the selected media id
 * under "MediaPickerActivity$Intent$videoId" with RESULT_OK, and close returns RESULT_CANCELED.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import be.zalbefen.android.utils.layouts.frontback.FrontBackBuilder;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.fragments.UserMediasFragment;
import com.cylalia.savarin.app.fragments.UsersPickerFragment;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.customs.BackClickListener;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;

import io.realm.Realm;

public class MediaPickerActivity extends AuthActivity implements UsersPickerFragment.UserSelectListener {

    private View networkErrorView;
    private UserPickerRow userPicker;

    /**
     * Ids from the intent; the first one is the user shown at start. onCreate reads the array's
     * length, so the extra must be present; an empty array shows no media list and hides the row's
     * checkbox.
     */
    private long[] userIds;
    /**
     * Realm instance obtained in onCreate, used to store fetched users and closed in onDestroy
     * through RealmManager.
     */
    private Realm realm;
    private UsersPickerFragment userPickerFragment;
    private UserMediasFragment mediasFragment;

    /**
     * Comma-separated field list requested with each user fetch.
     */
    private final String userFields = "avatar_url,display_name";
    private BackClickListener backView;

    public static Intent createIntent(Context context, long[] userIds) {
        Intent i = new Intent(context, MediaPickerActivity.class);
        i.putExtra("MediaPickerActivity$Intent$userIds", userIds);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);

        userIds = getIntent().getLongArrayExtra("MediaPickerActivity$Intent$userIds");
        realm = RealmManager.getRealm();

        // check for network connectivity
        networkErrorView = findViewById(R.id.network_error);
        userPicker = (UserPickerRow) findViewById(R.id.user_picker);

        // The network error view is hidden only when an active network is connected or connecting,
        // and otherwise keeps its layout visibility. The same check gates the user fetch below.
        ConnectivityManager connManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null &&
            connManager.getActiveNetworkInfo() != null &&
            connManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
            // we are online
            networkErrorView.setVisibility(View.GONE);
        }

        if (userIds.length > 0) {
            showMediaFragment(userIds[0]);

            // check if we already know the user
            User user = RealmManager.getRealm()
                    .where(User.class)
                    .equalTo("id", userIds[0])
                    .findFirst();
            if (user != null) {
                userPicker.setUser(user);
            }
            else {
                // no matching user in database, if we have network, retrieve it
                if (connManager != null &&
                    connManager.getActiveNetworkInfo() != null &&
                    connManager.getActiveNetworkInfo().isConnectedOrConnecting()) {
                    // Every id is fetched, not just the first, and each reply is stored; only the
                    // first user's reply is set on the row.
                    for (long userId : userIds) {
                        WipApi.getApi().getUser(userId, userFields).enqueue(new ApiCallback<Wrapper<User>>(this) {
                            @Override
                            public void onSuccess(Wrapper<User> boxedData) {
                                final User data = boxedData.data();
                                // save data from the server
                                realm.beginTransaction();
                                realm.copyToRealmOrUpdate(data);
                                realm.commitTransaction();
                                // Posting to the main looper runs the row update on the UI thread,
                                // whichever thread delivered the reply.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (data.realmGet$id() == userIds[0]) {
                                            userPicker.setUser(data);
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }

        // check if we should show the user picker list
        if (userIds.length > 1) {
            // The picker fragment is built once here and reused each time the row is checked; with
            // a single id there is nothing to choose, so the checkbox is hidden and no listener is
            // set.
            userPickerFragment = UsersPickerFragment.newInstance(userIds);
            userPicker.setCheckedChangeListener(pickerListener);
        }
        else {
            userPicker.hideCheckbox();
        }

        findViewById(R.id.button_close).setOnClickListener(buttonListener);
        findViewById(R.id.button_apply).setOnClickListener(buttonListener);


        backView = new BackClickListener(this);

        new FrontBackBuilder()
                .front(this)
                .back(backView)
                .build();
    }

    private void showMediaFragment(long userId) {
        // Any previous media list is removed first, so the container holds one list; the new one
        // is created for the given id, told to load, and added under the tag media_picker.
        if (mediasFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mediasFragment).commit();
            mediasFragment = null;
        }
        mediasFragment = UserMediasFragment.newInstance(String.valueOf(userId), true);
        mediasFragment.tryLoad();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mediaContainer, mediasFragment, "media_picker")
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && ! realm.isClosed()) {
            RealmManager.closeRealm(realm);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onUserSelected(User user) {
        // The row is unchecked and shows the chosen user, the picker slides away, and that user's
        // media list replaces the current one.
        userPicker.uncheckSilently();
        userPicker.setUser(user);
        // hide user picker
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.show_from_up, R.anim.hide_to_up).remove(userPickerFragment).commit();
        showMediaFragment(user.realmGet$id());
    }

    View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_close:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                case R.id.button_apply:
                    // Apply needs a media list that is added, visible and has a selection; if any
                    // of these fails, an alert is shown and the activity stays open.
                    if (mediasFragment == null || ! mediasFragment.isAdded() || ! mediasFragment.isVisible() || mediasFragment.getSelectedMediaId() == null) {
                        new AlertDialog.Builder(MediaPickerActivity.this)
                                .setMessage(getString(R.string.media_picker_media_required_error))
                                .setPositiveButton(R.string.general_action_ok, null)
                                .create()
                                .show();
                    }
                    else {
                        // send selected media
                        Intent result = new Intent();
                        result.putExtra("MediaPickerActivity$Intent$videoId", mediasFragment.getSelectedMediaId());
                        setResult(RESULT_OK, result);
                        finish();
                    }
                    break;
            }
        }
    };

    UserPickerRow.RowCheckedListener pickerListener = new UserPickerRow.RowCheckedListener() {
        @Override
        public void onRowChecked(UserPickerRow row, boolean state) {
            // Checking the row adds the picker to the user container. Unchecking removes it only
            // while the media list is added and the picker is visible, so a picker that is not
            // shown is left alone.
            if (state) {
                // row was just checked
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.show_from_up, R.anim.hide_to_up)
                        .add(R.id.userContainer, userPickerFragment, "user_picker")
                        .commit();
            }
            else {
                // row was just unchecked
                // check that the media fragment is added and the picker is visible before taking the picker away
                if (mediasFragment.isAdded() && userPickerFragment.isVisible()) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.show_from_up, R.anim.hide_to_up)
                            .remove(userPickerFragment)
                            .commit();
                }
            }
        }
    };
}
