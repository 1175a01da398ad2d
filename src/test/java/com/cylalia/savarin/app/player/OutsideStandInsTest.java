package com.cylalia.savarin.app.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import com.cylalia.savarin.app.network.MediaAnalytics;
import com.cylalia.savarin.app.views.components.ExoPlayerView;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The outside stand-ins on their own: the player keeps its state, Stripe tokens only valid cards, a
 * picked place comes from the result intent, FCM messages arrive from the service's intent, and the
 * Facebook login hands over the stand-in user's token.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class OutsideStandInsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void playerKeepsItsState() {
        DefaultTrackSelector selector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter()));
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(context, selector, null, null, 0);
        final List<String> events = new ArrayList<>();
        player.addListener(new ExoPlayer.EventListener() {
            public void onTimelineChanged(Timeline timeline, Object manifest) {}
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}
            public void onLoadingChanged(boolean isLoading) {}
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { events.add(playWhenReady + "/" + playbackState); }
            public void onPlayerError(ExoPlaybackException error) {}
            public void onPositionDiscontinuity() { events.add("seek"); }
        });
        player.addListener(new MediaAnalytics(selector));
        player.setPlayWhenReady(true);
        assertTrue(player.getPlayWhenReady());
        player.seekTo(2, -9223372036854775807L);
        player.prepare(new ExtractorMediaSource(Uri.parse("http://h/a.mp4"), PlayerUtils.buildDataSourceFactory(context, null), null, null, null), false, false);
        assertEquals(2, player.getCurrentWindowIndex());
        assertEquals(0, player.getCurrentPosition());
        player.seekTo(0, 1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("true/1", "true/2", "true/3", "seek"), events);
        assertEquals(1500, player.getCurrentPosition());
        assertTrue(player.isCurrentWindowSeekable());
        assertEquals(2, player.getRendererType(0));

        ExoPlayerView view = new ExoPlayerView(context);
        view.setPlayer(player);
        assertTrue(view.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        assertFalse(player.getPlayWhenReady());
        assertFalse(view.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        player.release();
        assertNull(selector.getCurrentMappedTrackInfo());
        assertEquals(2, Util.inferContentType(Uri.parse("http://h/x.m3u8")));
        assertEquals(0, Util.inferContentType(".mpd"));
        assertTrue(PlayerUtils.requiresPositionReset(ExoPlaybackException.createForSource(new IOException(new BehindLiveWindowException()))));
        assertFalse(PlayerUtils.requiresPositionReset(ExoPlaybackException.createForRenderer(new Exception())));
    }

    @Test
    public void stripeTokensOnlyValidCards() {
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        final List<String> out = new ArrayList<>();
        TokenCallback cb = new TokenCallback() {
            public void onError(Exception error) { out.add("error"); }
            public void onSuccess(Token token) { out.add(token.getId()); }
        };
        Stripe stripe = new Stripe(context, "pk_test");
        stripe.createToken(new Card("4242 4242 4242 4242", 12, year, "123"), cb);
        stripe.createToken(new Card("4242 4242 4242 4241", 12, year, "123"), cb);
        stripe.createToken(new Card("4242424242424242", 1, 2001, "123"), cb);
        stripe.createToken(new Card("4242424242424242", 12, year, "12"), cb);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, out.size());
        assertTrue(out.get(0).startsWith("tok_"));
        assertEquals(Collections.nCopies(3, "error"), out.subList(1, 4));

        CardInputWidget widget = new CardInputWidget(context);
        assertNull(widget.getCard());
        ((android.widget.EditText) widget.getChildAt(0)).setText("4000056655665556");
        ((android.widget.EditText) widget.getChildAt(1)).setText("03/" + (year % 100));
        ((android.widget.EditText) widget.getChildAt(2)).setText("321");
        assertTrue(widget.getCard().validateCard());
        widget.clear();
        assertNull(widget.getCard());
    }

    @Test
    public void pickedPlaceComesFromTheResultIntent() throws Exception {
        assertNull(PlacePicker.getPlace(context, new Intent()));
        Intent result = new Intent().putExtra("place_name", "Hall").putExtra("place_address", "1 Main St")
                .putExtra("place_latitude", 50.85).putExtra("place_longitude", 4.35);
        Place place = PlaceAutocomplete.getPlace(context, result);
        assertEquals("Hall", place.getName());
        assertEquals("1 Main St", place.getAddress());
        assertEquals(4.35, place.getLatLng().longitude, 0);
        assertNotNull(new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY).build(Robolectric.buildActivity(android.app.Activity.class).get()));
    }

    public static class Receiver extends FirebaseMessagingService {
        static volatile RemoteMessage last;
        static volatile boolean deleted;
        @Override public void onMessageReceived(RemoteMessage m) { last = m; }
        @Override public void onDeletedMessages() { deleted = true; }
    }

    @Test
    public void messagesArriveAsTheSystemHandsThem() throws InterruptedException {
        Intent intent = new Intent().putExtra("from", "sender").putExtra("google.message_id", "m1").putExtra("subject_type", "Media");
        Robolectric.buildService(Receiver.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 200 && Receiver.last == null; i++) Thread.sleep(10);
        assertEquals("sender", Receiver.last.getFrom());
        assertEquals("m1", Receiver.last.getMessageId());
        assertEquals(Collections.singletonMap("subject_type", "Media"), Receiver.last.getData());
        Robolectric.buildService(Receiver.class, new Intent().putExtra("message_type", "deleted_messages")).create().startCommand(0, 2);
        for (int i = 0; i < 200 && !Receiver.deleted; i++) Thread.sleep(10);
        assertTrue(Receiver.deleted);
        RemoteMessage built = new RemoteMessage.Builder("to").addData("a", "b").setMessageId("x").build();
        assertEquals(Collections.singletonMap("a", "b"), built.getData());
    }

    @Test
    public void facebookLoginGivesTheStandInToken() {
        final List<String> seen = new ArrayList<>();
        new AccessTokenTracker() {
            protected void onCurrentAccessTokenChanged(AccessToken o, AccessToken c) { seen.add(c.getUserId() + " " + c.getToken()); }
        };
        LoginManager.getInstance().registerCallback(CallbackManager.Factory.create(), new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult r) { seen.add("success"); }
            public void onCancel() {}
            public void onError(FacebookException e) {}
        });
        LoginManager.getInstance().logInWithReadPermissions(Robolectric.buildActivity(android.app.Activity.class).get(), Collections.singletonList("email"));
        String id = com.facebook.Profile.getCurrentProfile().getId();
        assertEquals(java.util.Arrays.asList(id + " fb-token-" + id, "success"), seen);
    }
}
