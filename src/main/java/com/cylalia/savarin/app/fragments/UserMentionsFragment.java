/*
 * Shows a user's medias as a feed of story cards. With the "lover" status it lists the user's
 * published medias, newest first; otherwise it lists medias that mention the user as artist. Each
 * list is a live Realm query: the adapter's loaders fetch pages from the API, store them in Realm,
 * and the list follows through the change listener that RealmLoadAdapter adds. On the signed-in
 * user's own "lover" feed, an "add media" button takes the first row and every media shifts down
 * one position. Build it with newInstance, because onCreate reads its arguments unchecked.
 */
package com.cylalia.savarin.app.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.EditMediaActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.MediaStoryCard;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Map;

import retrofit2.Call;

public class UserMentionsFragment extends FeedFragment {
    private String userId;
    @User.UserStatus private String status;

    public UserMentionsFragment() {
    }

    /**
     * Puts the user id and the status in the arguments bundle, under the keys that onCreate reads
     * back.
     */
    public static UserMentionsFragment newInstance(String userId, @User.UserStatus String status) {
        UserMentionsFragment fragment = new UserMentionsFragment();
        Bundle args = new Bundle();
        args.putString("UserMentionedMediasFragment$Arguments.user_id", userId);
        args.putString("UserMentionedMediasFragment$Arguments.user_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both fields are set before FeedFragment's onCreate runs, so they are ready for anything
        // the base class starts there.
        userId = getArguments().getString("UserMentionedMediasFragment$Arguments.user_id");
        status = User.stringToStatus(getArguments().getString("UserMentionedMediasFragment$Arguments.user_status"));
        super.onCreate(savedInstanceState);
    }

    /**
     * Taken once, when the adapter is built; it decides which query and which adapter class are
     * used.
     */
    private String currentUserId;
    @Override
    protected LoadAdapter createAdapter() {
        MediaAdapter adapter;
        currentUserId = WipAuth.getUserId();

        // "lover": the user's own medias that have a publication date, sorted by published_at with
        // the newest first.
        if (status == "lover") {
            // owner_id is compared as a long, so the string id is parsed; a null id gives null.
            RealmResults<Media> results = RealmManager.getRealm().where(Media.class)
                    .equalTo("owner_id", Formatter.parseLong(userId))
                    .isNotNull("published_at")
                    .findAllSorted("published_at", Sort.DESCENDING);
            // Only the signed-in user's own feed gets the add button.
            adapter = userId.equals(currentUserId) ? new AddButtonMediaAdapter(results) : new MediaAdapter(results);

        } else {
            // The signed-in user sees every mention of themselves, whatever its state; anyone else
            // sees only confirmed mentions.
            RealmResults<Media> results = currentUserId.equals(userId)  ?
                    RealmManager.getRealm().where(Media.class)
                            .equalTo("artist_mention.user_id", userId)
                            .findAll()
                    : RealmManager.getRealm().where(Media.class)
                            .equalTo("artist_mention.user_id", userId)
                            .equalTo("artist_mention.state", "confirmed")
                            .findAll();
            adapter = new MediaAdapter(results);
        }

        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every row gets large horizontal padding and group spacing below it; only a first
                // row that is not the add button also gets spacing above.
                outRect.left = outRect.right = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_padding_large);
                if (parent.getChildAdapterPosition(view) == 0 && !(view instanceof Button)) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.group_vertical_spacing);
                }
                if (view instanceof Button) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.group_vertical_spacing);
                }
                else {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.group_vertical_spacing);
                }
            }
        });
        setNoContentIcon(R.drawable.ico_empty_media);
        setNoContentText(R.string.feed_empty_mentioned_media);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public class MediaAdapter extends RealmLoadAdapter<Media, RecyclerView.ViewHolder> {
        /**
         * Query parameters for the next page, taken from the last response. Null means no next
         * page is known, and that is also the value before the first fetch. Both loaders share
         * this field.
         */
        private Map<String, String> nextPagination;

        MediaAdapter(RealmResults<Media> result) {
            super(result);
            addLoader(fetchLoader);
            addLoader(moreLoader);
        }

        /**
         * Loads the first page: the pagination argument is null, and the field list asks for the
         * nested counters and owner that the cards show.
         */
        RealmLoadAdapter<Media, RecyclerView.ViewHolder>.Refresher fetchLoader = new Refresher() {
            @Override
            protected Object doLoad() {
                // Chooses the same endpoint as the Realm query in createAdapter, so the stored
                // medias match what the list displays.
                Call<Wrapper<com.google.gson.JsonArray>> call = status == "lover" ?
                        WipApi.getApi().getUserMediasRealm(userId, "published", null,
                                    "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url," +
                                            "published_at,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}",
                                null)
                        : WipApi.getApi().getUserMentionedMediasRealm(userId, "published", "mentioned",
                                    null,
                                    "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at," +
                                            "thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}",
                                    null);
                handleResponse(call);
                // Returns null because the results reach the list through Realm, not through this
                // return value.
                return null;
            }
        };

        RealmLoadAdapter<Media, RecyclerView.ViewHolder>.Provider moreLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // Simply fetch if there is a pagination or deliver has no more
                if (nextPagination == null) {
                    // With no known next page, the loader is flagged as finished and makes no
                    // call. This also happens when no refresh has run yet.
                    setHasNoMore(true);
                } else {
                    // Same request as the first-page load, but with the stored pagination
                    // parameters so that the next page is fetched.
                    Call<Wrapper<com.google.gson.JsonArray>> call = status == "lover" ?
                            WipApi.getApi().getUserMediasRealm(userId, "published", null,
                                    "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url," +
                                            "published_at,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}",
                                    nextPagination)
                            : WipApi.getApi().getUserMentionedMediasRealm(userId, "published", "mentioned", null,
                            "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at," +
                                    "thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}",
                                    nextPagination);
                    handleResponse(call);
                }

                return null;
            }
        };

        /**
         * Runs the call synchronously on the loader's thread. It records the next-page parameters
         * before storing the data in Realm, and the Realm write fires the change listener that
         * redraws the list.
         */
        private void handleResponse(Call<Wrapper<com.google.gson.JsonArray>> call) {
            Wrapper<com.google.gson.JsonArray> response = ApiCallback.executeSync(call, UserMentionsFragment.this.getContext());
            nextPagination = response.pagination().getNext();
            RealmManager.storeAll(Media.class, response.data());
        }

        @Override
        protected String getKey(Media item) {
            // The id as a string; RealmLoadAdapter hashes it into the item id when stable ids are
            // on.
            return String.valueOf(item.realmGet$id());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every media row is a story card that fills the width and wraps its height.
            MediaStoryCard v = new MediaStoryCard(parent.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(v) {};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Media item = getItem(position);
            ((MediaStoryCard)holder.itemView).setStoryWithMedia(item);
        }
    }

    /**
     * Adds a button row at position 0 and shifts the medias down one. For example, with 3 results
     * getItemCount is 4, and position 2 binds result 1.
     */
    private class AddButtonMediaAdapter extends MediaAdapter {

        AddButtonMediaAdapter(RealmResults<Media> result) {
            super(result);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Row 0 is the button, which has nothing to bind.
            if (position != 0) super.onBindViewHolder(holder, position-1);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // -434 is the view type that getItemViewType gives position 0, so only the first row
            // is inflated as the button.
            if (viewType == -434) {

                Button button = (Button) LayoutInflater.from(parent.getContext()).inflate(R.layout.btn_add_media, parent, false);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the media editor for a new media.
                        UserMentionsFragment.this.startActivity(EditMediaActivity.createIntent(UserMentionsFragment.this.getContext()));
                    }
                });
                holder = new RecyclerView.ViewHolder(button) {};
            }
            else {
                holder = super.onCreateViewHolder(parent, viewType);
            }

            return holder;
        }

        @Override
        public long getItemId(int position) {
            // The button row gets -1, the same value as RecyclerView.NO_ID; the other rows use the
            // id of the media one position earlier.
            return position == 0 ? -1 : super.getItemId(position-1);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The first row is the "add media" button
            return position == 0 ? -434 : super.getItemViewType(position - 1);
        }
    }
}
