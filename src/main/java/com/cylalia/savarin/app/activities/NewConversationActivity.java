/*
 * Sends a first message to a user, either into an existing conversation or by creating a new one.
 * The recipient id and an optional conversation id arrive as intent extras, and -1 stands for "not
 * given". When no user id is given, onCreate opens the user picker and onActivityResult takes the
 * chosen id. The recipient row is filled from an async getUser call. The send button posts the
 * text and finishes on success; for a new conversation it first opens ConversationActivity with
 * the conversation id the server returned.
 */
package com.cylalia.savarin.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import be.zalbefen.android.material.materialEditText.MaterialEditText;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.UserRow;

public class NewConversationActivity extends AuthActivity {

    /**
     * onCreate reads these exact key strings back, so any change to a key here must also be made
     * there.
     */
    public static Intent newIntentWithConversationAndUser(Context context, long conversationId, long userId) {
        Intent intent = new Intent(context, NewConversationActivity.class);
        intent.putExtra("CastingActivity$Intent$conversationId", conversationId);
        intent.putExtra("CastingActivity$Intent$conversationUserId", userId);
        return intent;
    }
    /**
     * With no conversation id, onCreate defaults it to -1, so sending creates a new conversation
     * with this user.
     */
    public static Intent newIntentWithUser(Context context, long userId) {
        Intent intent = new Intent(context, NewConversationActivity.class);
        intent.putExtra("CastingActivity$Intent$conversationUserId", userId);
        return intent;
    }
    /**
     * Neither extra is set, so userId becomes -1 and onCreate immediately launches the user
     * picker.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, NewConversationActivity.class);
    }

    /**
     * onActivityResult compares against this code to recognise the picker's result.
     */
    private static int REQUEST_PICK_USER = 754;

    private UserRow userRow;
    private MaterialEditText messageField;

    /**
     * Both ids become -1 when their extra is missing. conversationId > -1 selects sending into an
     * existing conversation, and userId > -1 means the recipient is already known.
     */
    private long conversationId, userId;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_close:
                    setResult(RESULT_CANCELED);
                    finish();
                    break;

                // Empty or whitespace-only text shows the required-field error on the input and
                // sends nothing.
                case R.id.button_send:
                    String message = messageField.getText().toString();
                    if (org.apache.commons.lang3.StringUtils.isBlank(message)) {
                        messageField.setError(getString(R.string.general_required));
                        return;
                    }
                    // Example: with conversationId 12, the text is posted to conversation 12 and
                    // the screen simply closes. With -1, createConversation is called with userId,
                    // and the reply's conversation id is used to open the new thread.
                    if (conversationId > -1) {
                        WipApi.getApi()
                                .sendTextToConversation(conversationId, message, null)
                                .enqueue(new ApiCallback<Wrapper<Message>>(NewConversationActivity.this) {
                                    @Override
                                    public void onSuccess(Wrapper<Message> wrapper) {
                                        finish();
                                    }
                                });
                    }
                    else {
                        WipApi.getApi()
                                .createConversation(userId, message, null)
                                .enqueue(new ApiCallback<Wrapper<Message>>(NewConversationActivity.this) {
                                    @Override
                                    public void onSuccess(Wrapper<Message> wrapper) {
                                        // The server-assigned id is stored before
                                        // ConversationActivity is started, so the intent carries
                                        // it.
                                        conversationId = wrapper.data().getConversationId();
                                        startActivity(ConversationActivity.createIntent(NewConversationActivity.this, conversationId, userId));
                                        finish();
                                    }
                                });
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_conversation);

        // Both ids are read before initViews, which uses userId to decide whether to fetch the
        // recipient.
        conversationId = getIntent().getLongExtra("CastingActivity$Intent$conversationId", -1);
        userId = getIntent().getLongExtra("CastingActivity$Intent$conversationUserId", -1);

        initViews();

        // No recipient was given, so the user is asked to pick one; the choice comes back through
        // onActivityResult.
        if (userId == -1) {
            startActivityForResult(UserPickerActivity.createIntent(this, null), REQUEST_PICK_USER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, or any other result that is not OK, closes this screen.
        if (resultCode != RESULT_OK) {
            finish();
        }
        else if (requestCode == REQUEST_PICK_USER) {
            // Falls back to -1 if the picker returns no id; the recipient row is then looked up
            // from whatever id was read.
            userId = data.getLongExtra("UserPickerActivity$ResultIntent$SelectedUserId", -1);
            WipApi.getApi()
                    .getUser(userId, null)
                    .enqueue(new ApiCallback<Wrapper<User>>(this) {
                        @Override
                        public void onSuccess(Wrapper<User> wrapper) {
                            userRow.setUser(wrapper.data());
                            userRow.setSubscriptionVisible(false);
                        }
                    });
        }
    }

    private void initViews() {
        messageField = findViewById(R.id.message);
        userRow = findViewById(R.id.user_row);
        findViewById(R.id.button_send).setOnClickListener(onClickListener);
        findViewById(R.id.button_close).setOnClickListener(onClickListener);

        // Only a recipient passed in the intent is fetched here; a picked recipient is fetched in
        // onActivityResult instead.
        if (userId > -1) {
            WipApi.getApi()
                    .getUser(userId, null)
                    .enqueue(new ApiCallback<Wrapper<User>>(this) {
                        @Override
                        public void onSuccess(Wrapper<User> wrapper) {
                            userRow.setUser(wrapper.data());
                            userRow.setSubscriptionVisible(false);
                        }
                    });
        }
    }
}
