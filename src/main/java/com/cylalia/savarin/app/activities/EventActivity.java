/*
 * Shows one event read from the local Realm store and refreshes it from the server. The id comes
 * from the intent extra or, for a VIEW intent, from the link path. onResume fetches the event with
 * a fixed field list, stores it and calls bindEvent, which looks up the stored object, hands it to
 * the header and registers a change listener. From then on, any write to that object reruns
 * updateViews, which rebuilds the text fields and mention views. The more button opens a context
 * menu whose items depend on whether the signed-in user owns the event; delete removes the event
 * on the server, then locally, then closes the screen.
 */
package com.cylalia.savarin.app.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.fragments.ReportDialogFragment;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.EventHeader;
import com.cylalia.savarin.app.views.widgets.MentionView;

import io.realm.Realm;
import io.realm.RealmChangeListener;

/**
 * One event: the header with its cover, media, attendees and attend button, then its date, text and
 * mentions. Opened with an id or from a link .../events/{id}.
 */
public class EventActivity extends AuthActivity {

    /**
     * The id is passed as a string; bindEvent and actionDelete parse it to a long for their Realm
     * queries.
     */
    public static Intent createIntent(Context context, String eventId) {
        Intent intent = new Intent(context, EventActivity.class);
        intent.putExtra("EventActivity$Intent.event_id", eventId);
        return intent;
    }

    private String eventId;
    /**
     * Managed Realm object; null until bindEvent finds the event in the store, and null again
     * after onDestroy or a delete.
     */
    private Event event;
    private EventHeader header;
    private TextView titleText;
    private TextView dateTimeText;
    private TextView descriptionText;
    private LinearLayout mentionsGroup;

    /**
     * Any change to the bound event redraws the fields and mentions.
     */
    private RealmChangeListener<Event> changeListener = new RealmChangeListener<Event>() {
        @Override
        public void onChange(Event element) {
            updateViews();
        }
    };

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_up:
                    onNavigateUp();
                    break;
                case R.id.button_more:
                    // The menu reads the event's owner, so it is not opened before an event is
                    // bound. Registering only around openContextMenu keeps a long press on the
                    // button from opening the menu.
                    if (event != null) {
                        registerForContextMenu(v);
                        openContextMenu(v);
                        unregisterForContextMenu(v);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited flag is cleared ahead of super.onCreate, so it already holds false while
        // the parent's onCreate runs.
        logoutOnCancel = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        header = (EventHeader) findViewById(R.id.event_header);
        titleText = (TextView) findViewById(R.id.text_title);
        dateTimeText = (TextView) findViewById(R.id.text_datetime);
        descriptionText = (TextView) findViewById(R.id.text_description);
        mentionsGroup = (LinearLayout) findViewById(R.id.group_mentions);
        findViewById(R.id.button_up).setOnClickListener(buttonClickListener);
        findViewById(R.id.button_more).setOnClickListener(buttonClickListener);

        Intent intent = getIntent();
        eventId = intent.getStringExtra("EventActivity$Intent.event_id");
        // A link overrides the extra. When the URL holds no "events/", eventId keeps the extra's
        // value, which may be null.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // ".../events/42" or ".../events/42/..." gives "42".
            String url = intent.getData().toString();
            int events = url.indexOf("events/");
            if (events >= 0) {
                eventId = url.substring(events + "events/".length());
                int slash = eventId.indexOf("/");
                // The check slash > 0 cuts the id at its first slash; with no slash, the whole
                // rest of the URL is the id.
                if (slash > 0) {
                    eventId = eventId.substring(0, slash);
                }
            }
        }

        // Shows whatever is already stored for this id before the network answer arrives.
        bindEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WipAuth.isAuthenticated() && eventId != null) {
            // The field list names what the response carries, and so what the store holds for this
            // event.
            WipApi.getApi().getEventRealm(eventId, "id,title,description,self_going,owner_id,self_mentioned,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention,organizer_mention,artist_mentions")
                    .enqueue(new ApiCallback<Wrapper<JsonObject>>(this) {
                        @Override
                        public void onSuccess(Wrapper<JsonObject> wrapper) {
                            RealmManager.store(Event.class, wrapper.data());
                            // On the first success, this call is where bindEvent finds the stored
                            // event and attaches the listener; later successes only redraw.
                            bindEvent();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (event != null) {
            // Removing the listener stops updates to the views once the activity is gone.
            event.removeChangeListener(changeListener);
            event = null;
        }
    }

    @Override
    public Intent getParentActivityIntent() {
        return MainActivity.createTabIntent(this, 2);
    }

    /**
     * Binds the stored event once it exists; until then the screen stays empty.
     */
    private void bindEvent() {
        // The lookup runs only while no event is bound, so the listener and header are set once
        // for each bound object.
        if (event == null && eventId != null) {
            event = RealmManager.getRealm().where(Event.class).equalTo("id", Formatter.parseLong(eventId)).findFirst();
            if (event != null) {
                event.addChangeListener(changeListener);
                header.setEvent(event);
            }
        }
        updateViews();
    }

    private void updateViews() {
        // Mention views are rebuilt from scratch on each call, so repeated updates do not stack
        // duplicates.
        mentionsGroup.removeAllViews();
        // isValid is false once the object has been deleted from Realm; the fields are then
        // emptied.
        if (event == null || !event.isValid()) {
            titleText.setText(null);
            dateTimeText.setText(null);
            descriptionText.setText(null);
            return;
        }

        titleText.setText(event.realmGet$title());
        // The date range is written only when both ends are set; otherwise the field keeps its
        // current text.
        if (event.realmGet$starts_at() != null && event.realmGet$ends_at() != null) {
            dateTimeText.setText(Formatter.formatDateRange(event.realmGet$starts_at(), event.realmGet$ends_at(), this));
        }
        descriptionText.setText(event.realmGet$description());

        // Mentions are listed as venue, then organizer, then each artist; addMention skips null
        // ones.
        addMention(event.realmGet$venue_mention());
        addMention(event.realmGet$organizer_mention());
        if (event.realmGet$artist_mentions() != null) {
            for (Mention mention : event.realmGet$artist_mentions()) {
                addMention(mention);
            }
        }
    }

    private void addMention(Mention mention) {
        if (mention != null) {
            MentionView mentionView = new MentionView(this);
            // Each mention view also receives the event it belongs to.
            mentionView.bind(mention, event);
            mentionsGroup.addView(mentionView);
        }
    }

    ///
    /// MENU
    ///

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.menu_event, menu);

        // The owner edits and deletes, the others report. Share is always shown.
        if (event.realmGet$owner_id() != null && WipAuth.isCurrentUserId(event.realmGet$owner_id())) {
            menu.findItem(R.id.menu_itm_edit).setVisible(true);
            menu.findItem(R.id.menu_itm_delete).setVisible(true);
        } else {
            menu.findItem(R.id.menu_itm_report).setVisible(true);
        }
        menu.findItem(R.id.menu_itm_share).setVisible(true);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Items not handled here go to the superclass, and its answer is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.menu_itm_edit:
                startActivity(EditEventActivity.createIntentForEvent(this, eventId));
                break;
            case R.id.menu_itm_delete:
                actionDelete();
                break;
            case R.id.menu_itm_report:
                ReportDialogFragment.showReport(this, "event", eventId);
                break;
            case R.id.menu_itm_share:
                actionShare();
                break;
            default:
                handled = super.onContextItemSelected(item);
                break;
        }
        return handled;
    }

    private void actionShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The shared text is a web link that ends in the event id.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.stagebook.example/events/" + eventId);
        startActivity(Intent.createChooser(shareIntent, "Share link!"));
    }

    private void actionDelete() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.general_action_are_you_sure)
                .setPositiveButton(R.string.general_action_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is copied when the user confirms; the success callback deletes by
                        // this copy.
                        final String id = eventId;
                        WipApi.getApi().deleteEvent(id).enqueue(new ApiCallback<Wrapper<Void>>(EventActivity.this) {
                            @Override
                            public void onSuccess(Wrapper<Void> wrapper) {
                                // The listener is removed and the field cleared before the rows
                                // are deleted, so the delete cannot call back into updateViews
                                // through it.
                                if (event != null) {
                                    event.removeChangeListener(changeListener);
                                    event = null;
                                }
                                Realm realm = RealmManager.getRealm();
                                realm.beginTransaction();
                                // Deletes every stored row with this id inside one transaction,
                                // then closes the screen.
                                realm.where(Event.class).equalTo("id", Formatter.parseLong(id)).findAll().deleteAllFromRealm();
                                realm.commitTransaction();
                                RealmManager.closeRealm(realm);
                                finish();
                            }
                        });
                        // The dialog closes at once; the screen stays open until the server
                        // confirms the delete.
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
