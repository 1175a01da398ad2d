/*
 * Edit-mode event header showing a cover image and a media thumbnail, each with a button to change
 * it, plus a feedback line for errors. The media is given either directly with setMedia or by id
 * with setMediaId. setMediaId shows any stored copy at once, then fetches fresh fields from the
 * API, writes them to Realm and shows the stored copy again. Realm reads happen on the main
 * thread.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;

import io.realm.Realm;

import java.io.File;

public class EventHeaderEdit extends FrameLayout {

    public EventHeaderEdit(Context context) {
        this(context, null);
    }

    public EventHeaderEdit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventHeaderEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.part_event_header_edit, this);
        coverCanvas      = (EventCoverCanvas) findViewById(R.id.cover);
        thumbnail        = (MediaThumb) findViewById(R.id.thumbnail);
        feedbackFrame    = findViewById(R.id.frame_media_feedback);
        feedbackText     = (TextView) findViewById(R.id.text_media_feedback);
        editCoverButton  = findViewById(R.id.button_edit_cover);
        editMediaButton  = findViewById(R.id.button_edit_media);
        coverCanvas.setId(View.NO_ID);
        thumbnail.setId(View.NO_ID);
        feedbackText.setId(View.NO_ID);
        feedbackFrame.setId(View.NO_ID);
        editCoverButton.setId(View.NO_ID);
        editMediaButton.setId(View.NO_ID);

        // The edit buttons only forward clicks, so whatever listener a caller sets on getCover()
        // or getMediaThumbnail() handles both the image and its button.
        editCoverButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                coverCanvas.performClick();
            }
        });
        editMediaButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnail.performClick();
            }
        });

    }


    private EventCoverCanvas coverCanvas;
    private MediaThumb thumbnail;
    private View feedbackFrame;
    private TextView feedbackText;
    private View editCoverButton, editMediaButton;
    private String mediaId;
    private Media media;

    public EventCoverCanvas getCover() {
        return coverCanvas;
    }

    public MediaThumb getMediaThumbnail() {
        return thumbnail;
    }

    public void setError(String text) {
        if (text == null) {
            feedbackText.setText("");
            feedbackFrame.setBackgroundColor(0xFFFFFFFF);
        }
        else {
            feedbackFrame.setBackgroundColor(getResources().getColor(R.color.feedback_text_color));
            feedbackText.setText(text);
        }
    }

    public void setMediaId(String id) {
        // Any non-null id reloads, even the current one. Null reloads only when an id was set
        // before, and null over null does nothing.
        if ((mediaId != null && ! mediaId.equals(id)) || id != null) {
            mediaId = id;
            // The held media is dropped so that loadMediaFromRealm queries by the new id instead
            // of reusing the old object.
            media = null;
            loadMediaFromRealm();
            loadMedia();
        }
    }

    public void setMedia(Media m) {
        thumbnail.setMedia(m);
        this.media = m;
        // Derives the id from the object without any fetch, so the thumbnail shows exactly what
        // was passed.
        mediaId = m == null ? null : Formatter.longToString(m.realmGet$id());
    }

    public Media getMedia() {
        return media;
    }

    public String getMediaId() {
        return mediaId;
    }

    private void loadMedia() {
        if (mediaId != null) {
            // Only title, thumbnail_url and self_feeling are requested, and createOrUpdate merges
            // them into the stored media with the same id.
            WipApi.getApi().getMediaRealm(mediaId, "title,thumbnail_url,self_feeling").enqueue(new ApiCallback<Wrapper<JsonObject>>(getContext()) {
                @Override
                public void onSuccess(Wrapper<JsonObject> wrapper) {
                    // A separate Realm instance is opened for the write and closed afterwards. The
                    // callback's thread is not assumed, which is why the reload goes through
                    // loadMediaFromRealm.
                    Realm realm = RealmManager.getRealm();
                    realm.beginTransaction();
                    realm.createOrUpdateObjectFromJson(Media.class, wrapper.data().toString());
                    realm.commitTransaction();
                    RealmManager.closeRealm(realm);
                    loadMediaFromRealm();
                }
            });
        }
    }

    private void loadMediaFromRealm() {
        // Realm objects are tied to the thread that read them, so off the main thread the call is
        // re-posted to the main looper and runs again there.
        if (! RealmManager.isMainThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    loadMediaFromRealm();
                }
            });
        }
        else {
            // The held media is reused only while it is a managed, loaded, valid Realm object.
            // Otherwise it is re-read by id, and a missing row leaves it null, so the thumbnail is
            // cleared.
            if (media == null || ! media.isManaged() || ! media.isLoaded() || ! media.isValid()) {
                media = RealmManager.getRealm().where(Media.class).equalTo("id", Formatter.parseLong(mediaId)).findFirst();
                refreshThumbnail();
            }
            else
                refreshThumbnail();
        }
    }

    private void refreshThumbnail() {
        thumbnail.setMedia(media);    }

    public void setCoverUrl(String coverUrl) {
        coverCanvas.setImageUrl(coverUrl);
    }

    public void setCoverFile(File cover) {
        coverCanvas.setImageFile(cover);
    }
}
