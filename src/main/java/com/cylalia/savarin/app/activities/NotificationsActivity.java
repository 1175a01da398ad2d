/*
 * Lists the user's notifications from the local Realm store, newest first, inside the list screen
 * that AdapterActivity provides. NotificationAdapter has two loaders. One fetches the first page
 * from the API; the other fetches later pages using the pagination parameters from the last
 * response. Both write their results into Realm, and the adapter's RealmResults then show them.
 * Each onStart also tells the server the notifications were seen and, on success, resets the
 * current user's unseen counter in Realm.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.Notification;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.NotificationRow;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

import retrofit2.Call;

public class NotificationsActivity extends AdapterActivity {
    public static Intent newIntent(Context context) {
        return new Intent(context, NotificationsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoContentIcon(R.drawable.ico_empty_notification);
        setNoContentText(R.string.feed_empty_notifications);
        setTitleRes(R.string.title_activity_notifications);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so coming back to this screen marks newer
        // notifications as seen too.
        markNotificationsSeen();
    }

    @Override
    protected LoadAdapter createLoadAdapter() {
        RealmQuery<Notification> query = RealmManager.getRealm()
                .where(Notification.class);
        // In verbose mode, notifications whose subject type is Casting or Application are filtered
        // out of the list; the query only hides them and removes nothing from Realm.
        if (WipApplication.verbose) {
            query = query.notEqualTo("subject_type", "Casting");
            query = query.notEqualTo("subject_type", "Application");
        }
        // Sorted by created_at descending, so the newest notification is at position 0.
        return new NotificationAdapter(query
                .findAllSorted("created_at", Sort.DESCENDING));
    }


    private void markNotificationsSeen() {
        WipApi.getApi()
                .notificationsSeen()
                .enqueue(new ApiCallback<Wrapper<Void>>(NotificationsActivity.this) {
                    @Override
                    public void onSuccess(Wrapper<Void> wrapper) {
                        // The Realm obtained here is closed at the end of the callback, whether or
                        // not the user was found.
                        Realm realm = RealmManager.getRealm();
                        User user = realm.where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();
                        // The reset is skipped when the current user or its counters are not
                        // stored locally. The change is made inside a transaction, as Realm
                        // requires for writes to managed objects.
                        if (user != null && user.realmGet$counters() != null) {
                            realm.beginTransaction();
                            user.realmGet$counters().resetUnseenNotifications();
                            realm.commitTransaction();
                        }
                        RealmManager.closeRealm(realm);
                    }
                });
    }

    private class NotificationAdapter extends RealmLoadAdapter<Notification, RecyclerView.ViewHolder> {
        /**
         * Pagination parameters for the next page, taken from the most recent response; null means
         * no further page is known.
         */
        private Map<String, String> nextParams;

        Refresher refreshLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // The field list asks for the notification fields plus the event user's display
                // name and avatar. Null params fetch the first page, and that response's
                // pagination replaces nextParams.
                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getNotifications("id,multiplicity,created_at,visited,subject_type,message,uri,subject_id,event_type,data,event_user_id,event_user{display_name,avatar_url}", null);
                handleResponse(call);
                return null;
            }
        };
        Provider moreLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // Example: after the refresh returns next params, this call fetches page two and
                // stores the params for page three. Once a response has no next page, nextParams
                // is null and the following run marks the list as having no more.
                if (nextParams != null) {
                    Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getNotifications("id,multiplicity,created_at,visited,subject_type,message,uri,subject_id,event_type,data,event_user_id,event_user{display_name,avatar_url}", nextParams);
                    handleResponse(call);
                } else {
                    // No next page: nothing more to load
                    setHasNoMore(true);
                }
                return null;
            }
        };

        /**
         * The refresh loader is registered before the more loader.
         */
        NotificationAdapter(RealmResults<Notification> query) {
            super(query);
            addLoader(refreshLoader);
            addLoader(moreLoader);
        }

        /**
         * Runs synchronously inside a loader's doLoad. It overwrites nextParams with the
         * response's next-page params, then stores the notifications in Realm, which updates the
         * adapter's results.
         */
        private void handleResponse(Call<Wrapper<com.google.gson.JsonArray>> call) {
            Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, NotificationsActivity.this);
            nextParams = wrapper.pagination().getNext();
            RealmManager.storeAll(Notification.class, wrapper.data());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NotificationRow row = new NotificationRow(parent.getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the full list width
            // and wraps its height.
            row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((NotificationRow) holder.itemView).setNotification(getItem(position));
        }

        /**
         * Each item is keyed by its notification id, converted to a string.
         */
        @Override
        protected String getKey(Notification item) {
            return Formatter.longToString(item.realmGet$id());
        }
    }
}
