/*
 * Lists a media's comments from a Realm query, newest first, and lets the user post new ones and
 * edit or delete their own. The adapter is built on RealmResults filtered by media id; its two
 * loaders fetch pages from the API synchronously and store them in Realm, and the post, edit and
 * delete paths likewise write to Realm rather than to the adapter. onResume starts loading when
 * signed in and onDestroy releases the adapter. Long-press actions are wired only on rows of the
 * current user's comments.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.ProviderAdapterWrapper;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Comment;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.components.FeedView;
import com.cylalia.savarin.app.views.widgets.CommentRow;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

import retrofit2.Call;

/**
 * A media's comments, newest first, with a field to add one. A long press on one's own comment
 * offers to edit or delete it.
 */
public class CommentsActivity extends AuthActivity {

    public static Intent createIntent(Context context, String mediaId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        // The extra key must match the one read in onCreate.
        intent.putExtra("CommentsActivity$Intent.media_id", mediaId);
        return intent;
    }

    private String mediaId;
    private CommentAdapter adapter;
    private EditText commentField;
    private View sendButton;

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_up:
                    finish();
                    break;
                case R.id.button_send:
                    postComment();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing.
        mediaId = getIntent().getStringExtra("CommentsActivity$Intent.media_id");
        setContentView(R.layout.activity_comments);

        commentField = (EditText) findViewById(R.id.edit_comment);
        sendButton = findViewById(R.id.button_send);
        sendButton.setOnClickListener(buttonClickListener);
        findViewById(R.id.button_up).setOnClickListener(buttonClickListener);

        // Filters the stored comments by media id and sorts them newest first; anything the
        // loaders or the post path store for this media falls into these results.
        adapter = new CommentAdapter(RealmManager.getRealm()
                .where(Comment.class)
                .equalTo("media_id", mediaId)
                .findAllSorted("created_at", Sort.DESCENDING));
        FeedView feedView = (FeedView) findViewById(R.id.feed_view);
        feedView.setNoContentText(R.string.comments_post_first);
        feedView.setAdapter(new ProviderAdapterWrapper(adapter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WipAuth.isAuthenticated()) {
            // Starts the adapter with RefresherIF.class on every resume while signed in, not just
            // the first.
            adapter.init(LoadAdapter.RefresherIF.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter after the activity's own teardown.
        adapter.release();
    }

    /**
     * The text must be at least Comment.TEXT_LENGTH_MIN long, or the field shows the error.
     */
    private boolean checkText(EditText field) {
        // Trimmed before measuring, so padding spaces do not count: "  a " is one character and
        // fails any minimum above one.
        if (field.getText().toString().trim().length() < Comment.TEXT_LENGTH_MIN) {
            field.setError(getString(R.string.edit_feedback_min_length, Comment.TEXT_LENGTH_MIN));
            return false;
        }
        return true;
    }

    private void postComment() {
        if (!checkText(commentField)) {
            return;
        }
        // Disabled until the request ends, so a double tap cannot post twice.
        sendButton.setEnabled(false);
        WipApi.getApi()
                .createMediaComment(mediaId, commentField.getText().toString().trim(), Comment.FIELDS_FULL)
                .enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
                    @Override
                    public void onSuccess(Wrapper<JsonObject> wrapper) {
                        // The new comment goes into Realm, which the adapter's query covers; the
                        // field is cleared only here, so after a failure the text stays for a
                        // retry.
                        RealmManager.store(Comment.class, wrapper.data());
                        commentField.setText("");
                        sendButton.setEnabled(true);
                    }

                    @Override
                    public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
                        // Re-enables sending whenever this hook runs, then keeps the base class's
                        // answer.
                        sendButton.setEnabled(true);
                        return super.shouldSkipError(call);
                    }
                });
    }

    private void showCommentActions(final Comment comment) {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.menu_itm_edit), getString(R.string.menu_itm_delete)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is Edit and item 1 is Delete, in the order of the array above.
                        if (which == 0) {
                            editComment(comment);
                        } else {
                            deleteComment(comment);
                        }
                    }
                })
                .show();
    }

    private void editComment(final Comment comment) {
        final EditText field = new EditText(this);
        // The field starts with the comment's current text.
        field.setText(comment.realmGet$text());
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(field)
                .setPositiveButton(R.string.general_action_ok, null)
                .setNegativeButton(R.string.general_action_cancel, null)
                .create();
        dialog.show();
        // Set after show, so a too short text keeps the dialog open with its error.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkText(field)) {
                    return;
                }
                // Comment ids are stored as strings and parsed to long for the API.
                WipApi.getApi()
                        .updateMediaComment(Formatter.parseLong(comment.realmGet$id()), field.getText().toString().trim(), Comment.FIELDS_FULL)
                        .enqueue(new ApiCallback<Wrapper<Comment>>(CommentsActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<Comment> wrapper) {
                                Realm realm = RealmManager.getRealm();
                                realm.beginTransaction();
                                // Replaces the stored comment by its primary key with the server's
                                // version.
                                realm.copyToRealmOrUpdate(wrapper.data());
                                realm.commitTransaction();
                                // Closes the instance opened just above for this write.
                                RealmManager.closeRealm(realm);
                            }
                        });
                // Dismissed as soon as the request is sent, without waiting for the answer; if it
                // fails, the stored comment stays unchanged.
                dialog.dismiss();
            }
        });
    }

    private void deleteComment(final Comment comment) {
        // The id is read before the dialog, so the callbacks below use a plain string rather than
        // the Realm object.
        final String id = comment.realmGet$id();
        new AlertDialog.Builder(this)
                .setMessage(R.string.general_action_are_you_sure)
                .setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WipApi.getApi()
                                .deleteMadiaComment(Formatter.parseLong(id), null)
                                .enqueue(new ApiCallback<Wrapper<Comment>>(CommentsActivity.this) {
                                    @Override
                                    public void onSuccess(Wrapper<Comment> wrapper) {
                                        Realm realm = RealmManager.getRealm();
                                        realm.beginTransaction();
                                        // Removes the local copy only after the server confirms;
                                        // if no stored comment matches, nothing is deleted.
                                        realm.where(Comment.class).equalTo("id", id).findAll().deleteAllFromRealm();
                                        realm.commitTransaction();
                                        RealmManager.closeRealm(realm);
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.general_action_cancel, null)
                .show();
    }

    /**
     * Loads pages of comments into Realm for the list: the refresher fetches the first page, and
     * the provider follows the next-page parameters the last response gave. Both loaders return
     * null, since their data reaches the list through Realm.
     */
    private class CommentAdapter extends RealmLoadAdapter<Comment, RecyclerView.ViewHolder> {
        /**
         * Query parameters of the next page, null before any load and after the last page.
         */
        private Map<String, String> nextPage;

        Refresher refreshLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // Null page parameters ask for the first page.
                handleResponse(WipApi.getApi().getMediaComments(mediaId, Comment.FIELDS_FULL, null));
                return null;
            }
        };

        Provider moreLoader = new Provider() {
            @Override
            protected Object doLoad() {
                if (nextPage != null) {
                    handleResponse(WipApi.getApi().getMediaComments(mediaId, Comment.FIELDS_FULL, nextPage));
                } else {
                    // With no next page, the provider marks that there is nothing more to load
                    // instead of calling the API.
                    setHasNoMore(true);
                }
                return null;
            }
        };

        CommentAdapter(RealmResults<Comment> results) {
            super(results);
            addLoader(refreshLoader);
            addLoader(moreLoader);
        }

        private void handleResponse(Call<Wrapper<com.google.gson.JsonArray>> call) {
            // The call runs synchronously inside doLoad. Each response overwrites nextPage, so a
            // refresh restarts paging from the first page's link.
            Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, CommentsActivity.this);
            nextPage = wrapper.pagination().getNext();
            RealmManager.storeAll(Comment.class, wrapper.data());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a new
            // CommentRow.
            return new RecyclerView.ViewHolder(new CommentRow(parent.getContext())) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Comment comment = getItem(position);
            CommentRow row = (CommentRow) holder.itemView;
            row.setComment(comment);
            // Only the author may edit or delete a comment.
            if (WipAuth.isCurrentUser(comment.realmGet$user_id())) {
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showCommentActions(comment);
                        // Returning true consumes the long press.
                        return true;
                    }
                });
            } else {
                // Rows are recycled, so a listener set for someone else's comment must be removed;
                // clearing the listener alone does not turn off long-clickability, hence the
                // second call.
                row.setOnLongClickListener(null);
                row.setLongClickable(false);
            }
        }

        @Override
        protected String getKey(Comment item) {
            // A comment's string id is its key in the adapter.
            return item.realmGet$id();
        }
    }
}
