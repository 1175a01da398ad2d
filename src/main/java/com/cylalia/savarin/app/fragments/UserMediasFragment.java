/*
 * Shows one user's published medias in a three-column grid and can let the user pick one. The
 * adapter is built over a live Realm query for medias with that owner id and a publish date,
 * newest first. Its loaders fetch pages from the API and write them into Realm through
 * RealmManager.queryList, and the live results then reflect those writes. The pagination data from
 * each response decides whether the more-loader fetches another page. The grid layout and spacing
 * decoration read the adapter's buildItems flag, which returns true, so grid positions map one to
 * one onto the query results.
 */
package com.cylalia.savarin.app.fragments;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmLoadAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.views.widgets.MediaThumb;

import io.realm.Sort;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class UserMediasFragment extends FeedFragment {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Instance
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private static class Arguments {
        static final String userId = "UserMediasFragment$Arguments.userId";
        static final String isSelect = "UserMediasFragment$Arguments.isSelect";
    }

    private String userId;
    private boolean selectable=false;

    private Long selectedMediaId;

    public static UserMediasFragment newInstance(String userId) {

        UserMediasFragment feedFragment = new UserMediasFragment();

        Bundle args = new Bundle();
        args.putString(Arguments.userId, userId);
        feedFragment.setArguments(args);

        return feedFragment;
    }

    /**
     * isSelect turns on selection mode; the one-argument factory leaves it absent, which onCreate
     * reads as false.
     */
    public static UserMediasFragment newInstance(String userId, boolean isSelect) {

        UserMediasFragment feedFragment = new UserMediasFragment();

        Bundle args = new Bundle();
        args.putString(Arguments.userId, userId);
        args.putBoolean(Arguments.isSelect, isSelect);

        feedFragment.setArguments(args);
        return feedFragment;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate because FeedFragment.onCreate calls createAdapter, whose
        // query and loaders use userId, and createThumb uses selectable.
        userId = getArguments().getString(Arguments.userId);
        selectable=getArguments().getBoolean(Arguments.isSelect,false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoadAdapter<RecyclerView.ViewHolder> createAdapter() {

        // Uses the calling thread's realm. On the main thread that is RealmManager's shared
        // instance, which closeRealm never closes, so these results stay live for the adapter.
        RealmResults<Media> medias = RealmManager.getRealm()
                .where(Media.class)
                .equalTo("owner_id", Formatter.parseLong(userId))
                .isNotNull("published_at")
                .findAllSorted("published_at", Sort.DESCENDING);

        return new MediasAdapter(medias);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so that FeedFragment uses this grid and decoration instead
        // of its defaults.
        setLayoutManager(new AdapterLayout(inflater.getContext()));
        setItemDecoration(new SpacingDecoration());
        setNoContentIcon(R.drawable.ico_empty_media);
        setNoContentText(R.string.feed_empty_user_medias);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Long getSelectedMediaId(){
      return selectedMediaId;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Adapters
    ///////////////////////////////////////////////////////////////////////////

    public class MediasAdapter extends RealmLoadAdapter<Media, RecyclerView.ViewHolder> {

        /**
         * Query parameters for the next page, taken from the last response; while this is null,
         * moreLoader stops.
         */
        private Map<String, String> paginationParams;
        /**
         * Detached copies from the top load; only the placeholder cells read them.
         */
        private List<Media> medias;
        final int placeholderViewType = -13;
        final int headerViewType = -15;

        /**
         * The refresh first fetches in descending order and keeps those copies in medias. It then
         * fetches again without an order and returns that list, which also resets
         * paginationParams. Both calls use me when no user id was given.
         */
        Refresher topLoader = new Refresher() {
            @Override
            protected Object doLoad() {

                Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(
                        WipApi.getApi().getUserMediasRealm(userId == null ? "me" : userId, null, "desc",
                                "self_feeling,score,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}", null)
                        , UserMediasFragment.this.getContext());
                medias = RealmManager.queryList(Media.class, wrapper.data());

                Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getUserMediasRealm(userId == null ? "me" : userId, null, null,
                        "self_feeling,score,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}", null);
                return fetchMedias(call);
            }
        };

        Provider moreLoader = new Provider() {
            @Override
            protected Object doLoad() {
                // With no next-page parameters it marks the end and returns null without calling
                // the API.
                List<Media> next = null;
                if (paginationParams == null) setHasNoMore(true);
                else {

                    Call<Wrapper<com.google.gson.JsonArray>> call = WipApi.getApi().getUserMediasRealm(userId == null ? "me" : userId, null, null,
                            "self_feeling,score,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}", paginationParams);
                    next = fetchMedias(call);
                }
                return next;
            }
        };

        /**
         * Both loaders are registered with the base adapter, the refresher first.
         */
        MediasAdapter(RealmResults<Media> medias) {
            super(medias);

            addLoader(topLoader);
            addLoader(moreLoader);
        }

        private List<Media> fetchMedias(Call<Wrapper<com.google.gson.JsonArray>> call) {

            Wrapper<com.google.gson.JsonArray> wrapper = ApiCallback.executeSync(call, UserMediasFragment.this.getContext());
            // The next-page parameters are recorded before the page is stored, so a later
            // moreLoader call continues from this response.
            paginationParams = wrapper.pagination().getNext();

            return RealmManager.queryList(Media.class, wrapper.data());
        }

        // TOP FEED ADAPTIVE ITEMS
        private boolean buildItems() {
            return true;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {

                case headerViewType:
                    TextView tv = new TextView(parent.getContext());
                    tv.setText("top");
                    tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    viewHolder = new RecyclerView.ViewHolder(tv) {
                    };
                    break;
                case placeholderViewType:

                    View placeholderthumb = createThumb(parent.getContext());
                    placeholderthumb.setVisibility(View.INVISIBLE);
                    viewHolder = new RecyclerView.ViewHolder(placeholderthumb) {
                    };
                    break;

                default:
                // Type 0 and any unknown type get a plain media thumb.
                case 0:

                    View mediaThumb = createThumb(parent.getContext());
                    viewHolder = new RecyclerView.ViewHolder(mediaThumb) {
                    };
                    break;
            }

            return viewHolder;
        }

        private View createThumb(Context context){

            MediaThumb mediaThumb = new MediaThumb(context);
            mediaThumb.setMode(0);
            mediaThumb.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            // In selection mode, a tap records the tapped media's id as the only selection and
            // refreshes every row, so bindSelection checks this thumb and unchecks the others.
            if(selectable) {
                mediaThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MediaThumb) v).setChecked(!v.isSelected());
                        selectedMediaId = ((MediaThumb) v).getMedia().realmGet$id();
                        notifyDataSetChanged();
                    }
                });
                mediaThumb.setCheckVisible(true);
                mediaThumb.setChecked(false);
            }

            return mediaThumb;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (holder.getItemViewType()) {

                case placeholderViewType:
                    MediaThumb mtPlceHolder = (MediaThumb) holder.itemView;
                    // A placeholder at position p shows medias[p-1]; for example, position 3 needs
                    // at least three copies and shows index 2, otherwise it stays invisible.
                    if (medias != null && medias.size() >= position) {
                        mtPlceHolder.setVisibility(View.VISIBLE);
                        mtPlceHolder.setMedia(medias.get(position - 1));
                        bindSelection(mtPlceHolder);
                    } else {
                        mtPlceHolder.setVisibility(View.INVISIBLE);
                    }
                    break;

                case headerViewType:
                    ((TextView) holder.itemView).setText(position == 0 ? "Best videos" : "Every videos");
                    break;
                default:
                case 0:
                    // With buildItems true the position is used as is; otherwise the five leading
                    // slots are skipped.
                    Media media = (Media) super.getItem((buildItems() ? position : position - 5));
                    MediaThumb mtMetaHolder = (MediaThumb) holder.itemView;
                    mtMetaHolder.setMedia(media);
                    bindSelection(mtMetaHolder);
                    break;
            }

        }

        private void bindSelection(MediaThumb holder){
            // bind selection for select video media
            if (selectable && selectedMediaId != null) {
                Log.i("WIP","m id:"+holder.getMedia().realmGet$id()+" sm id:"+String.valueOf(selectedMediaId));
                // Long.equals compares values, so boxed ids match whatever their instance.
                if (holder.getMedia().realmGet$id().equals(selectedMediaId)) {
                    holder.setChecked(true);
                } else {
                    holder.setChecked(false);
                }
            }
        }

        @Override
        protected String getKey(Media item) {
            // Items are keyed by their id as text.
            return String.valueOf(item.realmGet$id());
        }

        @Override
        public int getItemCount() {
            // Five extra leading slots, two headers and three placeholders, exist only when
            // buildItems is false.
            return buildItems() ? super.getItemCount() : super.getItemCount() + 5;
        }

        @Override
        public Media getItem(int position) {
            Object item;
            if (buildItems()) item = super.getItem(position);
            else {
                // In that layout data starts at position 5; for example, position 7 maps to result
                // 2.
                if (position < 5) item = String.valueOf(position);
                else item = super.getItem(position - 5);
            }

            return (Media) item;
        }

        @Override
        public int getItemViewType(int position) {

            int viewType;
            if (buildItems()) {
                viewType = super.getItemViewType(position);
            } else {

                // Positions 0 and 4 are headers, 1 to 3 are placeholders, and 5 onward are media
                // from the results.
                if (position == 0 || position == 4) {
                    viewType = headerViewType;
                } else if (position < 5) {
                    viewType = placeholderViewType;
                } else {
                    viewType = super.getItemViewType(position - 5);
                }

            }

            return viewType;
        }

        @Override
        public long getItemId(int position) {
            return position < 5 ? -1: super.getItemId(position - 5);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Layout
    ///////////////////////////////////////////////////////////////////////////

    public class AdapterLayout extends GridLayoutManager {

        public AdapterLayout(Context context) {
            // Three columns; the span lookup is set at construction so it applies from the first
            // layout pass.
            super(context, 3);
            setSpanSizeLookup(new SpanLookup());
        }

        class SpanLookup extends GridLayoutManager.SpanSizeLookup {

            @Override
            public int getSpanIndex(int position, int spanCount) {

                int spanIndex;
                // getAdapter resolves to the fragment's feed adapter, here a MediasAdapter. With
                // buildItems true each item takes one column; for example, position 7 sits in
                // column 1.
                if (((MediasAdapter) getAdapter()).buildItems()) spanIndex = position % 3;
                else {

                    switch (position) {

                        case 0:
                        case 4:
                            spanIndex = 0;
                            break;

                        case 1:
                        case 2:
                        case 3:
                            spanIndex = (position - 1) % 3;
                            break;
                        default:
                            // In the other layout, data shifts by two so that it lines up after
                            // the headers: position 5 gives column 0.
                            spanIndex = (position - 2) % 3;
                            break;
                    }
                }

                return spanIndex;
            }

            @Override
            public int getSpanSize(int position) {

                int size;
                if (((MediasAdapter) getAdapter()).buildItems()) size = 1;
                else {

                    switch (position) {

                        case 0:
                        case 4:
                            // Headers span all three columns.
                            size = 3;
                            break;

                        default:
                            size = 1;
                    }
                }

                return size;
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Item decor
    ///////////////////////////////////////////////////////////////////////////

    class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Read when the decoration is built in onCreateView, while the fragment is attached and
         * getResources works.
         */
        private int spacing = getResources().getDimensionPixelSize(R.dimen.dp1);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = this.spacing;
            int pos = parent.getChildLayoutPosition(view);
            // With buildItems true the layout position is already the grid index.
            if (((MediasAdapter) getAdapter()).buildItems()) {
            } else {
                // Headers keep only the bottom gap; placeholders shift by one and data by two,
                // matching SpanLookup.
                if (pos == 0 || pos == 4) return;
                else if (pos < 5) pos--;
                else pos = pos - 2;
            }

            // Raw pixels: the columns get 0/2, 1/1 and 2/0 left/right insets. Every cell loses 2
            // px of width and each gap between columns is 3 px; for example, pos 4 falls in column
            // 1.
            if (pos % 3 == 0) {
                outRect.left = 0;
                outRect.right = 2;
            } else if (pos % 3 == 1) {
                outRect.left = 1;
                outRect.right = 1;
            } else if (pos % 3 == 2) {
                outRect.left = 2;
                outRect.right = 0;
            }
        }
    }
}
