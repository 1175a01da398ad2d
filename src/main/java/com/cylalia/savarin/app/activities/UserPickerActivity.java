/*
 * Lets the user pick one user, or several, from a searchable, paged list filtered by role, and
 * returns the choice as activity result extras. The intent, or the saved state when it holds a
 * role, gives the role, the multi-select flag and the ids to preselect. UserAdapter first shows
 * cached Realm users whose status equals the role; its searchLoader then refreshes from the API
 * and its pageLoader appends further pages. In single-select, checking a normal row finishes with
 * its id, and phantom users go through EditPhantomUserActivity (request 16) first. In
 * multi-select, choices collect in selectedUsers and selectedIds, are mirrored in SelectedUsersBar
 * and returned as an id array by the validate button.
 */
package com.cylalia.savarin.app.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.EmptyAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.EmptyRecyclerView;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.LoadListAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.SelectedUsersBar;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserPickerActivity extends AuthActivity {

    /**
     * Sets only the role; since multiSelect defaults to false in onCreate, an intent built here
     * opens a single-select picker.
     */
    public static Intent createIntent(Context mContext, String role) {
        Intent intent = new Intent(mContext, UserPickerActivity.class);
        intent.putExtra("UserPickerActivity$Intent$role", role);
        return intent;
    }

    private EditText searchField;
    private View searchButton;
    private EmptyRecyclerView list;
    private SwipeRefreshLayout swipeRefresh;
    private TextView networkError;

    private String role;

    /**
     * Field list sent with every user request: search, paging and the fetch after a phantom edit.
     */
    private final String userFields = "phantom,avatar_url,display_name,role,fist_name,last_name,email,phone";

    /**
     * Null until the first search; the refresh loader and the page loader both send the current
     * value as the query text.
     */
    private String searchText = null;
    private SelectedUsersBar selectedUsersBar;

    private boolean multiSelect = false;
    private ArrayList<User> selectedUsers = new ArrayList<>();
    /**
     * Ids the caller preselected. Users are added to selectedUsers once they appear in a loaded
     * page, and ids are dropped here when unchecked or removed from the bar.
     */
    private long[] selectedIds;

    private UserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_picker);

        role = getIntent().getStringExtra("UserPickerActivity$Intent$role");
        multiSelect = getIntent().getBooleanExtra("UserPickerActivity$Intent$multiSelect", false);
        selectedIds = getIntent().getLongArrayExtra("UserPickerActivity$Intent$multiSelectSelectedIds");

        // The saved state wins only when its role is non-null; a picker opened without a role
        // reads the intent extras again after recreation.
        if(savedInstanceState != null && savedInstanceState.getString("UserPickerActivity$saved_state$role") != null) {
            role = savedInstanceState.getString("UserPickerActivity$saved_state$role");
            multiSelect = savedInstanceState.getBoolean("UserPickerActivity$saved_state$multiSelect", false);
            selectedIds = savedInstanceState.getLongArray("UserPickerActivity$saved_state$multiSelectSelectedIds");
        }

        // The initial list comes from the local Realm cache, so rows can show before the network
        // answers.
        RealmResults<User> users = RealmManager.getRealm().where(User.class).equalTo("status", role).findAll();

        adapter = new UserAdapter(users);

        setupViews();

        reload();

        // The default is applied after reload() has started, which is fine: restoreSelection only
        // reads selectedIds in a main-thread post, and that post runs after onCreate returns.
        if(selectedIds == null)
            selectedIds = new long[] {};
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // selectedUsers itself is not saved; after recreation it is refilled by restoreSelection
        // from loaded users whose ids are in selectedIds.
        outState.putString("UserPickerActivity$saved_state$role", role);
        outState.putBoolean("UserPickerActivity$saved_state$multiSelect", multiSelect);
        outState.putLongArray("UserPickerActivity$saved_state$multiSelectSelectedIds", selectedIds);

        super.onSaveInstanceState(outState);
    }

    /**
     * Only the keyboard's search action is consumed and runs the same search as the button; any
     * other action returns false and keeps its default handling.
     */
    private class SearchEditorListener implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean eaten = false;

            Log.i("WIP", String.format("EditorAction, action_id: %s, search text: %s", actionId, searchField.getText().toString()));

            switch(actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    search(searchField.getText().toString());
                    eaten = true;
                    break;

            }

            return eaten;
        }
    }

    private void setupViews() {
        searchField = (EditText) findViewById(R.id.field_search);
        searchButton = findViewById(R.id.button_search);
        searchButton.setOnClickListener(clickListener);

        networkError = (TextView) findViewById(R.id.network_error);
        networkError.setVisibility(View.GONE);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_container);
        list = (EmptyRecyclerView) findViewById(R.id.list);

        // The adapter chain is UserAdapter inside EmptyAdapterWrapper inside LoadAdapterWrapper;
        // the centred text is the view the empty wrapper is given for an empty list.
        TextView emptyView = new TextView(this);
        emptyView.setText(R.string.general_empty_text);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);

        EmptyAdapterWrapper emptyAdapter = new EmptyAdapterWrapper(adapter);
        emptyAdapter.setEmptyView(emptyView);

        LoadAdapterWrapper loadAdapterWrapper = new LoadAdapterWrapper(emptyAdapter);

        list.setAdapter(loadAdapterWrapper);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });


        findViewById(R.id.button_up).setOnClickListener(clickListener);
        findViewById(R.id.button_new_phantom).setOnClickListener(clickListener);

        searchField.setOnEditorActionListener(new SearchEditorListener());

        // Creating a phantom user needs a role, so without one the phantom container is hidden.
        if(role == null) {
            findViewById(R.id.phantom_container).setVisibility(View.GONE);
        }

        // selectedUsersBar is only looked up here, so it stays null in single-select, and every
        // use of it is guarded by multiSelect.
        if(multiSelect) {
            findViewById(R.id.button_validate).setVisibility(View.VISIBLE);
            findViewById(R.id.button_validate).setOnClickListener(clickListener);

            selectedUsersBar = (SelectedUsersBar) findViewById(R.id.selected_users_bar);
            selectedUsersBar.setVisibility(View.VISIBLE);
            selectedUsersBar.setSelectedUsersBarListener(selectedUsersListener);
        }
    }

    /**
     * Drops the user from both selection stores, then finds the first loaded row with the same id
     * and notifies it, so onBindViewHolder re-evaluates it and unchecks it.
     */
    SelectedUsersBar.OnUserRemovedListener selectedUsersListener = new SelectedUsersBar.OnUserRemovedListener() {
        @Override
        public void onUserRemoved(User user) {
            selectedUsers.remove(user);
            selectedIds = org.apache.commons.lang3.ArrayUtils.removeElement(selectedIds, user.realmGet$id());

            for(int i = 0; i<adapter.getItemCount(); i++) {
                if(user.realmGet$id().equals(((User)adapter.get(i)).realmGet$id())) {
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_search:
                    search(searchField.getText().toString());
                    break;

                case R.id.button_up:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;

                case R.id.button_new_phantom:
                    Intent intent = EditPhantomUserActivity.newRoleIntent(UserPickerActivity.this, role);
                    startActivityForResult(intent, 16);
                    break;

                // The returned ids follow selectedUsers order; for example, selecting users 5 then
                // 9 returns {5, 9}. An empty selection returns RESULT_CANCELED.
                case R.id.button_validate: {
                    Log.i("WIP", "test");
                    if(selectedUsers.size() > 0) {
                        long[] ids = new long[selectedUsers.size()];

                        for(int i = 0; i< selectedUsers.size(); i++)
                            ids[i] = selectedUsers.get(i).realmGet$id();

                        Intent result = new Intent();
                        result.putExtra("UserPickerActivity$ResultIntent$SelectedUserIds", ids);

                        setResult(RESULT_OK, result);
                    } else {
                        setResult(RESULT_CANCELED);
                    }

                    finish();
                    break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 16 (phantom create or edit) is handled; other
        // results just fall through.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // phantom user edited
                case 16: {
                    // Yields -1 when the editor returned no id.
                    final long userId = data.getLongExtra("EditPhantomUserActivity$resultIntent$userId", -1);

                    // In multi-select the edited user is fetched and added to the bar, and the
                    // picker stays open; in single-select its id is returned at once.
                    if(multiSelect) {
                        WipApi.getApi().getUser(userId, userFields).enqueue(new ApiCallback<Wrapper<User>>(this) {
                            @Override
                            public void onSuccess(Wrapper<User> wrapper) {
                               selectedUsers.add(wrapper.data());
                                selectedUsersBar.setSelectedUsers(selectedUsers);
                            }
                        });
                    } else {
                        Intent result = new Intent();
                        result.putExtra("UserPickerActivity$ResultIntent$SelectedUserId", userId);

                        setResult(RESULT_OK, result);
                        finish();

                    }
                }
            }
        }

    }

    /**
     * Loading the RefresherIF type starts searchLoader (a Refresher), not pageLoader, so this
     * restarts from the first page.
     */
    private void reload() {
        adapter.load(LoadAdapter.RefresherIF.class);
    }

    public void search(String searchText) {
        this.searchText = searchText;
        reload();
    }

    public class UserAdapter extends RealmLoadListAdapter<User, RecyclerView.ViewHolder> {

        /**
         * Holds the pagination parameters from the latest response; null means there are no more
         * pages, so pageLoader stops.
         */
        private Map<String, String> nextPageParams = null;

        UserAdapter(RealmResults<User> searchResult) {
            super(searchResult);

            addLoader(searchLoader);
            addLoader(pageLoader);
        }

        /**
         * First-page load: fetch synchronously, remember the next-page params, upsert the JSON
         * into Realm in a transaction, then return detached copies. When done, onLoad switches the
         * adapter off realm mode so it shows the returned list instead of the initial
         * RealmResults.
         */
        Refresher searchLoader = new Refresher() {

            @Override
            protected Object doLoad() {
                Wrapper mob = ApiCallback.executeSync(WipApi.getApi().findUserRealm(searchText, role, userFields, null), UserPickerActivity.this);
                nextPageParams = mob.pagination().getNext();

                Realm realm = RealmManager.getRealm();
                realm.beginTransaction();
                List<User> tmpList = realm.createOrUpdateAllFromJson(User.class, mob.data().toString());
                realm.commitTransaction();

                // Detached copies stay usable after closeRealm below and outside the Realm
                // instance that loaded them.
                List<User> filteredList = realm.copyFromRealm(tmpList);

                if(multiSelect)
                    restoreSelection(filteredList);

                RealmManager.closeRealm(realm);

                return filteredList;
            }

            @Override
            protected void onLoad(Object result) {
                super.onLoad(result);
                setRealmMode(false);
            }
        };

        /**
         * Next-page load: with no next params it calls setHasNoMore and returns null; otherwise it
         * repeats the search with the stored params and advances them.
         */
        LoadListAdapter<RecyclerView.ViewHolder>.Provider pageLoader = new LoadListAdapter<RecyclerView.ViewHolder>.Provider() {

            @Override
            protected Object doLoad() {
                List<User> filteredList = null;
                if(nextPageParams == null) {
                    setHasNoMore(true);
                } else {
                    Wrapper mob = ApiCallback.executeSync(WipApi.getApi().findUserRealm(searchText, role, userFields, nextPageParams), UserPickerActivity.this);
                    nextPageParams = mob.pagination().getNext();

                    Realm realm = RealmManager.getRealm();
                    realm.beginTransaction();
                    List<User> tmpList = realm.createOrUpdateAllFromJson(User.class, mob.data().toString());
                    realm.commitTransaction();

                    filteredList = realm.copyFromRealm(tmpList);

                    if(multiSelect)
                        restoreSelection(filteredList);
                    RealmManager.closeRealm(realm);
                }

                return filteredList;
            }
        };

        /**
         * Posted to the main looper because it changes selectedUsers and the bar widget, which the
         * loaders reach from doLoad. It adds each loaded user whose id is preselected and not yet
         * in selectedUsers. For example, with selectedIds {3, 7} and a page holding users 3 and 4,
         * only user 3 is added, and only once.
         */
        private void restoreSelection(final List<User> filteredList) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for(User user : filteredList) {
                        if(org.apache.commons.lang3.ArrayUtils.contains(selectedIds, user.realmGet$id())) {

                            boolean userPresent = false;
                            for(User selectedUser : selectedUsers) {
                                if(user.realmGet$id().equals(selectedUser.realmGet$id())) {
                                    userPresent = true;
                                    break;
                                }
                            }

                            if(!userPresent)
                                selectedUsers.add(user);
                        }
                    }

                    selectedUsersBar.setSelectedUsers(selectedUsers);
                }
            });
        }


        /**
         * Items are keyed by their id as a string.
         */
        @Override
        protected String getKey(User item) {
            return String.valueOf(item.realmGet$id());
        }

        /**
         * Only the refresher drives the pull-to-refresh spinner and clears the network error;
         * loading a page leaves both alone.
         */
        @Override
        protected void onLoaderStarted(LoadAdapter<RecyclerView.ViewHolder> adapter, be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter.LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF) {
                swipeRefresh.setRefreshing(true);
                networkError.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onLoaderCompleted(LoadAdapter<RecyclerView.ViewHolder> adapter, final LoadAdapter.LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF) {
                swipeRefresh.setRefreshing(false);
            }
        }

        /**
         * A failed refresh stops the spinner and shows the network error; a failed page load shows
         * nothing here.
         */
        @Override
        protected void onLoaderError(LoadAdapter<RecyclerView.ViewHolder> adapter, LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF) {
                swipeRefresh.setRefreshing(false);
                networkError.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onLoaderCancelled(LoadAdapter<RecyclerView.ViewHolder> adapter, LoaderIF loader) {
            if(loader instanceof LoadAdapter.RefresherIF) {
                swipeRefresh.setRefreshing(false);
            }
        }

        /**
         * Multi-select: checking adds the user, and phantom users also open the editor without
         * awaiting a result; unchecking removes every entry with that id and its preselected id.
         * Single-select: only checking acts, and unchecking is ignored.
         */
        private UserPickerRow.RowCheckedListener rowListener = new UserPickerRow.RowCheckedListener() {
            @Override
            public void onRowChecked(final UserPickerRow row, boolean checked) {
                if (multiSelect) {
                    if (checked) {
                        selectedUsers.add(row.getUser());

                        if (row.getUser().realmGet$phantom()) {
                            Intent intent = EditPhantomUserActivity.newUserIntent(UserPickerActivity.this, row.getUser().realmGet$id());
                            startActivity(intent);
                        }

                    } else {
                        // Iterating backwards keeps indices valid while remove(i) shifts later
                        // entries.
                        for(int i = selectedUsers.size() - 1; i >= 0; i--) {
                            if(row.getUser().realmGet$id().equals(selectedUsers.get(i).realmGet$id()))
                                selectedUsers.remove(i);
                        }
                        selectedIds = org.apache.commons.lang3.ArrayUtils.removeElement(selectedIds, row.getUser().realmGet$id());
                    }

                    selectedUsersBar.setSelectedUsers(selectedUsers);
                } else {
                    if (checked) {
                        if (row.getUser().realmGet$phantom()) {
                            // Once the user chose "don't show again", the phantom warning is
                            // skipped and the editor opens straight away.
                            if(prefs.getBoolean("UserPickerActivity$Preferences.doNotShowAgainPhantom", false)) {
                                Intent intent = EditPhantomUserActivity.newUserIntent(UserPickerActivity.this, row.getUser().realmGet$id());
                                startActivityForResult(intent, 16);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(UserPickerActivity.this);
                                builder.setMessage(R.string.user_picker_alert_phantom);
                                builder.setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = EditPhantomUserActivity.newUserIntent(UserPickerActivity.this, row.getUser().realmGet$id());
                                        startActivityForResult(intent, 16);
                                    }
                                });
                                builder.setNeutralButton(R.string.general_action_dont_show_again, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        prefs.edit().putBoolean("UserPickerActivity$Preferences.doNotShowAgainPhantom", true).apply();
                                        Intent intent = EditPhantomUserActivity.newUserIntent(UserPickerActivity.this, row.getUser().realmGet$id());
                                        startActivityForResult(intent, 16);
                                    }
                                }).create().show();
                            }

                        } else {
                            Intent result = new Intent();
                            result.putExtra("UserPickerActivity$ResultIntent$SelectedUserId", row.getUser().realmGet$id());

                            setResult(RESULT_OK, result);
                            finish();

                        }
                    }
                }
            }
        };

        /**
         * Every row shares rowListener, so check changes go through the single and multi-select
         * rules above.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final UserPickerRow userPickerRow = new UserPickerRow(parent.getContext());
            userPickerRow.setCheckedChangeListener(rowListener);

            userPickerRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(userPickerRow) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((UserPickerRow)holder.itemView).setUser(get(position));

            // In multi-select a row is checked when its id is in selectedUsers or in selectedIds.
            // For example, id 7 that is only preselected and not yet in selectedUsers still shows
            // as checked; in single-select the check state is not touched here.
            User user = get(position);

            if(multiSelect) {

                boolean userSelectedFromBar = false;
                for(User selectedUser : selectedUsers) {
                    if(user.realmGet$id().equals(selectedUser.realmGet$id())) {
                        userSelectedFromBar = true;
                        break;
                    }
                }

                if(!userSelectedFromBar && !org.apache.commons.lang3.ArrayUtils.contains(selectedIds, user.realmGet$id())) {
                    ((UserPickerRow)holder.itemView).uncheckSilently();
                } else {
                    ((UserPickerRow)holder.itemView).checkSilently();
                }
            }
        }
    }
}
