/*
 * Lists the signed-in user's conversations from the local Realm store, with a toolbar button that
 * opens the new-conversation screen. AdapterActivity gets a ConversationAdapter from
 * createLoadAdapter. Its single refresher fetches the list from the server and stores it, and a
 * live query sorted by each conversation's last message date shows the result. Each time the
 * screen starts, the server is told the inbox was seen and, on success, the stored unseen inbox
 * counter is reset.
 */
package com.cylalia.savarin.app.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Conversation;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.ConversationRow;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import retrofit2.Call;

/**
 * The inbox: the signed-in user's conversations, latest message first. Opening it marks the inbox
 * seen.
 */
public class ConversationsActivity extends AdapterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty-state icon and text, shown while the query holds no conversation.
        setNoContentIcon(R.drawable.ico_empty_notification);
        setNoContentText(R.string.feed_empty_conversations);
        setTitleRes(R.string.title_activity_conversations);
        setToolbarAction(R.drawable.ico_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(NewConversationActivity.newIntent(ConversationsActivity.this));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs in onStart rather than onCreate, so the inbox is marked seen again each time
        // the screen becomes visible, including on return from a conversation.
        markInboxSeen();
    }

    @Override
    protected LoadAdapter createLoadAdapter() {
        // The sort key follows the last_message link, so the conversation with the newest message
        // comes first.
        return new ConversationAdapter(RealmManager.getRealm()
                .where(Conversation.class)
                .findAllSorted("last_message.created_at", Sort.DESCENDING));
    }

    private void markInboxSeen() {
        WipApi.getApi()
                .inboxSeen()
                .enqueue(new ApiCallback<Wrapper<Void>>(ConversationsActivity.this) {
                    @Override
                    public void onSuccess(Wrapper<Void> wrapper) {
                        Realm realm = RealmManager.getRealm();
                        User user = realm.where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();
                        // A single conversation lowers the counter by one, but the inbox resets
                        // it; with no stored user or no counters nothing is written.
                        if (user != null && user.realmGet$counters() != null) {
                            realm.beginTransaction();
                            user.realmGet$counters().resetUnseenInbox();
                            realm.commitTransaction();
                        }
                        RealmManager.closeRealm(realm);
                    }
                });
    }

    private class ConversationAdapter extends RealmLoadAdapter<Conversation, RecyclerView.ViewHolder> {

        /**
         * The only loader: one request for the list with the list fields, stored into Realm. With
         * no provider there is no paging beyond that response.
         */
        Refresher refreshLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getConversations(Conversation.FIELDS_LIST);
                Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, ConversationsActivity.this);
                RealmManager.storeAll(Conversation.class, wrapper.data());
                return null;
            }
        };

        ConversationAdapter(RealmResults<Conversation> results) {
            super(results);
            addLoader(refreshLoader);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ConversationRow row = new ConversationRow(parent.getContext());
            // Full width and content height, as in the message list.
            row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ConversationRow) holder.itemView).setConversation(getItem(position));
        }

        @Override
        protected String getKey(Conversation item) {
            return Formatter.longToString(item.realmGet$id());
        }
    }
}
