/*
 * Shows one media item as a playable card on a stack. In session mode it lets the user swipe or
 * tap like and dislike to rate that item, then moves the next card to the front. Two slots,
 * foreground and background, each hold an id string, a managed Realm Media and a card view. A
 * media is looked up in Realm first and then fetched from the server, and each slot's Realm change
 * listener redraws its card through onPermissionResult. After a feeling is posted in session mode,
 * the background media moves to the foreground, the background slot is cleared and loadBackground2
 * requests a new media that excludes the current one. Comments for the foreground media are
 * followed through a sorted Realm query while a server fetch fills Realm and supplies the total
 * count.
 */
package com.cylalia.savarin.app.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.design.widget.CollapsingToolbarLayout;
import be.zalbefen.android.utils.os.OsUtils;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.fragments.ReportDialogFragment;
import com.cylalia.savarin.app.models.Comment;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.SponsoredSession;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.CommentInline;
import com.cylalia.savarin.app.views.widgets.MediaCardPlay;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import retrofit2.Call;

/**
 * Throughout the class the boolean adhoc selects the foreground slot when true and the background
 * slot when false. That choice covers the media id, the Media object, the change listener and the
 * card position.
 */
public class MediaActivity extends AuthActivity {

    /**
     * Opens a single media by its id string; the session extra is absent, so onCreate reads
     * session mode as false.
     */
    public static Intent createIntent(Context context, String mediaId) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(Extras.media_id, mediaId);
        return intent;
    }

    /**
     * Opens session mode starting from an optional media id. onCreate joins the genre and context
     * arrays into comma lists, and a radius above 0 later selects the area-based session query
     * over the flag-based one.
     */
    public static Intent createSessionIntent(Context context, String startingMediaId, boolean sessionMode, int sessionGeoFilterMode, String sessionFlag, float sessionRadius, String[] genres, String[] contexts) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra(Extras.media_id, startingMediaId);
        intent.putExtra(Extras.session, sessionMode);
        intent.putExtra(Extras.sessionGeoFilterMode, sessionGeoFilterMode);
        intent.putExtra(Extras.SessionFlag, sessionFlag);
        intent.putExtra(Extras.SessionArea, sessionRadius);
        intent.putExtra(Extras.SessionGenres, genres);
        intent.putExtra(Extras.SessionContexts, contexts);
        return intent;
    }

    /**
     * Preference keys that record whether the explanation dialog for a good or a weak swipe has
     * already been shown; confirmFeeling sets each one the first time that sign is used.
     */
    private static class Preferences {
        static final String weakFeelingExpressed = "MediaActivity$Preferences.weakFeelingExpressed";
        static final String goodFeelingExpressed = "MediaActivity$Preferences.goodFeelingExpressed";
    }

    /**
     * Intent extra keys. The media_id extra holds either a plain id string or a Uri; onCreate
     * treats a Uri as a sponsored session link.
     */
    private static class Extras {
        static final String media_id = "MediaActivity$Intent.media_id";
        static final String session = "MediaActivity$session";
        static final String sessionGeoFilterMode = "MediaActivity$Intent.sessionGeoFilterMode";
        static final String SessionFlag = "MediaActivity$Intent.SessionFlag";
        static final String SessionArea = "MediaActivity$Intent.SessionArea";
        static final String SessionGenres = "MediaActivity$Intent.SessionGenres";
        static final String SessionContexts = "MediaActivity$Intent.SessionContexts";
    }

    /**
     * Id of the foreground media as the string form of its Realm long id; null while the
     * foreground slot is empty, and in session mode before the first media is drawn.
     */
    private String mediaId;
    /**
     * Id of the background media; loadBackground2 only requests a new background while this is
     * null.
     */
    private String backgroundMediaId;
    /**
     * Set at the end of onCreate and cleared by the first authenticated onResume, so the full load
     * runs once and not on every resume.
     */
    private boolean needsReload;

    /**
     * Managed Realm objects currently shown; each has the matching slot listener attached while it
     * is set.
     */
    private Media foregroundMedia;
    private Media backgroundMedia;

    /**
     * Only set from a sponsored session Uri; it is sent with each feeling and triggers the
     * sponsored session styling in onResume.
     */
    private String sponsoredSessionId;
    private boolean isSessionMode = false;
    /**
     * Created lazily by changeListener and kept so that the same instance that was added can later
     * be removed.
     */
    private RealmChangeListener<Media> foregroundListener;
    private RealmChangeListener<Media> backgroundListener;

    private FrameLayout mediasStack;
    private View upButton;
    private ImageView likeButton;
    private ImageView dislikeButton;
    private View moreButton;
    private View moreExtraButton;
    private View controlsZone;
    private LinearLayout commentsGroup;
    private TextView commentView;
    private TextView titleView;
    private CommentInline descriptionView;
    private TextView stackPlaceholder;
    private View participateButton;
    private TextView viewsCountText;

    /**
     * Redraws the comment preview whenever the Realm comment results for the current media change,
     * including after fetchComments stores new rows.
     */
    RealmChangeListener<RealmResults<Comment>> commentsChangeListener = new RealmChangeListener<RealmResults<Comment>>() {
        @Override
        public void onChange(RealmResults<Comment> element) {
            updateComments();
        }
    };
    private RealmResults<Comment> comments;
    /**
     * Total comment count reported by the server for the current media; null until that reply
     * arrives, in which case the local row count is shown.
     */
    private Integer commentsTotal;

    private String sessionFlag;
    /**
     * Radius for session queries; a value above 0 makes requestMedia send it (cast to int) instead
     * of sessionFlag.
     */
    private float sessionArea;
    private String sessionGenres;
    private String sessionContexts;
    private String filterHashtag;
    /**
     * Cards ordered from back to front: the last entry is the foreground card and the one before
     * it the background card. New cards are inserted at index 0 here and in mediasStack so both
     * keep the same order.
     */
    private LinkedList<MediaCardPlay> cards = new LinkedList<>();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        logoutOnCancel = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);

        mediasStack = (FrameLayout) findViewById(R.id.medias_stack);
        likeButton = (ImageView) findViewById(R.id.button_like);
        dislikeButton = (ImageView) findViewById(R.id.button_dislike);
        moreButton = (View) findViewById(R.id.button_more);
        commentsGroup = (LinearLayout) findViewById(R.id.group_comments);
        commentView = (TextView) findViewById(R.id.comment);
        titleView = (TextView) findViewById(R.id.activityTitle);
        descriptionView = (CommentInline) findViewById(R.id.description);
        upButton = (View) findViewById(R.id.button_up);
        controlsZone = (View) findViewById(R.id.zone_controls);
        stackPlaceholder = (TextView) findViewById(R.id.text_stack_placeholder);
        participateButton = (View) findViewById(R.id.button_participate);
        moreExtraButton = (View) findViewById(R.id.button_more_extra);
        viewsCountText = (TextView) findViewById(R.id.views_count_text);

        final ButtonClickListener buttonClickListener = new ButtonClickListener();
        likeButton.setOnClickListener(buttonClickListener);
        dislikeButton.setOnClickListener(buttonClickListener);
        moreButton.setOnClickListener(buttonClickListener);
        commentView.setOnClickListener(buttonClickListener);
        upButton.setOnClickListener(buttonClickListener);
        participateButton.setOnClickListener(buttonClickListener);
        moreExtraButton.setOnClickListener(buttonClickListener);

        // A Uri in the media_id extra marks a sponsored session link: its query parameters give
        // the session id and hashtag filter, no starting media is set and session mode is forced
        // on.
        Intent intent = getIntent();
        if (intent.hasExtra(Extras.media_id) && intent.getParcelableExtra(Extras.media_id) != null) {
            Uri uri = intent.getParcelableExtra(Extras.media_id);
            sponsoredSessionId = uri.getQueryParameter("sponsored_session_id");
            mediaId = null;
            filterHashtag = uri.getQueryParameter("filter_hashtag");
            sessionArea = 0f;
            sessionFlag = null;
            sessionGenres = null;
            sessionContexts = null;
            this.isSessionMode = true;
        } else {
            this.isSessionMode = intent.getBooleanExtra(Extras.session, false);
            if (this.isSessionMode) {
                sessionFlag = intent.getStringExtra(Extras.SessionFlag);
                sessionArea = intent.getFloatExtra(Extras.SessionArea, 0);
                // Joins the array into one comma list, for example {"rock","jazz"} gives
                // "rock,jazz"; an empty array gives an empty string because the trailing comma is
                // only removed when something was appended.
                String[] genres = intent.getStringArrayExtra(Extras.SessionGenres);
                if (genres != null) {
                    StringBuilder g = new StringBuilder();
                    for (String s : genres) {
                        g.append(s).append(",");
                    }
                    if (g.length() > 0) {
                        g.deleteCharAt(g.length() - 1);
                    }
                    sessionGenres = g.toString();
                }

                String[] contexts = intent.getStringArrayExtra(Extras.SessionContexts);
                if (contexts != null) {
                    StringBuilder c = new StringBuilder();
                    for (String s : contexts) {
                        c.append(s).append(",");
                    }
                    if (c.length() > 0) {
                        c.deleteCharAt(c.length() - 1);
                    }
                    sessionContexts = c.toString();
                }
            }
            // A view intent can override the extra: the id is the text after "medias/" (7
            // characters) up to the next slash, so a path ending in "medias/42/comments" yields
            // "42".
            mediaId = intent.getStringExtra(Extras.media_id);
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                String url = intent.getData().toString();
                int medias = url.indexOf("medias/");
                if (medias >= 0) {
                    mediaId = url.substring(medias + 7);
                    int slash = mediaId.indexOf("/");
                    if (slash > 0) {
                        mediaId = mediaId.substring(0, slash);
                    }
                }
            }
        }

        if (isSessionMode) {
            titleView.setText("Tunebox Session");
        } else {
            titleView.setText(R.string.wip_music);
        }

        // Clears the foreground slot and draws it once before any data loads; a card is only
        // created here when a media id is already known.
        setMediaInternal2(null, true);
        onPermissionResult(true);
        // The actual loading waits for onResume, where authentication is checked.
        needsReload = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the load only once and only for an authenticated user. It resets the foreground
        // slot, draws it, then starts the Realm and server lookups and the comment subscription
        // for the current id.
        if (WipAuth.isAuthenticated() && needsReload) {
            needsReload = false;

            setMediaInternal2(null, true);
            onPermissionResult(true);
            onLocationSettingsResult(true);
            refreshComments(mediaId);

            // A background card is only prepared when the foreground id is already known;
            // otherwise loadMediaFromServer calls loadBackground2 after the first session media
            // arrives.
            if (mediaId != null) {
                loadBackground2();
            }
            // The sponsored session styling is applied only after the server returns a non-null
            // session.
            if (sponsoredSessionId != null) {
                WipApi.getApi().getSponsoredSession(sponsoredSessionId, sessionFlag, filterHashtag, null, null).enqueue(new ApiCallback<Wrapper<SponsoredSession>>(this) {
                    @Override
                    public void onSuccess(Wrapper<SponsoredSession> wrapper) {
                        if (wrapper != null && wrapper.data() != null) {
                            applySponsoredSession(wrapper.data());
                        }
                    }
                });
            }
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        return MainActivity.createTabIntent(this, 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the cached listener instances that were added in setMediaInternal2 and
        // subscribeComments, so Realm stops calling into the destroyed activity.
        if (foregroundMedia != null) {
            foregroundMedia.removeChangeListener(changeListener(true));
            foregroundMedia = null;
            foregroundListener = null;
        }
        if (backgroundMedia != null) {
            backgroundMedia.removeChangeListener(changeListener(false));
            backgroundMedia = null;
            backgroundListener = null;
        }
        if (comments != null) {
            comments.removeChangeListener(commentsChangeListener);
            comments = null;
        }
    }

    ///
    /// MENU
    ///

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_media, menu);

        // Viewers who are not the owner, or any viewer when the owner is unknown, get comment and
        // report; the owner gets edit and delete. Share is shown in both cases.
        if (foregroundMedia == null || foregroundMedia.realmGet$owner_id() == null || !WipAuth.isCurrentUserId(foregroundMedia.realmGet$owner_id())) {
            showMenuItem(menu, R.id.menu_itm_comment);
            showMenuItem(menu, R.id.menu_itm_report);
        } else {
            showMenuItem(menu, R.id.menu_itm_edit);
            showMenuItem(menu, R.id.menu_itm_delete);
        }
        showMenuItem(menu, R.id.menu_itm_share);
    }

    /**
     * Makes an item from the inflated menu visible, skipping ids that the menu does not contain.
     */
    private void showMenuItem(ContextMenu menu, int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.menu_itm_comment:
                actionComment(item.getActionView());
                break;

            case R.id.menu_itm_delete:
                actionDelete(item.getActionView());
                break;

            case R.id.menu_itm_edit:
                actionEdit(item.getActionView());
                break;

            case R.id.menu_itm_report:
                // Reports the current foreground media id.
                ReportDialogFragment.showReport(this, "media", mediaId);
                break;

            case R.id.menu_itm_share:
                actionShare(item.getActionView());
                break;

            default:
                handled = super.onContextItemSelected(item);
                break;
        }
        return handled;
    }


    /**
     * Styles the screen for a sponsored session. The brand logo replaces the title, a tap on the
     * logo shows the session conditions, and the toolbar and scrim colors come from primary_color.
     */
    private void applySponsoredSession(final SponsoredSession sponsoredSession) {
        titleView.setText(sponsoredSession.brand_logo_url);
        titleView.setVisibility(View.GONE);

        ImageView view = (ImageView) findViewById(R.id.sponsored_session_brand_logo);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConditions(sponsoredSession.conditions);
            }
        });
        Glide.with(this).load(sponsoredSession.brand_logo_url).into(view);

        // primary_color must be a string Color.parseColor accepts, such as a #RRGGBB value, or
        // parseColor throws.
        findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(sponsoredSession.primary_color));
        // Authenticated artists get the participate button, and the extra more button replaces the
        // regular one.
        if (WipAuth.isAuthenticated() && WipAuth.hasStatus("artist")) {
            participateButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            moreExtraButton.setVisibility(View.VISIBLE);
        }

        ((CollapsingToolbarLayout) findViewById(R.id.collapsingAppBarLayout)).setStatusBarScrimColor(Color.parseColor(sponsoredSession.primary_color));
        ((CollapsingToolbarLayout) findViewById(R.id.collapsingAppBarLayout)).setContentScrimColor(Color.parseColor(sponsoredSession.primary_color));
    }

    /**
     * Requests a new background media, but only in session mode, with a foreground id known and
     * the background slot free. It clears the background slot, tries Realm and the server, and
     * draws whatever card exists.
     */
    public void loadBackground2() {
        if (WipApplication.DEBUG) Log.i("Tunebox", "MediaActivity#loadBackground()");

        if (isSessionMode && mediaId != null && backgroundMediaId == null) {
            setMediaInternal2(null, false);
            onLocationSettingsResult(false);
            onPermissionResult(false);
        }
    }


    /**
     * Returns the card for the given position of the stack, creating it behind the others when allowed.
     * The foreground card is the last of the list, the background card the one before it.
     *
     * @param adhoc  to know if this card will be displayed at the front or at the back
     * @param create if a card can be created, it will when there is no already existing card for the given adhoc parameter
     * @return the card matching the given parameters
     */
    private MediaCardPlay obtainCard(boolean adhoc, boolean create) {
        // The foreground card is at size - 1 and the background card at size - 2. With one card,
        // the background position is -1, so a new card is created behind the existing one.
        int position = cards.size() - (adhoc ? 1 : 2);
        MediaCardPlay card = position >= 0 ? cards.get(position) : null;
        if (card == null && create) {
            card = new MediaCardPlay(this);
            // Inserting at index 0 puts the new card behind all others in the FrameLayout drawing
            // order and at the front of the list, keeping both orders aligned.
            mediasStack.addView(card, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cards.add(0, card);

            // A foreground card gets rotation 0; a background card gets a random tilt of 3 to 6
            // degrees to the left or right, so the stack looks piled.
            float rotation = (adhoc ? 0 : ((float) Math.random() * 3) + 3) * (Math.random() > 0.5 ? -1f : 1f);
            card.setAlpha(0);
            card.animate()
                    .alpha(1f)
                    .setListener(new AnimatorListenerAdapter() {})
                    .rotation(rotation)
                    .start();
        }
        return card;
    }

    /**
     * Shows the foreground or background media in its card; for the foreground one,
     * also updates the description, the feeling controls, the views count and the comments.
     */
    private void onPermissionResult(boolean adhoc) {
        // Network and Realm callbacks can arrive after the activity is gone, so drawing stops
        // here.
        if (OsUtils.isDestroyed(this)) {
            return;
        }

        // A card is only created when the slot has an id to show. An empty session slot therefore
        // leaves no card, and card stays null when none exists.
        MediaCardPlay card = obtainCard(adhoc, (adhoc ? mediaId : backgroundMediaId) != null);

        if (adhoc) {
            Media media = this.foregroundMedia;
            if (card != null) {
                card.setMedia(media);

                card.clearAnimation();
                card.animate()
                        .rotation(0)
                        .alpha(1f)
                        .setDuration(150).start();

                card.setAutoPlay(true);
            }
            if (media != null) {
                this.commentView.setVisibility(View.VISIBLE);
                this.descriptionView.setVisibility(View.VISIBLE);

                descriptionView.setUser(media.realmGet$owner());
                descriptionView.setCommentText(media.realmGet$description());
                // Rating controls are hidden once the user has expressed a feeling or when the
                // user owns the media.
                if (media.realmGet$self_feeling() != null || WipAuth.isCurrentUserId(media.realmGet$owner_id())) {
                    setControlsVisible(false);
                } else {
                    setControlsVisible(true);
                }

                // Attaches the swipe gesture to the foreground card only; background cards cannot
                // be dragged.
                enableSwipe(card);

                // The views counter appears only when counters and the views value are both
                // present.
                if (media.realmGet$counters() != null && media.realmGet$counters().realmGet$views() != null) {
                    viewsCountText.setText(String.valueOf(media.realmGet$counters().realmGet$views()));
                    viewsCountText.setVisibility(View.VISIBLE);
                } else {
                    viewsCountText.setVisibility(View.GONE);
                }

            } else {
                // With no foreground media, the comment link and description are cleared and the
                // controls hidden.
                viewsCountText.setVisibility(View.GONE);
                this.commentView.setVisibility(View.GONE);
                this.descriptionView.setText(null);
                setControlsVisible(false);
            }

            // Refreshes the comment preview on every foreground redraw, because the media change
            // may have replaced the comment results.
            updateComments();

        } else {
            // The background card is shown without auto play so only the foreground card plays.
            if (card != null) {
                card.setMedia(backgroundMedia);
                card.setAutoPlay(false);
            }
        }
    }

    /**
     * Loads the slot's media only while its object is missing. The Realm lookup can fill the slot
     * at once, and the server reply later updates or fills it.
     */
    private void onLocationSettingsResult(boolean adhoc) {
        Media media = adhoc ? foregroundMedia : backgroundMedia;
        if (media == null) {
            // first try to retrieve a declared media
            loadMediaFromRealm(adhoc);

            // then fetch it from the server
            loadMediaFromServer(adhoc);
        }
    }

    /**
     * Clears the total first so that an old media's count is not shown for the new one while its
     * fetch is pending.
     */
    private void refreshComments(String mediaId) {
        commentsTotal = null;
        subscribeComments(mediaId);
        fetchComments(mediaId);
    }

    private void subscribeComments(final String mediaId) {
        // The listener is removed from the old results before replacing them, so an earlier
        // media's comments cannot trigger redraws.
        if (this.comments != null) {
            this.comments.removeChangeListener(this.commentsChangeListener);
        }
        if (mediaId == null) {
            this.comments = null;
        } else {
            Realm realm = RealmManager.getRealm();
            // Newest comments come first, which is the order the three preview rows show.
            RealmResults<Comment> comments = realm.where(Comment.class).equalTo("media_id", mediaId).findAllSorted("created_at", Sort.DESCENDING);
            comments.addChangeListener(this.commentsChangeListener);
            this.comments = comments;
            this.updateComments();
        }
    }

    /**
     * Shows the comment link text and up to three preview rows. With 0 rows the text invites a
     * first comment; otherwise the plural uses the server total when known, else the local count.
     * Two cached rows with no total show the count 2, and a later total of 17 shows 17.
     */
    private void updateComments() {
        if (this.comments == null) {
            commentsGroup.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
        } else {
            commentsGroup.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
            if (this.comments.size() == 0) {
                commentView.setText(R.string.comments_post_first);
            } else if (commentsTotal == null) {
                commentView.setText(getResources().getQuantityString(R.plurals.comments_post_answer, this.comments.size(), this.comments.size()));
            } else {
                commentView.setText(getResources().getQuantityString(R.plurals.comments_post_answer, commentsTotal, commentsTotal));
            }

            // Assumes commentsGroup has at least three CommentInline children; rows 0 to 2 are
            // filled from the newest comments and any rows without a comment are hidden.
            int i = 0;
            Iterator<Comment> iterator = comments.iterator();
            while (i < 3 && iterator.hasNext()) {
                final Comment comment = iterator.next();
                final CommentInline inline = (CommentInline) commentsGroup.getChildAt(i);
                inline.setVisibility(View.VISIBLE);
                inline.setCommentText(comment);
                i++;
            }
            while (i < 3) {
                commentsGroup.getChildAt(i).setVisibility(View.GONE);
                i++;
            }
        }
    }

    /**
     * Requests at most three comments with their authors for the given media and stores them in
     * Realm, which triggers the results listener.
     */
    private void fetchComments(String mediaId) {
        if (mediaId == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("count_max", "3");
        final String id = mediaId;
        WipApi.getApi().getMediaComments(mediaId, "id,text,created_at,media_id,user_id,user{id,display_name,avatar_url,status}", params)
                .enqueue(new ApiCallback<Wrapper<com.google.gson.JsonArray>>(this) {
                    @Override
                    public void onSuccess(Wrapper<com.google.gson.JsonArray> wrapper) {
                        RealmManager.storeAll(Comment.class, wrapper.data());
                        // The total is only applied if the user is still on the same media, since
                        // the reply can arrive after a swipe has changed mediaId.
                        if (id.equals(MediaActivity.this.mediaId)) {
                            MediaActivity.this.commentsTotal = wrapper.pagination().getTotalCount();
                            MediaActivity.this.updateComments();
                        }
                    }
                });
    }

    /**
     * Ids are kept as strings but stored in Realm as longs, so the id is parsed before the query.
     * When no media is found, the slot stays empty and only the server request can fill it.
     */
    private void loadMediaFromRealm(boolean adhoc) {
        String mediaId = adhoc ? this.mediaId : backgroundMediaId;
        if (mediaId == null) {
            if (WipApplication.DEBUG)
                Log.i("Tunebox", "MediaActivity#loadLocalMedia(" + adhoc + ") ... cannot load local null id");
            return;
        }
        Realm realm = RealmManager.getRealm();
        Media media = realm.where(Media.class).equalTo("id", Formatter.parseLong(mediaId)).findFirst();
        if (media != null) {
            if (WipApplication.DEBUG)
                Log.i("Tunebox", "MediaActivity#loadLocalMedia(" + adhoc + ") media (" + mediaId + ") was found");
            setMedia2(media, adhoc);
        } else {
            if (WipApplication.DEBUG)
                Log.i("Tunebox", "MediaActivity#loadLocalMedia(" + adhoc + ") media (" + mediaId + ") was NOT found");
        }
    }

    /**
     * Without an id, the server draws a session media. For the background slot, excludedId is the
     * foreground id so the same media is not drawn twice.
     */
    private void loadMediaFromServer(final boolean adhoc) {
        final String requestedId = adhoc ? this.mediaId : backgroundMediaId;
        final String excludedId = adhoc ? null : this.mediaId;
        // A background request with neither a requested nor an excluded id is skipped, so no
        // session draw runs before a foreground media exists.
        if (!adhoc && requestedId == null && excludedId == null) {
            if (WipApplication.DEBUG)
                Log.i("Tunebox", "MediaActivity#loadLocalMedia() ... cannot load session background media if the foreground media is not defined");
            return;
        }
        if (WipApplication.DEBUG)
            Log.i("Tunebox", "MediaActivity#loadLocalMedia() will load foreground ? " + adhoc + " => mediaId = " + requestedId);
        requestMedia(requestedId, excludedId).enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
            @Override
            public void onSuccess(Wrapper<JsonObject> wrapper) {
                // A null reply shows the empty-stack placeholder.
                if (wrapper == null) {
                    MediaActivity.this.stackPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    // The JSON is written to Realm inside a transaction, updating the row if one
                    // with the same id already exists.
                    Realm realm = RealmManager.getRealm();
                    realm.beginTransaction();
                    final Media media = realm.createOrUpdateObjectFromJson(Media.class, wrapper.data().toString());
                    realm.commitTransaction();
                    if (WipApplication.DEBUG)
                        Log.i("Tunebox", "MediaActivity#loadLocalMedia() loaded media " + media);

                    // Only the id crosses to the posted task; the task re-queries the object on
                    // the main looper, where setMedia2 requires it to run.
                    final String idString = Formatter.longToString(media.realmGet$id());
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Realm realm = RealmManager.getRealm();
                            Media realmMedia = realm.where(Media.class).equalTo("id", Formatter.parseLong(idString)).findFirst();

                            // A session draw with no requested id fills the foreground if it is
                            // empty and then asks for a background. Otherwise it fills an empty
                            // background, or drops the media when both slots are taken.
                            if (requestedId == null) {
                                if (mediaId == null) {
                                    setMedia2(realmMedia, true);
                                    loadBackground2();
                                } else if (backgroundMediaId == null) {
                                    setMedia2(realmMedia, false);
                                } else if (WipApplication.DEBUG) {
                                    Log.i("Tunebox", "MediaActivity#loadLocalMedia() loaded media will not be set since it was in session and no position is free");
                                }
                            } else if (idString.equals(mediaId) && foregroundMedia == null) {
                                setMedia2(realmMedia, true);
                            } else if (idString.equals(backgroundMediaId) && backgroundMedia == null) {
                                setMedia2(realmMedia, false);
                            } else if (WipApplication.DEBUG) {
                                Log.i("Tunebox", "MediaActivity#loadLocalMedia() loaded media will not be set since no position match or no matching position is unsed");
                            }
                        }
                    });
                    // Closes the Realm opened for the write; the posted task obtains its own
                    // Realm.
                    RealmManager.closeRealm(realm);
                }
            }
        });
    }

    /**
     * Builds the server call without sending it. A requested id fetches that media; without one, a
     * session media is drawn using the area radius when it is above 0 or the flag otherwise, plus
     * genres, contexts, hashtag and the excluded id. All three variants ask for the same field
     * list.
     */
    private Call<Wrapper<JsonObject>> requestMedia(String requestedId, String excludedId) {
        Call<Wrapper<JsonObject>> request;
        if (requestedId == null) {
            if (this.sessionArea > 0) {
                request = WipApi.getApi().getMediaInSession(null, null,
                        null, (int) this.sessionArea, sessionGenres, sessionContexts, filterHashtag, excludedId,
                        "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title," +
                                "owner_id,owner{display_name,avatar_url,status}");
            } else {
                request = WipApi.getApi().getMediaInSession(null, null,
                        sessionFlag, null, sessionGenres, sessionContexts, filterHashtag, excludedId,
                        "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title," +
                                "owner_id,owner{display_name,avatar_url,status}");
            }
        } else {
            request = WipApi.getApi().getMediaRealm(requestedId, "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title," +
                    "owner_id,owner{display_name,avatar_url,status}");
        }
        return request;
    }

    /**
     * Public entry point for putting a media into a slot. It swaps the object and its listener,
     * records the id, reloads comments when the foreground id changed, and redraws the slot.
     */
    public void setMedia2(Media media, boolean adhoc) {
        if (WipApplication.DEBUG)
            Log.i("Tunebox", "MediaActivity#setMedia(media ? " + (media != null) + ", " + adhoc + ")");

        // Realm objects are confined to the thread that loaded them, and the views are updated
        // here, so any other thread is rejected.
        if (!RealmManager.isMainThread()) {
            throw new IllegalThreadStateException("You can only set Media on main thread");
        }
        // A null media is allowed and empties the slot; an unmanaged or deleted object is rejected
        // because listeners can only be attached to valid managed objects.
        if (media != null && (!media.isManaged() || !media.isValid())) {
            throw new IllegalStateException("You can only set valid managed Realm medias");
        }
        setMediaInternal2(media, adhoc);

        String mediaId = media == null ? null : Formatter.longToString(media.realmGet$id());
        String previousMediaId = adhoc ? this.mediaId : backgroundMediaId;
        // A null id always counts as changed. Moving the foreground from "12" to "34" reloads
        // comments, while setting "12" again does not.
        boolean mediaIdChanged = mediaId == null || !mediaId.equals(previousMediaId);
        if (adhoc) {
            this.mediaId = mediaId;
        } else {
            backgroundMediaId = mediaId;
        }

        if (adhoc && mediaIdChanged) {
            refreshComments(mediaId);
        }
        onPermissionResult(adhoc);
    }

    /**
     * Moves the change listener from the slot's old media to the new one and stores it, without
     * touching ids or views other than the title. Outside session mode, the title shows the media
     * title when it is not empty.
     */
    private void setMediaInternal2(Media media, boolean adhoc) {
        if (media == null) {
            Log.i("Tunebox", "MediaActivity#setMediaInternal(null, " + adhoc + ")");
        }
        Media oldmedia = adhoc ? this.foregroundMedia : backgroundMedia;
        if (oldmedia != null) {
            oldmedia.removeChangeListener(changeListener(adhoc));
        }
        if (adhoc) {
            foregroundMedia = media;
            if (!isSessionMode && media != null && media.isValid() && media.realmGet$title() != null && media.realmGet$title().length() > 0) {
                titleView.setText(media.realmGet$title());
            } else {
                titleView.setText(R.string.wip_music);
            }
        } else {
            backgroundMedia = media;
        }
        if (media != null) {
            media.addChangeListener(changeListener(adhoc));
        }
    }

    /**
     * Returns the slot's cached listener, creating it once, so the add and remove calls always
     * pass the same instance.
     */
    private RealmChangeListener<Media> changeListener(final boolean adhoc) {
        RealmChangeListener<Media> listener = adhoc ? this.foregroundListener : backgroundListener;
        if (listener == null) {
            listener = new RealmChangeListener<Media>() {
                @Override
                public void onChange(Media media) {
                    // A deleted media becomes invalid; the slot reference is dropped before the
                    // redraw so the card shows the empty state instead of reading a dead object.
                    if (!media.isValid()) {
                        if (adhoc) {
                            foregroundMedia = null;
                        } else {
                            backgroundMedia = null;
                        }
                    }
                    onPermissionResult(adhoc);
                }
            };
            if (adhoc) {
                foregroundListener = listener;
            } else {
                backgroundListener = listener;
            }
        }
        return listener;
    }

    private void setControlsVisible(boolean visible) {
        controlsZone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Attaches the swipe listener once per card in session mode. The clickable flag marks cards
     * already set up and also makes the card consume touch events so later gesture events reach
     * the listener.
     */
    private void enableSwipe(MediaCardPlay card) {
        if (isSessionMode && !card.isClickable()) {
            card.setClickable(true);
            card.setOnTouchListener(new SwipeTouchListener());
        }
    }

    /**
     * Routes every button to its action. Like and dislike post directly with the topmost child of
     * the stack as the card, skipping the first-swipe confirmation.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == likeButton) {
                setControlsVisible(false);
                postFeeling2(1, (MediaCardPlay) mediasStack.getChildAt(mediasStack.getChildCount() - 1));

            } else if (v == dislikeButton) {
                setControlsVisible(false);
                postFeeling2(-1, (MediaCardPlay) mediasStack.getChildAt(mediasStack.getChildCount() - 1));

            } else if (v == upButton) {
                onNavigateUp();

            } else if (v == moreButton || v == moreExtraButton) {
                // The more menu only opens when a foreground media is set.
                if (foregroundMedia != null) {
                    actionMore(v);
                }

            } else if (v == commentView) {
                actionComment(v);

            } else if (v == participateButton) {
                actionParticipate(v);
            }
        }
    }

    /**
     * On the first swipe of each sign, explains what the swipe does before posting. The preference
     * is saved before the dialog is answered, so later swipes of that sign post immediately even
     * if this one was cancelled.
     */
    private void confirmFeeling(final int value, final MediaCardPlay card) {
        if (prefs.getBoolean(value > 0 ? Preferences.goodFeelingExpressed : Preferences.weakFeelingExpressed, false)) {
            postFeeling2(value, card);

        } else {
            prefs.edit().putBoolean(value > 0 ? Preferences.goodFeelingExpressed : Preferences.weakFeelingExpressed, true).apply();
            new AlertDialog.Builder(this)
                    .setMessage(value > 0 ? R.string.alert_swipe_good_feeling : R.string.alert_swipe_weak_feeling)
                    .setPositiveButton(value > 0 ? R.string.alert_swipe_good_feeling_ok : R.string.alert_swipe_weak_feeling_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            postFeeling2(value, card);
                        }
                    })
                    .setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
                        // Cancelling returns the dragged card to its rest position and rotation.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            card.animate()
                                    .translationX(0)
                                    .translationY(0)
                                    .rotation(0)
                                    .alpha(1)
                                    .setDuration(150)
                                    .setListener(new AnimatorListenerAdapter() {}).start();
                        }
                    }).create().show();
        }
    }

    /**
     * Records a feeling of 1 or -1 for the foreground media. In session mode it throws the card
     * off screen, promotes the background media and then requests a new background. Nothing
     * happens without a foreground media.
     */
    private void postFeeling2(final int feeling, final MediaCardPlay card) {
        if (WipApplication.DEBUG)
            Log.i("Tunebox", "MediaActivity::postFeeling(" + feeling + ", " + (card != null) + ")");

        if (foregroundMedia == null) {
            return;
        }
        // The call is built now, while mediaId still names the rated media, because the session
        // swap below replaces mediaId before the call is sent.
        Call<Wrapper<JsonObject>> postFeeling = WipApi.getApi().createMediaFeeling(mediaId, feeling, sponsoredSessionId, "self_feeling");
        // After a positive feeling for an owner the user does not follow (a false value, not
        // null), the user is offered a follow; accepting subscribes and stores the updated user in
        // Realm off the main thread.
        if (feeling > 0 && foregroundMedia.realmGet$owner() != null && foregroundMedia.realmGet$owner().realmGet$followed_by_self() != null && !foregroundMedia.realmGet$owner().realmGet$followed_by_self()) {
            final long ownerId = foregroundMedia.realmGet$owner_id();
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_follow_good_feeling_title)
                    .setMessage(R.string.alert_follow_good_feeling_message)
                    .setPositiveButton(R.string.alert_follow_good_feeling_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WipApi.getApi().createUserSubscriptionRealm(ownerId, "id,counters{followers,subscriptions}")
                                    .enqueue(
                                            new ApiCallback<Wrapper<JsonObject>>(MediaActivity.this, true) {
                                                @Override
                                                protected void processInBackground(Wrapper<JsonObject> wrapper) {
                                                    RealmManager.store(User.class, wrapper.data());
                                                }

                                                @Override
                                                public void onSuccess(Wrapper<JsonObject> wrapper) {
                                                }
                                            }
                                    );
                        }
                    })
                    .setNegativeButton(R.string.general_action_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
        }

        if (isSessionMode && card != null) {
            // Gives the throw direction: 1 sends the card right and -1 sends it left.
            final int factor = feeling / Math.abs(feeling);

            card.clearAnimation();
            // Removing the card from the list first makes the former background card the last
            // entry, which is the foreground position, while its view stays on screen until the
            // throw animation ends.
            cards.remove(card);
            card.setOnTouchListener(null);
            card.animate()
                    .translationX(card.getWidth() * factor)
                    .rotation(factor * 45)
                    .alpha(0)
                    .setDuration(150)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The listener detaches itself before the view is removed from the
                            // stack.
                            animator.removeListener(this);
                            if (WipApplication.DEBUG)
                                Log.i("Tunebox", "MediaActivity#postFeeling(" + feeling + ", with card) animation ended");
                            mediasStack.removeView(card);
                        }
                    })
                    .start();
        }

        // The background media becomes the foreground and the background slot is emptied; with no
        // background id, no card is created for it.
        if (isSessionMode) {
            setMedia2(backgroundMedia, true);
            setMedia2(null, false);
        }

        // Both success and failure call onFeelingSaved, so the session always moves on to request
        // a new background. On failure a toast is shown and the error is marked as handled.
        postFeeling.enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
            @Override
            public void onSuccess(Wrapper<JsonObject> wrapper) {
                if (WipApplication.DEBUG) Log.i("Tunebox", "MediaActivity::postFeeling() success");
                RealmManager.store(Media.class, wrapper.data());
                onFeelingSaved();
            }

            @Override
            public boolean shouldSkipError(Call<Wrapper<JsonObject>> call) {
                Log.e("Tunebox", "MediaActivity::postFeeling(" + feeling + ") error");
                Toast.makeText(MediaActivity.this, "Failed to express feeling", Toast.LENGTH_SHORT).show();
                onFeelingSaved();
                return true;
            }
        });
    }

    /**
     * In session mode this fills the background slot freed by the swap.
     */
    private void onFeelingSaved() {
        if (WipApplication.DEBUG) Log.i("Tunebox", "MediaActivity#feelingSaved()");

        if (isSessionMode) {
            loadBackground2();
        }
    }

    /**
     * Shows the sponsored session conditions in a dialog with its own close button.
     */
    public void showConditions(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.part_sponsored_session_conditions, null);
        ((TextView) view.findViewById(R.id.text_conditions)).setText(text);
        final Dialog dialog = builder.setView(view).create();
        view.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The full-screen size is copied into a new attributes object and applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shares a text link to the current media through the system chooser. The document flag is
     * used from Lollipop on, and the older clear-when-reset flag before that.
     */
    public void actionShare(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sur tunebox.example !");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.tunebox.example/medias/" + mediaId);
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    /**
     * Editing and commenting need a foreground id; without one the action does nothing.
     */
    public void actionEdit(View view) {

        if (mediaId != null) {
            startActivity(EditMediaActivity.createEditIntent(MediaActivity.this, mediaId));
        }
    }

    /**
     * Asks for confirmation, deletes the media on the server, then removes every local row with
     * that id and closes the screen.
     */
    public void actionDelete(View view) {

        if (mediaId != null) {
            new AlertDialog.Builder(this)
                    .setMessage("Are you sure ?")
                    .setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is captured when the deletion is confirmed, so the Realm
                            // cleanup targets the media that was deleted.
                            final String id = mediaId;
                            WipApi.getApi().deleteMadia(id).enqueue(new ApiCallback<Wrapper<Comment>>(MediaActivity.this) {
                                @Override
                                public void onSuccess(Wrapper<Comment> wrapper) {
                                    Realm realm = RealmManager.getRealm();
                                    realm.beginTransaction();
                                    realm.where(Media.class).equalTo("id", Formatter.parseLong(id)).findAll().deleteAllFromRealm();
                                    realm.commitTransaction();
                                    RealmManager.closeRealm(realm);
                                    finish();
                                }
                            });
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.general_action_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public void actionComment(View view) {

        if (mediaId != null) {
            startActivity(CommentsActivity.createIntent(this, mediaId));
        }
    }

    /**
     * Opens media creation prefilled with the session hashtag filter, which is null outside
     * sponsored sessions.
     */
    public void actionParticipate(View view) {
        startActivity(EditMediaActivity.createHashtagIntent(this, filterHashtag));
    }

    /**
     * The context menu is registered only for this call and unregistered right after, so a long
     * press on the button does not open it.
     */
    public void actionMore(View view) {
        if (foregroundMedia != null && foregroundMedia.isValid()) {
            registerForContextMenu(view);
            openContextMenu(view);
            unregisterForContextMenu(view);
        } else {
            Toast.makeText(this, "Media null or no more valid", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns drags on a session card into like and dislike gestures. The card follows the finger
     * and tilts, the like and dislike buttons highlight past the threshold, and on release the
     * card is rated or snaps back.
     */
    private class SwipeTouchListener implements View.OnTouchListener {
        /**
         * Gesture states: no gesture, a touch that may become a swipe, and an active swipe that
         * moves the card.
         */
        private final int SWIPE_STATE_NONE = 0;
        private final int SWIPE_STATE_MAYBE = 1;
        private final int SWIPE_STATE_SWIPING = 2;

        private int gestureState = SWIPE_STATE_NONE;
        /**
         * start is where the finger went down and is used for the slop test; down is the last
         * position used to move the card, reset when swiping begins.
         */
        private float downX;
        private float downY;
        private float startX;
        private float startY;

        // config
        private int touchSlopSquared;
        private long screenWidthSquared;
        private int swipeThreshold;

        private SwipeTouchListener() {
            // Squares are kept so distances can be compared without a square root.
            touchSlopSquared = (int) Math.pow(ViewConfiguration.get(MediaActivity.this).getScaledTouchSlop(), 2);
            screenWidthSquared = (long) Math.pow(Resources.getSystem().getDisplayMetrics().widthPixels, 2);
            // A card counts as swiped once it moves more than a quarter of the screen width, for
            // example 270 px on a 1080 px wide screen.
            swipeThreshold = Resources.getSystem().getDisplayMetrics().widthPixels / 4;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = android.support.v4.view.MotionEventCompat.getActionMasked(event);
            boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
            if (pointerUp) {
                android.support.v4.view.MotionEventCompat.getActionIndex(event);
            }

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (WipApplication.DEBUG) Log.d("Tunebox", "MediaActivity.PlayTouchListener#ontouch() DOWN " + event);
                    gestureState = SWIPE_STATE_MAYBE;
                    downX = startX = event.getX();
                    downY = startY = event.getY();
                    // DOWN is left unconsumed; the clickable card still receives the following
                    // events through its own touch handling.
                    return false;

                case MotionEvent.ACTION_UP:
                    if (WipApplication.DEBUG) Log.d("Tunebox", "MediaActivity.PlayTouchListener#ontouch() UP " + event);

                    // Ending a swipe resets both buttons to full opacity, then either rates the
                    // card or animates it back.
                    if (gestureState == SWIPE_STATE_SWIPING) {
                        if (likeState != 0) likeButton.clearAnimation();
                        if (likeState != 0) likeButton.animate().alpha(1f).setDuration(300).start();
                        likeState = 0;
                        if (dislikeState != 0) dislikeButton.clearAnimation();
                        if (dislikeState != 0) dislikeButton.animate().alpha(1f).setDuration(300).start();
                        dislikeState = 0;

                        // The direction comes from the card's translation: +300 on a 1080 px
                        // screen is beyond 270, so 1 (like); -100 is within it, so 0 (snap back).
                        int value = Math.abs(v.getTranslationX()) > swipeThreshold ? v.getTranslationX() > 0 ? 1 : -1 : 0;
                        if (value != 0) {
                            confirmFeeling(value, (MediaCardPlay) v);
                        } else {
                            v.clearAnimation();
                            v.animate()
                                    .translationX(0)
                                    .translationY(0)
                                    .rotation(0)
                                    .alpha(1)
                                    .setDuration(150)
                                    .setListener(new AnimatorListenerAdapter() {})
                                    .start();
                        }
                        return true;

                    } else {
                        // A touch that never became a swipe is released to normal click handling.
                        gestureState = SWIPE_STATE_NONE;
                        return false;
                    }

                case MotionEvent.ACTION_MOVE:
                    if (WipApplication.DEBUG) Log.d("Tunebox", "MediaActivity.PlayTouchListener#ontouch() MOVE " + event);

                    switch (gestureState) {
                        case SWIPE_STATE_MAYBE:
                            float newX = event.getX();
                            float newY = event.getY();
                            float deltaX = Math.abs(newX - startX);
                            float deltaY = Math.abs(newY - startY);
                            // The swipe starts once the squared distance exceeds the squared slop;
                            // with a slop of 8 px (64), a move of 6 by 6 px gives 72 and starts
                            // swiping.
                            if (Math.pow(deltaX, 2) + Math.pow(deltaY, 2) > touchSlopSquared) {
                                gestureState = SWIPE_STATE_SWIPING;
                                // Once swiping, the parent must not steal the gesture, or it could
                                // take over the drag.
                                v.getParent().requestDisallowInterceptTouchEvent(true);

                                // Measuring later moves from here prevents the card from jumping
                                // by the slop distance.
                                downX = newX;
                                downY = newY;

                                return true;
                            }
                            return false;
                        case SWIPE_STATE_SWIPING:
                            float x = event.getX();
                            float y = event.getY();

                            // Each move adds the finger's offset from the last recorded position
                            // to the card's current translation.
                            float deltaX2 = x - downX;
                            float deltaY2 = y - downY;
                            float targetX = v.getTranslationX() + deltaX2;
                            float targetY = v.getTranslationY() + deltaY2;

                            v.setTranslationX(targetX);
                            v.setTranslationY(targetY);
                            // Tilt grows with the squared distance from rest: on a 1080 px screen
                            // a drag of 540 px gives 30 × 291600 / 1166400 = 7.5 degrees, turned
                            // left for leftward drags.
                            float rotation = (float) (30 * (Math.pow(targetX, 2) + Math.pow(targetY, 2)) / screenWidthSquared);
                            v.setRotation(targetX < 0 ? -1 * rotation : rotation);

                            // Past the threshold the matching button is highlighted and the other
                            // dimmed to 0.2. The state fields keep each animation from restarting
                            // on every move event.
                            if (Math.abs(targetX) > swipeThreshold) {
                                if (targetX > 0) {
                                    if (likeState <= 0) likeButton.clearAnimation();
                                    if (likeState <= 0) likeButton.animate().alpha(1f).setDuration(300).start();
                                    likeState = 1;

                                    if (dislikeState >= 0) dislikeButton.clearAnimation();
                                    if (dislikeState >= 0) dislikeButton.animate().alpha(0.2f).setDuration(300).start();
                                    dislikeState = -1;
                                } else {
                                    if (likeState >= 0) likeButton.clearAnimation();
                                    if (likeState >= 0) likeButton.animate().alpha(0.2f).setDuration(300).start();
                                    likeState = -1;

                                    if (dislikeState <= 0) dislikeButton.clearAnimation();
                                    if (dislikeState <= 0) dislikeButton.animate().alpha(1f).setDuration(300).start();
                                    dislikeState = 1;
                                }
                            } else {
                                // Back inside the threshold, both buttons return to full opacity.
                                if (likeState != 0) likeButton.clearAnimation();
                                if (likeState != 0) likeButton.animate().alpha(1f).setDuration(300).start();
                                likeState = 0;
                                if (dislikeState != 0) dislikeButton.clearAnimation();
                                if (dislikeState != 0) dislikeButton.animate().alpha(1f).setDuration(300).start();
                                dislikeState = 0;
                            }
                            return true;
                        default:
                            return false;
                    }

                // A cancelled gesture restores the buttons and falls through to return false
                // without rating the card.
                case MotionEvent.ACTION_CANCEL:
                    if (WipApplication.DEBUG) Log.d("Tunebox", "MediaActivity.PlayTouchListener#ontouch() CANCEL " + event);

                    if (likeState != 0) likeButton.clearAnimation();
                    if (likeState != 0) likeButton.animate().alpha(1f).setDuration(300).start();
                    likeState = 0;
                    if (dislikeState != 0) dislikeButton.clearAnimation();
                    if (dislikeState != 0) dislikeButton.animate().alpha(1f).setDuration(300).start();
                    dislikeState = 0;
                default:
                    return false;
            }
        }
    }

    /**
     * Last opacity target of each button: 1 highlighted, -1 dimmed to 0.2, 0 neutral at full
     * opacity.
     */
    private int likeState = 0;
    private int dislikeState = 0;
}
