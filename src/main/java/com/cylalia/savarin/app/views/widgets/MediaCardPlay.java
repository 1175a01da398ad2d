/*
 * Shows one media item as a card: owner row, title, artist mention, feeling or score, and either
 * an ExoPlayer player for its streaming URI or a status panel for upload and transcode progress.
 * setMedia passes each part of the media to its own setter, and setStreamingSource chooses between
 * the player and the status panel. The player follows the window: onAttachedToWindow builds and
 * prepares it, and onDetachedFromWindow releases it after saving the play-when-ready flag and
 * position, so a later attach resumes there. In debug builds a controls row offers a retry button
 * and per-renderer track selection buttons.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.MediaTranscode;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.MediaAnalytics;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.player.PlayerUtils;
import com.cylalia.savarin.app.player.TrackSelectionHelper;
import com.cylalia.savarin.app.services.MediaUploadService;
import com.cylalia.savarin.app.views.components.ExoPlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.UUID;

public class MediaCardPlay extends FrameLayout {

    /**
     * Static, so every card shares one bandwidth estimate; it feeds the adaptive track selection
     * and any data source factory built with useBandwidthMeter set to true.
     */
    private static final com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter();
    /**
     * Process-wide cookie store that initViews installs as the default CookieHandler.
     */
    private static final CookieManager cookieManager = new CookieManager();

    static {
        // Cookies are kept only when they come from the server the request was sent to.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Built once per view with the bandwidth meter, and used to load media chunks and segments;
     * manifests go through a separate factory built without the meter.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory mediaDataSourceFactory;
    /**
     * Created in preparePlayer together with the player and cleared in releasePlayer, so it is
     * null exactly when player is null.
     */
    private com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;

    /**
     * Bound to the looper of the thread that runs the constructor; media sources and the DRM
     * manager post their events to mediaAnalytics through it.
     */
    private Handler mainHandler;
    private com.google.android.exoplayer2.ui.DebugTextViewHelper debugTextViewHelper;
    /**
     * Last track group array seen by onTracksChanged, so the unsupported track toasts show once
     * per new set of tracks; cleared whenever a new player is built.
     */
    private com.google.android.exoplayer2.source.TrackGroupArray lastSeenTrackGroupArray;
    private ClickListener clickListener = new ClickListener();
    private LinearLayout controlsRoot;
    private TextView debugTextView;
    private Button retryButton;
    private PlayerListener playerListener = new PlayerListener();
    private SimpleExoPlayer player;
    /**
     * True when a player exists but has no prepared source, either because there was no URI or
     * because playback failed; it drives the retry button and lets preparePlayer prepare an
     * existing player again.
     */
    private boolean needsPrepare;
    /**
     * Wanted play-when-ready state; releasePlayer copies the player's own flag back here, so a
     * pause made on the controller survives a detach and re-attach.
     */
    private boolean autoPlay = false;
    /**
     * Window to resume in, or -1 when there is no saved position.
     */
    private int savedWindowIndex;
    private long savedPosition;
    // view
    private ExoPlayerView playerView;
    private MentionView artistMentionView;
    // service
    private TrackSelectionHelper eventLogger;
    private MediaAnalytics mediaAnalytics;
    // data
    private Media media;
    private Uri streamingUri;
    /**
     * Upload task that currently carries this card's callback; updateTranscodeStatus removes the
     * callback from it before choosing a new task.
     */
    private MediaUploadService.UploadTask uploadTask;
    // components
    private UserRow userRow;
    private TextView titleText;
    private ImageView feelingIcon;
    private TextView scoreText;
    private ProgressBar scoreProgress;
    private ViewGroup transcodeGroup;
    private TextView transcodeText;
    private ProgressBar transcodeProgress;

    /**
     * Each constructor ends with initViews, which inflates the layout and binds the child views
     * that every other method uses.
     */
    public MediaCardPlay(Context context) {
        super(context);
        initViews();
    }

    public MediaCardPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MediaCardPlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Any key shows the controller first. Normal dispatch gets the event before the player view,
     * and because of the short-circuit the player view sees the media key only when nothing else
     * consumed it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // See whether the player view wants to handle media or DPAD keys events.
        playerView.showController();
        return super.dispatchKeyEvent(keyEvent) || playerView.dispatchMediaKeyEvent(keyEvent);
    }


    /**
     * Builds the player if there is none; without a streaming URI it only sets needsPrepare, and
     * the player is prepared once a URI arrives.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        preparePlayer();
    }

    /**
     * Releasing on detach saves the position and play-when-ready state, which preparePlayer
     * restores on the next attach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    // Internal methods

    MediaUploadService.UploadCallback uploadTaskListener;
    /**
     * Creates one callback lazily and then reuses it, so addCallback and removeCallback in
     * updateTranscodeStatus get the same instance.
     */
    private MediaUploadService.UploadCallback getUploadTaskListener() {
        Log.e("WIP", "MediaCardPlay#getUploadTaskListener()");
        if (uploadTaskListener == null) {
            Log.e("WIP", "MediaCardPlay#getUploadTaskListener() create a new one");
            uploadTaskListener = new MediaUploadService.UploadCallback() {

                @Override
                public void onProgress(MediaUploadService.UploadTask task, final long bytesUploaded, final long totalBytes) {
                    // Posts to the main looper, so the views are touched on the UI thread whatever
                    // thread reports progress.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            Log.e("WIP", "MediaCardPlay#mUploadTaskListener#onProgress(" + bytesUploaded + ", " + totalBytes + ")");
                            transcodeText.setText(String.format("(%d/%d)", bytesUploaded, totalBytes));
                            transcodeProgress.setIndeterminate(false);
                            transcodeProgress.setMax(100);
                            // Integer percentage: for 5,000,000 of 20,000,000 bytes, 20,000,000 /
                            // 100 = 200,000, and 5,000,000 / 200,000 = 25.
                            transcodeProgress.setProgress((int) (bytesUploaded / (totalBytes / 100)));
                        }
                    });
                }

                @Override
                public void onFailure(MediaUploadService.UploadTask task, Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            transcodeText.setText("upload error");
                        }
                    });
                }

                @Override
                public void onComplete(MediaUploadService.UploadTask task, boolean result) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            transcodeText.setText("upload success");
                        }
                    });
                }
            };
        }
        Log.e("WIP", "MediaCardPlay#getUploadTaskListener() will return");
        return uploadTaskListener;
    }

    /**
     * Inflation must come before any findViewById call. resetPosition makes the first prepare
     * start at the default position, not at a saved one.
     */
    private void initViews() {

        setBackgroundResource(R.drawable.bg_container_shadow);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        inflate(getContext(), R.layout.part_media_play_card, this);

        autoPlay = false;
        resetPosition();

        // Chunk loading uses the shared bandwidth meter, so the adaptive track selection can use
        // its measurements.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();
        // Replaces any other default CookieHandler in the process; it does nothing once the shared
        // manager is already installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        userRow = (UserRow) findViewById(R.id.user_row);

        controlsRoot = (LinearLayout) findViewById(R.id.controls_root);
        // Outside debug builds debugTextView stays null and the controls row keeps the visibility
        // set in the layout.
        if (WipApplication.DEBUG) {
            debugTextView = (TextView) findViewById(R.id.debug_text_view);
            controlsRoot.setVisibility(View.VISIBLE);
        }
        retryButton = (Button) findViewById(R.id.retry_button);
        retryButton.setOnClickListener(clickListener);

        titleText = (TextView) findViewById(R.id.text_title);
        feelingIcon = (ImageView) findViewById(R.id.ico_feeling);
        scoreText = (TextView) findViewById(R.id.text_score);
        scoreProgress = (ProgressBar) findViewById(R.id.progress_score);
        transcodeGroup = (ViewGroup) findViewById(R.id.group_transcode);
        transcodeText = (TextView) findViewById(R.id.text_transcode);
        transcodeProgress = (ProgressBar) findViewById(R.id.progress_transcode);

        artistMentionView = (MentionView) findViewById(R.id.user_mention_view);
        playerView = (ExoPlayerView)findViewById(R.id.player_view);
        playerView.setControllerVisibilityListener(new ControllerVisibilityListener());
        // Gives the player view focus, so key events reach it through dispatchKeyEvent.
        playerView.requestFocus();
    }

    /**
     * Does nothing when the value is unchanged. A live player gets the new flag at once; otherwise
     * the value waits for the next player that preparePlayer builds.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (this.autoPlay != autoPlay) {
            this.autoPlay = autoPlay;
            if (player != null) {
                player.setPlayWhenReady(this.autoPlay);
            }
        }
    }

    /**
     * this.media is assigned first because setArtistMention reads the field and not its argument.
     * With a null media the title is hidden, the owner is cleared, the player is removed and the
     * status panel shows "no media".
     */
    public void setMedia(Media media) {
        this.media = media;
        setArtistMention(media == null ? null : this.media.getArtistMention());
        setTitleText(media == null ? null : media.getTitle(), media != null);
        setOwner(media == null ? null : media.getOwner());
        setThumbnail(media);
        // A media without a streaming URI string gives a null Uri, which sends setStreamingSource
        // to the transcode status path.
        setStreamingSource(media == null || media.getStreamingUri() == null ? null : Uri.parse(media.getStreamingUri()), media == null ? null : media.getTranscode(),
                media == null ? null : media.getId());
        if (media == null) {
            hideFeelingAndScore();
        } else {
            setFeelingOrScore(media);
        }
    }

    public void setOwner(User user) {
        userRow.setUser(user);
    }

    public void setTitle(String title) {
        setTitleText(title, true);
    }

    /**
     * A visible title with a null text shows an empty string instead.
     */
    public void setTitleText(String title, boolean visible) {
        if (visible) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title == null ? "" : title);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing yet; setMedia calls it with the media, which may be null.
     */
    public void setThumbnail(Media media) {

    }

    /**
     * Both the visibility check and the bound mention come from this.media. The view shows when
     * the mention state is "refused", or when the mention names a user id that differs from the
     * owner id as formatted by Formatter.longToString.
     */
    public void setArtistMention(Mention artistMention) {
        if (this.media != null && this.media.getArtistMention() != null && (this.media.getArtistMention().getState() == "refused" || this.media.getArtistMention().getUserId() != null && !this.media.getArtistMention().getUserId().equals(Formatter.longToString(this.media.getOwnerId())))) {
            artistMentionView.setVisibility(View.VISIBLE);
            artistMentionView.bind(media.getArtistMention(), this.media);
        } else {
            artistMentionView.setVisibility(View.GONE);
        }
    }

    /**
     * With no URI, releasing the player saves its position, but the next non-null URI finds
     * streamingUri null and resets that position before preparing.
     */
    public void setStreamingSource(Uri uri, MediaTranscode transcode, String mediaId) {
        if (uri == null) {
            playerView.setVisibility(View.GONE);
            releasePlayer();
            streamingUri = null;
            updateTranscodeStatus(transcode, mediaId);
        } else {
            transcodeGroup.setVisibility(View.GONE);
            // Rebinding the same URI does nothing, so playback is not restarted. streamingUri must
            // be set before preparePlayer, because getStreamingUris reads it. Another URI starts
            // from its default position, not from where the previous media was left.
            if (streamingUri == null || !streamingUri.equals(uri)) {
                releasePlayer();
                resetPosition();
                streamingUri = uri;
                onStreamingUriChanged();
                playerView.setVisibility(View.VISIBLE);
                preparePlayer();
            }
        }
    }

    /**
     * Empty or single-element array; preparePlayer treats an empty array as nothing to prepare.
     */
    public Uri[] getStreamingUris() {
        return streamingUri == null ? new Uri[0] : new Uri[]{streamingUri};
    }

    /**
     * Runs parallel to getStreamingUris; the null entry makes buildMediaSource infer the content
     * type from the URI itself.
     */
    public String[] getStreamingExtensions() {
        return streamingUri == null ? new String[0] : new String[]{null};
    }

    public void hideFeelingAndScore() {
        feelingIcon.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        scoreProgress.setVisibility(View.GONE);
    }

    /**
     * The owner sees a score, and another viewer sees only their own feeling. A "destroyed" or
     * null media hides all three views.
     */
    public void setFeelingOrScore(Media media) {
        if (media == null || media.getState() == "destroyed") {
            hideFeelingAndScore();
        } else {
            if (WipAuth.isCurrentUserId(media.getOwnerId())) {
                feelingIcon.setVisibility(View.GONE);
                // An unpublished media shows no score text.
                if (media.getPublishedAt() == null) {
                    scoreText.setVisibility(View.GONE);
                } else {
                    scoreText.setVisibility(View.VISIBLE);
                    if (media.getScore() == null) {
                        scoreText.setText("...%");
                        scoreProgress.setVisibility(View.VISIBLE);
                        if (media.getCounters() == null || media.getCounters().getFeelings() == null || media.getPanelSize() == null) {
                            scoreProgress.setIndeterminate(true);
                        } else {
                            // Panel completion while no score exists: 30 feelings out of a panel
                            // of 120 gives rt = 0.25 and a progress of 25.
                            float rt = (float) media.getCounters().getFeelings() / (float) media.getPanelSize();
                            scoreProgress.setIndeterminate(false);
                            scoreProgress.setProgress((int) (rt * 100));
                        }
                    } else {
                        scoreProgress.setVisibility(View.GONE);
                        // A score of 0.873 becomes 87.3 and is printed as " 87%", because %3.0f
                        // pads to three characters with no decimals.
                        scoreText.setText(String.format("%3.0f%%", 100 * media.getScore()));
                    }
                }
            } else {
                scoreText.setVisibility(View.GONE);
                // Null or zero means no feeling, so no icon; a positive value picks the like icon
                // and a negative one the dislike icon.
                if (media.getSelfFeeling() == null || media.getSelfFeeling() == 0) {
                    feelingIcon.setVisibility(View.GONE);
                } else {
                    feelingIcon.setVisibility(View.VISIBLE);
                    if (media.getSelfFeeling() > 0) {
                        feelingIcon.setImageResource(R.drawable.ico_like_o);
                    } else {
                        feelingIcon.setImageResource(R.drawable.ico_dislike_o);
                    }
                }
            }
        }
    }

    /**
     * Empty hook, called after a new URI is stored and before the player is prepared.
     */
    public void onStreamingUriChanged() {

    }

    /**
     * Shows the status panel whenever no URI can be played. The callback is taken off the previous
     * upload task first, so an older upload cannot write over the text for this media.
     */
    public void updateTranscodeStatus(MediaTranscode transcode, String mediaId) {
        transcodeGroup.setVisibility(View.VISIBLE);
        if (uploadTask != null) {
            uploadTask.removeCallback(getUploadTaskListener());
        }
        // Without transcode data only the text is shown: "no media" when there is no id, or a
        // missing URL message otherwise.
        if (transcode == null) {
            transcodeGroup.getChildAt(0).setVisibility(View.GONE);
            transcodeGroup.getChildAt(2).setVisibility(View.GONE);
            if (mediaId == null) {
                transcodeText.setText("no media");
            } else {
                transcodeText.setText("This media has no streaming URL");
            }
        } else {
            // A local upload task found by media id counts only while the server has not queued
            // the transcode, or has recorded an error; a queued transcode without error drops the
            // task and uses the server state instead.
            MediaUploadService.UploadTask uTask = MediaUploadService.findTaskByMediaId(mediaId);
            Log.e("WIP", "MediaCardPlay#setTranscode(" + mediaId + ") got task ? " + (uTask != null));
            if (uTask != null) {
                transcodeGroup.getChildAt(0).setVisibility(View.VISIBLE);
                transcodeGroup.getChildAt(2).setVisibility(View.GONE);
                if (transcode.getQueuedAt() == null) {
                    transcodeText.setText("uploading ...");
                } else if (transcode.getErrorAt() != null) {
                    transcodeText.setText("re-uploading ...");
                } else {
                    uTask = null;
                }
                Log.e("WIP", "MediaCardPlay#setTranscode(" + mediaId + ") got task confirmed ? " + (uTask != null));
                if (uTask != null) {
                    uploadTask = uTask;
                    Log.e("WIP", "MediaCardPlay#setTranscode(" + mediaId + ") got task confirmed ! add listener");
                    uTask.addCallback(getUploadTaskListener());
                    Log.e("WIP", "MediaCardPlay#setTranscode(" + mediaId + ") got task confirmed ! listener added");
                }
            }
            // Server-side state, checked in order: error first, then not yet queued, then the
            // latest pipeline stage reached (encoded, loaded, started, queued). With savedAt set,
            // no text is written here.
            if (uTask == null) {
                if (transcode.getErrorAt() != null) {
                    transcodeGroup.getChildAt(0).setVisibility(View.GONE);
                    transcodeGroup.getChildAt(2).setVisibility(View.GONE);
                    transcodeText.setText("Something went wrong while processing your video");
                } else if (transcode.getQueuedAt() == null) {
                    transcodeGroup.getChildAt(0).setVisibility(View.VISIBLE);
                    transcodeGroup.getChildAt(2).setVisibility(View.GONE);
                    transcodeText.setText("Your media is uploading");
                } else {
                    transcodeGroup.getChildAt(0).setVisibility(View.GONE);
                    transcodeGroup.getChildAt(2).setVisibility(View.GONE);
                    if (transcode.getSavedAt() == null) {
                        if (transcode.getEncodedAt() != null) {
                            transcodeText.setText("Files transcoded ...");
                        } else if (transcode.getLoadedAt() != null) {
                            transcodeText.setText("Files ready for transcode ...");
                        } else if (transcode.getStartedAt() != null) {
                            transcodeText.setText("Be patient...your video will be ready to be published soon!");
                        } else if (transcode.getQueuedAt() != null) {
                            transcodeText.setText("Has been queued ...");
                        }
                    }
                }
            }
        }

    }

    /**
     * Two phases: build a player if there is none, then prepare a source when there is a URI and
     * the player is new or needsPrepare is set. When the DRM scheme is unsupported it shows a
     * toast and returns with no player.
     */
    private void preparePlayer() {
        boolean needNewPlayer = player == null;
        if (needNewPlayer) {
            // drmSchemeUuidString is a static option; null means no DRM session manager, and
            // malformed text makes UUID.fromString throw.
            UUID drmSchemeUuid = drmSchemeUuidString != null ? UUID.fromString(drmSchemeUuidString) : null;
            com.google.android.exoplayer2.drm.DrmSessionManager<com.google.android.exoplayer2.drm.FrameworkMediaCrypto> drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = MediaCardPlay.drmLicenseUrl;
                String[] keyRequestPropertiesArray = drmKeyRequestProperties;
                try {
                    drmSessionManager = buildDrmSessionManager(drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray);
                } catch (com.google.android.exoplayer2.drm.UnsupportedDrmException e) {
                    // Below API 18 the message is "not supported"; otherwise reason 1 selects the
                    // unsupported scheme message, and any other reason the unknown error message.
                    int errorStringId = Util.SDK_INT < 18 ? R.string.error_drm_not_supported
                            : (e.reason == 1 ? R.string.error_drm_unsupported_scheme : R.string.error_drm_unknown);
                    showToastResId(errorStringId);
                    return;
                }
            }
            // Gives 2 when both static flags are set, 1 when only preferExtensions is set, and 0
            // otherwise; ExoPlayerFactory takes it as the extension renderer mode.
            int extensionRendererMode = preferExtensions ? (extensionsOnly ? 2 : 1) : 0;
            com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new com.google.android.exoplayer2.trackselection.DefaultTrackSelector(videoTrackSelectionFactory);
            eventLogger = new TrackSelectionHelper(trackSelector, videoTrackSelectionFactory);
            // A new player starts with no track groups seen, so its first onTracksChanged checks
            // renderer support.
            lastSeenTrackGroupArray = null;
            player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, new com.google.android.exoplayer2.DefaultLoadControl(),
                    drmSessionManager, extensionRendererMode);
            player.addListener(playerListener);
            mediaAnalytics = new MediaAnalytics(trackSelector);
            // The same analytics object is registered under four listener types.
            player.addListener((com.google.android.exoplayer2.ExoPlayer.EventListener) mediaAnalytics);
            player.setAudioDebugListener((com.google.android.exoplayer2.audio.AudioRendererEventListener) mediaAnalytics);
            player.setVideoDebugListener((com.google.android.exoplayer2.video.VideoRendererEventListener) mediaAnalytics);
            player.setMetadataOutput((com.google.android.exoplayer2.metadata.MetadataRenderer.Output) mediaAnalytics);
            // view
            playerView.setPlayer(player);
            // Restores the flag saved by releasePlayer or set through setAutoPlay.
            player.setPlayWhenReady(autoPlay);

            if (WipApplication.DEBUG) {
                debugTextViewHelper = new com.google.android.exoplayer2.ui.DebugTextViewHelper(player, debugTextView);
                debugTextViewHelper.start();
            }

        }

        Uri[] streamingUris = getStreamingUris();
        if (streamingUris.length == 0) {
            // With no URI the player stays unprepared, and a later call that has a URI prepares
            // it.
            needsPrepare = true;
        } else if (needNewPlayer || needsPrepare) {
            String[] streamingExtensions = getStreamingExtensions();
            com.google.android.exoplayer2.source.MediaSource[] mediaSources = new com.google.android.exoplayer2.source.MediaSource[streamingUris.length];
            for (int i = 0; i < streamingUris.length; i++) {
                mediaSources[i] = buildMediaSource(streamingUris[i], streamingExtensions[i]);
            }
            // One source is used as is; several are joined in a ConcatenatingMediaSource, and the
            // saved window index picks which of them to resume.
            com.google.android.exoplayer2.source.MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
                    : new com.google.android.exoplayer2.source.ConcatenatingMediaSource(mediaSources);
            // -1 means no saved window index
            boolean haveResumePosition = savedWindowIndex != -1;
            if (haveResumePosition) {
                // Seeking before prepare keeps the resume point: a card detached at window 0 and
                // 42,000 ms seeks to (0, 42000) and then prepares without resetting its position.
                player.seekTo(savedWindowIndex, savedPosition);
            }
            // The position is reset only when nothing was saved, so playback then starts at the
            // default position.
            player.prepare(mediaSource, !haveResumePosition, false);
            needsPrepare = false;
            updateTrackButtons();
        }
    }

    /**
     * The type comes from the override extension when one is given, and from the URI otherwise;
     * for example a ".m3u8" URI gives HLS. Types 0 to 3 build DASH, SmoothStreaming, HLS and
     * progressive extractor sources, and any other type throws IllegalStateException out of
     * preparePlayer.
     */
    private com.google.android.exoplayer2.source.MediaSource buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) : Util.inferContentType("." + overrideExtension);
        com.google.android.exoplayer2.source.MediaSource source;
        switch (type) {
            case 0:
                // The manifest loads through a factory without the bandwidth meter, and the chunks
                // through the metered mediaDataSourceFactory.
                source = new com.google.android.exoplayer2.source.dash.DashMediaSource(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.source.dash.DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, mediaAnalytics);
                break;
            case 1:
                source = new com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, mediaAnalytics);
                break;
            case 2:
                source = new com.google.android.exoplayer2.source.hls.HlsMediaSource(uri, mediaDataSourceFactory, mainHandler, mediaAnalytics);
                break;
            case 3:
                source = new com.google.android.exoplayer2.source.ExtractorMediaSource(uri, mediaDataSourceFactory, new com.google.android.exoplayer2.extractor.DefaultExtractorsFactory(),
                        mainHandler, mediaAnalytics);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
        return source;
    }

    /**
     * Returns null below API 18, the minimum level for the framework MediaDrm.
     */
    private com.google.android.exoplayer2.drm.DrmSessionManager<com.google.android.exoplayer2.drm.FrameworkMediaCrypto> buildDrmSessionManager(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray) throws com.google.android.exoplayer2.drm.UnsupportedDrmException {
        if (Util.SDK_INT < 18) {
            return null;
        }
        com.google.android.exoplayer2.drm.HttpMediaDrmCallback drmCallback =
                new com.google.android.exoplayer2.drm.HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(false));
        if (keyRequestPropertiesArray != null) {
            // Reads the array as name/value pairs; stopping at length - 1 means an odd final entry
            // is skipped, so {"a", "1", "b"} sets only a = 1.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }
        return new com.google.android.exoplayer2.drm.DefaultDrmSessionManager<>(uuid, com.google.android.exoplayer2.drm.FrameworkMediaDrm.newInstance(uuid), drmCallback, null,
                mainHandler, mediaAnalytics);
    }

    /**
     * Passes the shared bandwidth meter only when asked to, and null otherwise.
     */
    private com.google.android.exoplayer2.upstream.DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
        return PlayerUtils.buildDataSourceFactory(/* context= */ getContext(),
                useBandwidthMeter ? bandwidthMeter : null);
    }

    /** Returns a {@link HttpDataSource.Factory} for use when streaming media to the player. */
    private HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return PlayerUtils
                .buildHttpDataSourceFactory(/* context= */ getContext(), useBandwidthMeter ? bandwidthMeter : null);
    }

    /**
     * Does nothing without a player. The play-when-ready flag and position are read before
     * release, because the player cannot be queried afterwards; the player-bound objects are then
     * cleared so preparePlayer builds new ones.
     */
    private void releasePlayer() {
        if (player != null) {
            if (WipApplication.DEBUG) {
                // The helper exists only in debug builds, where preparePlayer creates it alongside
                // the player.
                debugTextViewHelper.stop();
                debugTextViewHelper = null;
            }
            autoPlay = player.getPlayWhenReady();
            savePosition();
            player.release();
            player = null;
            trackSelector = null;
            eventLogger = null;
            mediaAnalytics = null;
        }
    }

    /**
     * Clears the resume point, so the next prepare starts at the source's default position.
     */
    private void resetPosition() {
        savedWindowIndex = -1;
        // unset time
        savedPosition = -9223372036854775807L;
    }

    /**
     * A negative position is raised to 0. For a window that cannot be sought, only the window
     * index is kept, and the position gets the same unset value that resetPosition writes.
     */
    private void savePosition() {
        savedWindowIndex = player.getCurrentWindowIndex();
        savedPosition = player.isCurrentWindowSeekable() ? Math.max(0, player.getCurrentPosition()) : -9223372036854775807L;
    }

    private class PlayerListener implements com.google.android.exoplayer2.ExoPlayer.EventListener {

        @Override
        public void onPositionDiscontinuity() {
            // A discontinuity after an error moves the resume point, so the retry prepare
            // continues from the new position.
            if (needsPrepare) {
                savePosition();
            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean played, int state) {
            // 4: playback ended
            if (state == 4) {
                updateControlsVisibility();
            }
            // Keeps the retry button and track buttons in line with needsPrepare and the current
            // tracks after every state change.
            updateTrackButtons();
        }

        @Override
        public void onPlayerError(com.google.android.exoplayer2.ExoPlaybackException exception) {
            // A toast appears only for decoder initialization failures; other errors show no
            // message but still set needsPrepare.
            String errorString = null;
            // 1: renderer error
            if (exception.type == 1) {
                Exception cause = exception.getRendererException();
                if (cause instanceof com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException) {
                    com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (com.google.android.exoplayer2.mediacodec.MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null decoder name means no decoder could be chosen; the message then tells
                    // apart a failed decoder query, a missing secure decoder and a missing decoder
                    // for the mime type.
                    if (decoderInitializationException.decoderName == null) {
                        if (decoderInitializationException.getCause() instanceof com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException) {
                            errorString = getContext().getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString = getContext().getString(R.string.error_no_secure_decoder,
                                    decoderInitializationException.mimeType);
                        } else {
                            errorString = getContext().getString(R.string.error_no_decoder,
                                    decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString = getContext().getString(R.string.error_instantiating_decoder,
                                decoderInitializationException.decoderName);
                    }
                }
            }
            if (errorString != null) {
                showToast(errorString);
            }
            needsPrepare = true;
            // When PlayerUtils reports that the saved position is no longer valid, it is dropped
            // and the player is prepared again at once. Otherwise the position is kept for a
            // manual retry.
            if (PlayerUtils.requiresPositionReset(exception)) {
                resetPosition();
                preparePlayer();
            } else {
                savePosition();
                updateTrackButtons();
                updateControlsVisibility();
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
            updateTrackButtons();
            // Compares references, so a new array with the same contents still triggers the
            // support check.
            if (trackGroups != lastSeenTrackGroupArray) {
                com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    // 2: video, 1: audio; support level 1: unsupported
                    if (mappedTrackInfo.getTrackTypeRendererSupport(2) == 1) {
                        showToastResId(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTrackTypeRendererSupport(1) == 1) {
                        showToastResId(R.string.error_unsupported_audio);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }

        }
    }

    // ~ Internal methods

    // User controls

    private void updateTrackButtons() {
        // Debug builds only. The row is rebuilt from scratch: the retry button goes in first, and
        // each track button is inserted just before the last child, so the track buttons follow
        // renderer order and retry ends up last.
        if (WipApplication.DEBUG) {
            controlsRoot.removeAllViews();

            retryButton.setVisibility(needsPrepare ? VISIBLE : GONE);
            controlsRoot.addView(retryButton);

            if (player != null) {
                com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    for (int i = 0; i < mappedTrackInfo.length; i++) {
                        if (mappedTrackInfo.getTrackGroups(i).length != 0) {
                            Button mappedTrackButton = new Button(getContext());
                            int label;
                            // Renderer types 1, 2 and 3 get the audio, video and text labels;
                            // other types get no button.
                            switch (player.getRendererType(i)) {
                                case 1:
                                    label = R.string.audio;
                                    break;
                                case 2:
                                    label = R.string.video;
                                    break;
                                case 3:
                                    label = R.string.text;
                                    break;
                                default:
                                    continue;
                            }
                            mappedTrackButton.setText(label);
                            // The renderer index kept in the tag is read back in onClick to choose
                            // which renderer the dialog edits.
                            mappedTrackButton.setTag(i);
                            mappedTrackButton.setOnClickListener(clickListener);
                            controlsRoot.addView(mappedTrackButton, controlsRoot.getChildCount() - 1);
                        }
                    }
                }
            }
        }
    }

    private class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Retry runs preparePlayer again; since needsPrepare is set, the existing player is
            // prepared with the current URI and saved position.
            if (view == retryButton) {
                preparePlayer();
            } else if (view.getParent() == controlsRoot) {
                // The dialog opens only while mapped track info exists, and gets the button's
                // label and renderer index.
                if (trackSelector.getCurrentMappedTrackInfo() != null) {
                    eventLogger.showSelectionDialog(getContext(), ((Button) view).getText(),
                            trackSelector.getCurrentMappedTrackInfo(), (Integer) view.getTag());
                }
            }
        }
    }

    /**
     * The row shows in debug builds only.
     */
    private void updateControlsVisibility() {
        if (WipApplication.DEBUG) {
            controlsRoot.setVisibility(View.VISIBLE);
        } else {
            controlsRoot.setVisibility(View.GONE);
        }
    }

    private class ControllerVisibilityListener implements com.google.android.exoplayer2.ui.PlaybackControlView.VisibilityListener {

        @Override
        public void onVisibilityChange(int visibility) {
            // The row hides along with the controller, but shows with it only in debug builds.
            if (visibility == View.VISIBLE) {
                if (WipApplication.DEBUG) {
                    controlsRoot.setVisibility(visibility);
                } else {
                    controlsRoot.setVisibility(View.GONE);
                }
            } else {
                controlsRoot.setVisibility(visibility);
            }
        }
    }

    // ~ User controls

    // Utilities

    private void showToastResId(int resId) {
        showToast(getContext().getString(resId));
    }

    /**
     * Long toast on the view's context; used for DRM setup failures, decoder errors and
     * unsupported tracks.
     */
    private void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    // Player options

    public static boolean preferExtensions = false;
    /**
     * Static options read only when preparePlayer builds a new player, so a change applies to the
     * next player built by any card and not to a running one.
     */
    public static boolean extensionsOnly = false;
    /**
     * Null means no DRM; otherwise it must be text that UUID.fromString can parse.
     */
    public static String drmSchemeUuidString = null;
    public static String drmLicenseUrl = "";
    /**
     * Flat array of alternating header names and values for license requests;
     * buildDrmSessionManager skips an odd final entry.
     */
    public static String[] drmKeyRequestProperties = null;

}
