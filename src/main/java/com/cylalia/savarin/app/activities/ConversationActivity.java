/*
 * Shows one conversation's messages from the local Realm store and sends replies over the API.
 * onCreate reads the conversation and partner ids from the intent. It builds a MessageAdapter over
 * a live query of the stored messages for that conversation, newest first, and wraps it for the
 * feed view. The adapter's two loaders fetch pages from the server and write them into Realm, and
 * the query then reflects them; nextPage carries the page cursor from one load to the next. On
 * each resume while signed in, the adapter starts with its refresher and the server is told the
 * conversation was seen.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.ProviderAdapterWrapper;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Conversation;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.components.FeedView;
import com.cylalia.savarin.app.views.widgets.MessageRow;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

import retrofit2.Call;

/**
 * One conversation: its messages, newest first, and a field to answer. Opening it marks the
 * conversation seen.
 */
public class ConversationActivity extends AuthActivity {

    /**
     * Both ids travel as long extras under the keys that onCreate reads back; onCreate reads -1
     * for either one that is missing.
     */
    public static Intent createIntent(Context context, long conversationId, long userId) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra("ConversationActivity$Intent.conversationId", conversationId);
        intent.putExtra("ConversationActivity$Intent.userId", userId);
        return intent;
    }

    private long conversationId, userId;
    private MessageAdapter adapter;
    private EditText messageField;
    private View sendButton;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_up:
                    onNavigateUp();
                    break;
                case R.id.button_send:
                    sendMessage();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With -1 as the fallback, the queries below find nothing for a missing id, so the title
        // falls back to the generic string and the list stays empty.
        conversationId = getIntent().getLongExtra("ConversationActivity$Intent.conversationId", -1);
        userId = getIntent().getLongExtra("ConversationActivity$Intent.userId", -1);
        setContentView(R.layout.activity_conversation);

        messageField = (EditText) findViewById(R.id.message);
        sendButton = findViewById(R.id.button_send);
        sendButton.setOnClickListener(buttonClickListener);
        findViewById(R.id.button_up).setOnClickListener(buttonClickListener);

        // The title shows the partner's display name only when that user is already stored
        // locally; otherwise the generic conversation title is used.
        User user = RealmManager.getRealm().where(User.class).equalTo("id", userId).findFirst();
        ((TextView) findViewById(R.id.text_activity_title)).setText(user != null ? user.realmGet$display_name() : getString(R.string.title_activity_conversation));

        // RealmResults are live, so messages the loaders store for this conversation id appear in
        // the list without further calls; descending created_at puts the newest message at
        // position 0.
        adapter = new MessageAdapter(RealmManager.getRealm()
                .where(Message.class)
                .equalTo("conversation_id", conversationId)
                .findAllSorted("created_at", Sort.DESCENDING));
        FeedView feedView = (FeedView) findViewById(R.id.feed_view);
        feedView.setNoContentText(R.string.feed_empty_messages);
        feedView.setAdapter(new ProviderAdapterWrapper(adapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Network work starts only while signed in. Because it runs on every resume, the thread is
        // refreshed and the seen flag is sent again each time the screen comes back.
        if (WipAuth.isAuthenticated()) {
            adapter.init(LoadAdapter.RefresherIF.class);
            markConversationSeen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter built in onCreate once the activity is gone.
        adapter.release();
    }

    @Override
    public Intent getParentActivityIntent() {
        // Up always leads to the inbox list, whatever screen opened this one.
        return new Intent(this, ConversationsActivity.class);
    }

    private void sendMessage() {
        String text = messageField.getText().toString();
        // Text that is empty or only whitespace is refused: the field shows an error and no
        // request is made.
        if (org.apache.commons.lang3.StringUtils.isBlank(text)) {
            messageField.setError(getString(R.string.general_required));
            return;
        }
        // The button stays disabled until the call ends one way or the other, so a tap cannot
        // start a second send while one is running.
        sendButton.setEnabled(false);
        WipApi.getApi()
                .sendTextToConversation(conversationId, text, Conversation.FIELDS_DETAILS)
                .enqueue(new ApiCallback<Wrapper<Message>>(this) {
                    @Override
                    public void onSuccess(Wrapper<Message> wrapper) {
                        // On success the field is cleared and the refresher reloads the first
                        // page, which brings the new message into the store and so into the list.
                        sendButton.setEnabled(true);
                        messageField.setText("");
                        adapter.load(LoadAdapter.RefresherIF.class);
                    }

                    @Override
                    public boolean shouldSkipError(Call<Wrapper<Message>> call) {
                        // On the error path the button is enabled again and the typed text stays
                        // in the field for another try; the base class still decides whether the
                        // error is skipped.
                        sendButton.setEnabled(true);
                        return super.shouldSkipError(call);
                    }
                });
    }

    /**
     * Flags the stored conversation seen and takes it off the inbox's unseen count.
     */
    private void markConversationSeen() {
        WipApi.getApi()
                .conversationSeen(conversationId, null)
                .enqueue(new ApiCallback<Wrapper<Void>>(this) {
                    @Override
                    public void onSuccess(Wrapper<Void> wrapper) {
                        Realm realm = RealmManager.getRealm();
                        Conversation conversation = realm.where(Conversation.class).equalTo("id", conversationId).findFirst();
                        // The counter is lowered only when the stored conversation is not yet
                        // flagged seen, so reopening an already seen conversation does not lower
                        // the unseen count twice. Both writes share one transaction.
                        if (conversation != null && conversation.realmGet$self_seen() != Boolean.TRUE) {
                            User user = realm.where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();
                            realm.beginTransaction();
                            conversation.realmSet$self_seen(true);
                            if (user != null && user.realmGet$counters() != null) {
                                user.realmGet$counters().decrementUnseenInbox();
                            }
                            realm.commitTransaction();
                        }
                        RealmManager.closeRealm(realm);
                    }
                });
    }

    /**
     * Binds the live message query to MessageRow views and fills it from two loaders: a refresher
     * for the first page and a provider for each page after it.
     */
    private class MessageAdapter extends RealmLoadAdapter<Message, RecyclerView.ViewHolder> {
        /**
         * Query map for the next page, taken from the last response; null before any load.
         */
        private Map<String, String> nextPage;

        Refresher refreshLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // Asks for the first page with no page map, which also resets nextPage to whatever
                // follows that page.
                handleResponse(WipApi.getApi().getConversationMessages(Formatter.longToString(conversationId), Conversation.FIELDS_DETAILS, null));
                return null;
            }
        };

        Provider moreLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // When no next page is known, the provider reports that nothing more can be loaded
                // instead of calling the server.
                if (nextPage != null) {
                    handleResponse(WipApi.getApi().getConversationMessages(Formatter.longToString(conversationId), Conversation.FIELDS_DETAILS, nextPage));
                } else {
                    setHasNoMore(true);
                }
                return null;
            }
        };

        MessageAdapter(RealmResults<Message> results) {
            super(results);
            addLoader(refreshLoader);
            addLoader(moreLoader);
        }

        /**
         * Shared by both loaders: takes the wrapper from ApiCallback.executeSync, keeps its
         * pagination cursor for the next provider call, and writes the JSON items into Realm as
         * Message objects.
         */
        private void handleResponse(Call<Wrapper<com.google.gson.JsonArray>> call) {
            Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, ConversationActivity.this);
            nextPage = wrapper.pagination().getNext();
            RealmManager.storeAll(Message.class, wrapper.data());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MessageRow row = new MessageRow(parent.getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the list's width and
            // is as tall as its content.
            row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            return new RecyclerView.ViewHolder(row) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((MessageRow) holder.itemView).setMessage(getItem(position));
        }

        @Override
        protected String getKey(Message item) {
            // The message id, as text, is the item's key.
            return Formatter.longToString(item.realmGet$id());
        }
    }
}
