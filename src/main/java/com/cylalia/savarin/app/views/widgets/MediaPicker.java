/*
 * Lets the user pick one media of an artist from a list of square thumbnails grouped under two
 * headers. loadMedias stores the artist id, puts a MediaAdapter wrapped for empty and loading
 * states into the list, then asks it to load. MediaLoader fetches the artist's medias from the
 * API, and its doAdd fills a full list and a best-three list that the adapter lays out as header,
 * top three, header, all. Tapping a thumbnail checks it, unchecks the one checked before and
 * reports the media to the listener. The listener is read only at tap time, so it may be set
 * before or after loadMedias.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import be.zalbefen.android.utils.layouts.recyclerview.EmptyAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.EmptyRecyclerView;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapter;
import be.zalbefen.android.utils.layouts.recyclerview.LoadAdapterWrapper;
import be.zalbefen.android.utils.layouts.recyclerview.MarginDecoration;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.MediasAdapterLayout;
import com.cylalia.savarin.app.bean.RealmLoadListAdapter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.WipApi;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class MediaPicker extends FrameLayout {
    private EmptyRecyclerView mediaList;
    private MediaAdapter mediaAdapter;
    /**
     * Null means taps still check thumbnails but no selection is reported.
     */
    private OnSelectMediaListener selectListener;
    /**
     * Set by loadMedias and read by MediaLoader.doLoad on every load, so loadMedias must run
     * before any load.
     */
    private String ownerId;

    public interface OnSelectMediaListener
    {
        public void onMediaSelected(Media media);
    }

    public MediaPicker(Context context) {
        this(context, null);
    }

    public MediaPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(this.getContext(), R.layout.part_media_picker, this);
        this.mediaList = (EmptyRecyclerView) findViewById(R.id.media_list);
        this.mediaList.addItemDecoration(new MarginDecoration(1));
    }

    public void setOnSelectMediaListener(OnSelectMediaListener selectListener)
    {
        this.selectListener = selectListener;
    }

    public void loadMedias(Long artistId) {
        /* --> Show Medias */
        Realm realm = RealmManager.getRealm();
        this.ownerId = String.valueOf(artistId);

        // Handed to EmptyAdapterWrapper below as the view shown in place of rows.
        TextView emptyView = new TextView(this.getContext());
        emptyView.setText("Nothing to display here");
        emptyView.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);

        // These results only seed the adapter base class; the rows drawn come from medias and
        // topMedias, which getItemCount and onBindViewHolder read and only MediaLoader.doAdd
        // fills.
        RealmResults<Media> medias = realm.where(Media.class).equalTo("owner_id", artistId).findAll();
        this.mediaAdapter = new MediaPicker.MediaAdapter(medias);
        EmptyAdapterWrapper emptyAdapterWrapper = new EmptyAdapterWrapper(this.mediaAdapter);
        emptyAdapterWrapper.setEmptyView(emptyView);
        LoadAdapterWrapper adapter = new LoadAdapterWrapper(emptyAdapterWrapper);
        this.mediaList.setAdapter(adapter);
        this.mediaList.setLayoutManager(new MediasAdapterLayout(this.getContext()));
        RealmManager.closeRealm(realm);
        // Requests a load by refresher type; MediaLoader, registered in the adapter constructor,
        // implements RefresherIF.
        this.mediaAdapter.load(LoadAdapter.RefresherIF.class);
    }

    /**
     * Maps a fixed row plan onto two lists: header at 0, topMedias at 1 to 3, header at 4, then
     * every media from 5 on. selectedThumbnail holds the one thumbnail last tapped, so at most one
     * stays checked.
     */
    public class MediaAdapter extends RealmLoadListAdapter<Media, RecyclerView.ViewHolder> {

        /**
         * Null until the first doAdd, and reset to null by a null doAdd; getItemCount then returns
         * 0.
         */
        private List<Media> medias;
        private LoadAdapter.RefresherIF refresher;
        private MediaThumbnail selectedThumbnail;
        private int headerViewType;
        private int thumbnailViewType;
        private List<Media> topMedias;

        public MediaAdapter(RealmResults<Media> realmResults) {
            super(realmResults);
            this.selectedThumbnail = null;
            this.refresher = new MediaLoader();
            this.headerViewType = 0;
            this.thumbnailViewType = 1;
            this.topMedias = new LinkedList<Media>();
            this.setRealmMode(false);
            // Registers the loader so load requests made through the adapter reach
            // MediaLoader.doLoad.
            this.addLoader(this.refresher);
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == this.headerViewType) {
                // Inflated with no parent, so the layout params are set below for both view types.
                view = View.inflate(parent.getContext(), R.layout.part_list_subhead, null);
            } else {
                view = new MediaThumbnail(parent.getContext());
            }

            view.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {};
        }

        protected String getKey(Media item) {
            return String.valueOf(item.realmGet$id());
        }

        /**
         * Only positions 0 and 4 are headers, whatever the list size; e.g. 2 medias give rows 0 to
         * 2, so row 4 never exists and rows 1 and 2 show topMedias.
         */
        public int getItemViewType(int position) {
            int viewType;
            switch(position) {
                case 4:
                case 0:
                    viewType = this.headerViewType;
                    break;
                default:
                    viewType = this.thumbnailViewType;
            }

            return viewType;
        }

        public int getItemCount() {

            if (this.medias == null) {
                return 0;
            }

            // Fewer than 4 medias gives one header plus one row per media, e.g. 2 medias -> 3
            // rows. From 4 on, two headers and three top rows are added, e.g. 6 medias -> 11 rows.
            return this.medias.size() < 4 ? this.medias.size() + 1 : this.medias.size() + 5;
        }

        /**
         * Position 0 or 4 binds a header title; 5 and up read medias at position - 5, e.g. row 6
         * shows medias.get(1); rows 1 to 3 read topMedias at position - 1, e.g. row 2 shows
         * topMedias.get(1).
         */
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Media item = null;
            if (position == 0) {
                TextView titleView = (TextView)holder.itemView.findViewById(R.id.title);
                titleView.setText(MediaPicker.this.getContext().getString(R.string.casting_application_section_best_videos_header));
            } else if (position == 4) {
                TextView titleView = (TextView)holder.itemView.findViewById(R.id.title);
                titleView.setText(MediaPicker.this.getContext().getString(R.string.casting_application_section_all_videos_header));
            } else if (position >= 5) {
                item = this.medias.get(position - 5);
            } else {
                item = this.topMedias.get(position - 1);
            }

            if (item != null) {
                MediaThumbnail mediaThumbnail = (MediaThumbnail)holder.itemView;
                mediaThumbnail.setMedia(item);
                // Replaces the thumbnail's own click listener, so a tap here checks the media
                // instead of opening it.
                mediaThumbnail.setOnClickListener(new OnClickListener() {
                    // The check is toggled first so isSelected below reflects the new state; a tap
                    // that unchecks reports nothing.
                    public void onClick(View mediaThumbnail) {
                        ((MediaThumbnail) mediaThumbnail).setChecked(!mediaThumbnail.isSelected());
                        if (mediaThumbnail.isSelected()) {
                            Integer pickedPosition = null;

                            // Row 7 maps to index 2 of medias and row 3 to index 2 of topMedias.
                            if (position >= 5) {
                                pickedPosition = position - 5;
                            } else {
                                pickedPosition = position - 1;
                            }

                            if (pickedPosition != null && MediaPicker.this.selectListener != null) {
                                // Positions before the second header show the top medias
                                List<Media> source = position >= 5 ? MediaAdapter.this.medias : MediaAdapter.this.topMedias;
                                MediaPicker.this.selectListener.onMediaSelected(source.get(pickedPosition));
                            }
                        }

                        // The previous thumbnail is unchecked only when it is a different view
                        // object, judged by identity hash codes; tapping the same one twice just
                        // toggles it.
                        if (MediaAdapter.this.selectedThumbnail != null && !Integer.toHexString(System.identityHashCode(mediaThumbnail)).equals(Integer.toHexString(System.identityHashCode(MediaAdapter.this.selectedThumbnail)))) {
                            MediaAdapter.this.selectedThumbnail.setChecked(false);
                        }

                        // Stored even when the tap unchecked it, so the next tap elsewhere
                        // unchecks it again harmlessly.
                        MediaAdapter.this.selectedThumbnail = (MediaThumbnail) mediaThumbnail;
                    }
                });

                // Each bind shows the check icon unchecked, so a recycled view loses its check
                // mark.
                mediaThumbnail.setCheckVisible(true);
                mediaThumbnail.setChecked(false);
            }

        }

        /**
         * Fetches the owner's medias from the network and turns the result into the two lists the
         * adapter reads.
         */
        class MediaLoader extends LoadAdapter<RecyclerView.ViewHolder>.BaseLoader implements LoadAdapter.RefresherIF {
            MediaLoader() {
                super();
            }

            /**
             * topMedias receives every media, is sorted by rating, best first, and is cut to its
             * first three. medias keeps the full list in server order.
             */
            protected void doAdd(Object object) {
                if(object != null) {
                    MediaAdapter.this.medias = (List)object;
                    MediaAdapter.this.topMedias = new LinkedList<Media>(MediaAdapter.this.medias);
                    Collections.sort(MediaAdapter.this.topMedias, new Comparator<Media>() {
                        public int compare(Media lhs, Media rhs) {
                            // The rating difference is scaled by 10000 and truncated, e.g. 0.41 vs
                            // 0.42 gives about 100. Differences under 0.0001 truncate to 0 and
                            // count as equal.
                            return (int) ((rhs.getRating_() - lhs.getRating_()) * 10000.0F);
                        }
                    });
                    if (MediaAdapter.this.topMedias.size() > 3) {
                        MediaAdapter.this.topMedias = MediaAdapter.this.topMedias.subList(0, 3);
                    }

                    // Called only once both lists are ready, so a redraw never sees medias set and
                    // topMedias stale.
                    MediaAdapter.this.notifyDataSetChanged();
                } else {
                    // A null result clears both lists.
                    MediaAdapter.this.medias = null;
                    MediaAdapter.this.topMedias.clear();
                }

            }

            /**
             * Returns the list that doAdd casts back to List; with no active or connecting network
             * it throws LoadException and fetches nothing.
             */
            protected Object doLoad() {
                ConnectivityManager cm = (ConnectivityManager)MediaPicker.this.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if(cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {

                    // Synchronous call keyed on ownerId, with every other query argument null.
                    Wrapper wrapper = com.cylalia.savarin.app.network.ApiCallback.executeSync(WipApi.getApi().getUserMediasRealm(MediaPicker.this.ownerId, null, null, null, null), MediaPicker.this.getContext());
                    Log.i("WIP", wrapper.toString());
                    // Expects the wrapper data to be a JSON array and turns it into Media objects
                    // through RealmManager.
                    List<Media> medias = RealmManager.queryList(Media.class, (com.google.gson.JsonArray) wrapper.data());
                    Log.i("WIP", "list size is : " + medias.size());
                    return medias;
                } else {
                    throw new LoadAdapter.LoadException();
                }
            }
        }
    }
}
