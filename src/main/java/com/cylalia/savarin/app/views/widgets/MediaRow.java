/*
 * Displays one media item as a row with thumbnail, title, a like or dislike marker and a
 * transcoding status line, and opens the media's detail screen when tapped. The constructor
 * inflates the layout and keeps references to the children. setMedia binds a Media and keeps it
 * for onClick, which only logs until a media is bound.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.MediaActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.MediaTranscode;

public class MediaRow extends FrameLayout implements View.OnClickListener {

    private TrackThumbnailCanvas thumbnailView;
    private TextView titleView;
    private TextView statusView;
    private ImageView feelingIcon;

    private Media media;

    public MediaRow(Context context) {
        this(context, null);
    }

    public MediaRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_media_row, this);

        thumbnailView = (TrackThumbnailCanvas) findViewById(R.id.thumbnail);
        titleView = (TextView) findViewById(R.id.title);
        statusView = (TextView) findViewById(R.id.text_status);
        feelingIcon = (ImageView) findViewById(R.id.ic_feeling);

        // Clearing the child ids keeps several rows in one list from sharing the layout's ids and
        // keeps these children out of id-based state saving.
        thumbnailView.setId(NO_ID);
        titleView.setId(NO_ID);
        statusView.setId(NO_ID);
        feelingIcon.setId(NO_ID);

        setOnClickListener(this);
    }

    /**
     * media must be non-null, since its title is read at once.
     */
    public void setMedia(Media media) {
        this.media = media;

        titleView.setText(media.realmGet$title());

        // A null self feeling hides the icon. A positive value shows the like icon, and zero or a
        // negative value shows the dislike icon.
        if( media.realmGet$self_feeling() == null){
            feelingIcon.setVisibility(GONE);
        }else{
            feelingIcon.setVisibility(VISIBLE);
            if( media.realmGet$self_feeling() > 0){
                feelingIcon.setImageResource(R.drawable.ico_like);
            }else {
                feelingIcon.setImageResource(R.drawable.ico_dislike);
            }
        }

        thumbnailView.setImageUrl(media.realmGet$thumbnail_url());

        MediaTranscode transcode = media.realmGet$transcode();

        // The status line appears only for unpublished media with a transcode record. Checks run
        // in pipeline order, error first, and the first missing timestamp picks the text: queued
        // and started set but loaded null shows "Started but not loaded". The last check repeats
        // the outer condition, so a transcode with every step saved shows the ready text.
        if( transcode != null && media.realmGet$published_at() == null){
            statusView.setVisibility(VISIBLE);
            if( transcode.getErrorAt() != null)
                statusView.setText("Error");
            else if( transcode.getQueuedAt() == null)
                statusView.setText("Media not received");
            else if( transcode.getStartedAt() == null)
                statusView.setText("Queued but not started");
            else if( transcode.getLoadedAt() == null)
                statusView.setText("Started but not loaded");
            else if( transcode.getEncodedAt() == null)
                statusView.setText("Loaded but not encoded");
            else if( transcode.getSavedAt() == null)
                statusView.setText("encoded but not saved");
            else if( media.realmGet$published_at() == null)
                statusView.setText("Redy to be published");

        }else{
            statusView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a bound media the click is only logged and no screen opens.
        if (media == null) {
            Log.e("WIP", "TrackRow#onClick() has no Media");
            return;
        }

        // The numeric media id is handed over as the string produced by Formatter.longToString.
        getContext().startActivity(
                MediaActivity.createIntent(
                        getContext(),
                        Formatter.longToString(media.realmGet$id())
                )
        );
    }
}
