/*
 * Lists the users whose ids were passed in, first from the users already in Realm, then by asking
 * the API for each id. Responses arrive one by one; each user is written to Realm and added to the
 * adapter while the view still exists. Checking a row reports that user to the host, which must
 * implement UserSelectListener. The Realm instance is opened in onCreate before super.onCreate, is
 * used by createAdapter and the callbacks, and is closed in onDestroyView.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.UserPickerRow;

import io.realm.Realm;
import io.realm.RealmResults;

import org.apache.commons.lang3.ArrayUtils;

public class UsersPickerFragment extends FeedFragment {

    private static final String ARGUMENT_IDS = "UsersPickerFragment$Arguments.userIds";

    /**
     * Only these user fields are requested for each id.
     */
    private final String userFields = "avatar_url,display_name";

    public static UsersPickerFragment newInstance(long[] userIds)
    {
        UsersPickerFragment fragment = new UsersPickerFragment();
        Bundle args = new Bundle();
        // Ids travel as a primitive array and are converted to Long[] in onCreate for the Realm
        // query.
        args.putLongArray(ARGUMENT_IDS, userIds);
        fragment.setArguments(args);
        return fragment;
    }

    private UserSelectListener listener;
    private Realm realm;
    private Long[] userIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The Realm instance and the ids are set before super.onCreate, and createAdapter reads
        // both.
        realm = RealmManager.getRealm();
        this.userIds = ArrayUtils.toObject(getArguments().getLongArray(ARGUMENT_IDS));
        super.onCreate(savedInstanceState);
    }

    @Override protected LoadAdapter<RecyclerView.ViewHolder> createAdapter() {
        // Stored users whose id is one of the requested ids are shown before any network reply.
        RealmResults<User> results = realm.where(User.class)
                .in("id", userIds)
                .findAll();
        return new UsersPickerAdapter(results);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setNoContentIcon(R.drawable.ico_empty_user);
        setNoContentText(R.string.feed_empty_search_users);
        setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 0xFFFFFFFF is opaque white in ARGB, drawn behind the whole feed.
        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Realm is closed only if it is still open, so a second close is not attempted on an
        // instance that is already closed.
        if(realm != null && !realm.isClosed()) {
            RealmManager.closeRealm(realm);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // A host that does not implement UserSelectListener fails here with a
            // ClassCastException.
            listener = (UserSelectListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + " must implement FilterListener");
        }
    }

    public class UsersPickerAdapter extends RealmLoadListAdapter<User, RecyclerView.ViewHolder> {

        public UsersPickerAdapter(RealmResults<User> results) {
            super(results);

            addLoader(loader);
        }

        RealmLoadListAdapter<User, RecyclerView.ViewHolder>.Refresher loader = new RealmLoadListAdapter<User, RecyclerView.ViewHolder>.Refresher() {

            @Override
            protected Object doLoad() {
                ConnectivityManager cm =
                        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

                // Having no connectivity service, no active network, or a network that is not
                // connecting all count as a load failure.
                if (cm == null || cm.getActiveNetworkInfo() == null ||
                        !cm.getActiveNetworkInfo().isConnectedOrConnecting())
                    throw new LoadAdapter.LoadException();

                // Retrieve the users from the network
                for (long id : userIds) {
                    // Each id gets its own asynchronous request, so replies can arrive in any
                    // order and after doLoad has returned.
                    WipApi.getApi()
                            .getUser(id, userFields)
                            .enqueue(new ApiCallback<Wrapper<User>>(getActivity()) {
                                @Override
                                public void onSuccess(Wrapper<User> response) {

                                    User user = response.data();

                                    // Persist in DB
                                    realm.beginTransaction();
                                    // copyToRealmOrUpdate writes the user, replacing any stored
                                    // copy with the same primary key, inside its own transaction.
                                    realm.copyToRealmOrUpdate(user);
                                    realm.commitTransaction();
                                    // The screen may be gone by now; the user stays stored.
                                    if (getAdapter() == null)
                                        return;
                                    ((UsersPickerAdapter) getAdapter()).add(user);
                                    getAdapter().notifyDataSetChanged();
                                }
                            });
                }
                // Nothing is returned synchronously; users only arrive through the callbacks
                // above.
                return null;
            }

            @Override
            protected void onLoad(Object result) {
                super.onLoad(result);

                // Realm mode is switched off when the refresh returns, which can happen before any
                // network reply.
                setRealmMode(false);
            }
        };

        private UserPickerRow.RowCheckedListener rowListener = new UserPickerRow.RowCheckedListener() {
            @Override
            public void onRowChecked(UserPickerRow row, boolean checked) {

                // Only a check is reported; unchecking a row sends nothing to the host.
                if(checked) {
                    listener.onUserSelected(row.getUser());
                }
            }
        };

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            UserPickerRow row = new UserPickerRow(parent.getContext());
            row.setCheckedChangeListener(rowListener);
            row.setCheckboxBackgroundResource(R.drawable.checkbox_role);
            row.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((UserPickerRow) holder.itemView).setUser((User) get(position));
        }

        @Override
        protected String getKey(User listItem) {
            // The user id as text, so an id of 7 gives "7".
            return String.valueOf(listItem.realmGet$id());
        }
    }

    /**
     * Host callback that receives the user from a checked row.
     */
    public interface UserSelectListener {
        void onUserSelected(User user);
    }
}
