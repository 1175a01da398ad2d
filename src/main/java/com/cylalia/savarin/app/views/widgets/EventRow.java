/*
 * Shows one event as a horizontal row: thumbnail, date range, distance and venue, title, and an
 * attendee button. Tapping the row opens the event screen. setEvent binds a managed Realm event
 * and adds a change listener. The attach and detach callbacks add and remove that listener, and
 * change notifications redraw only while the row is attached. The constructor takes background and
 * padding from the row's styled attributes, backed by a default style.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.ViewUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.EventActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.network.WipAuth;

import be.zalbefen.android.location.DistanceCalculator;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

public class EventRow extends LinearLayout implements RealmChangeListener<RealmModel> {

    private Event event;

    private MediaThumb thumbnail;
    private TextView datetime;
    private TextView location;
    private AttendeeButton attendeeButton;
    private TextView title;

    public EventRow(Context context) {
        this(context, null);
    }

    public EventRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        inflate(context, R.layout.part_event_row, this);

        thumbnail = (MediaThumb) findViewById(R.id.media_thumbnail);
        datetime = (TextView) findViewById(R.id.text_datetime);
        location = (TextView) findViewById(R.id.text_location);
        attendeeButton = (AttendeeButton) findViewById(R.id.button_attendee);
        title = (TextView) findViewById(R.id.text_title);

        // Clearing child ids after lookup keeps rows under one parent from repeating ids.
        thumbnail.setId(NO_ID);
        datetime.setId(NO_ID);
        location.setId(NO_ID);
        attendeeButton.setId(NO_ID);
        title.setId(NO_ID);

        setOnClickListener(new EventClickListener());

        // The default style supplies values for attributes the layout does not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EventRow, defStyleAttr, R.style.AppWidget_Row_EventRow);
        // -1 means a side was not given. The has flags record whether left or right was set at
        // all.
        int paddingRight = -1, paddingLeft = -1, paddingTop = -1, paddingBottom = -1, padding = -1;
        int left = 0, right = 0;
        boolean hasPaddingRight = false, hasPaddingLeft = false;

        // Styled attribute indices: 0 background, 1 padding, 2 left, 3 top, 4 right, 5 bottom
        for (int i = 0, n = a.getIndexCount(); i < n; i++) {
            // getIndex only returns attributes that are actually set, so sides that are not set
            // keep -1.
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    setBackgroundResource(a.getResourceId(attr, 0));
                    break;
                case 1:
                    padding = a.getDimensionPixelSize(attr, -1);
                    // A general padding sets both horizontal sides and their flags at once.
                    left = right = padding;
                    hasPaddingLeft = hasPaddingRight = true;
                    break;
                case 2:
                    paddingLeft = a.getDimensionPixelSize(attr, -1);
                    left = paddingLeft;
                    hasPaddingLeft = true;
                    break;
                case 3:
                    paddingTop = a.getDimensionPixelSize(attr, -1);
                    break;
                case 4:
                    paddingRight = a.getDimensionPixelSize(attr, -1);
                    right = paddingRight;
                    hasPaddingRight = true;
                    break;
                case 5:
                    paddingBottom = a.getDimensionPixelSize(attr, -1);
                    break;
            }
        }
        // A general padding overrides every single side
        if (padding >= 0) {
            left = right = paddingLeft = paddingRight = paddingTop = paddingBottom = padding;
        }
        // After a general padding, both branches give the same values. Otherwise RTL takes any
        // non-negative explicit side, and LTR takes the sides whose flag is set. A side never
        // given stays 0.
        if (ViewUtils.isLayoutRtl(this)) {
            if (paddingLeft >= 0) {
                left = paddingLeft;
            }
            if (paddingRight >= 0) {
                right = paddingRight;
            }
        } else {
            if (hasPaddingLeft) {
                left = paddingLeft;
            }
            if (hasPaddingRight) {
                right = paddingRight;
            }
        }

        // Top and bottom fall back to the view's current padding when not given, while left and
        // right fall back to 0. For example, only top 8px gives left 0, top 8px, right 0 and the
        // existing bottom.
        setPadding(left, paddingTop < 0 ? getPaddingTop() : paddingTop, right, paddingBottom < 0 ? getPaddingBottom() : paddingBottom);

        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (event != null) {
            event.addChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (event != null) {
            event.removeChangeListener(this);
        }
    }

    /**
     * Detaches from the previous event. An unmanaged or invalid event is replaced by the stored
     * one with the same id; if none is stored, the row is cleared.
     */
    public void setEvent(Event event) {
        if (this.event != null)
            this.event.removeChangeListener(this);

        // Passing null unbinds the row, and the updateViews call below then clears it.
        if (event == null)
            this.event = null;
        else if (event.isManaged() && event.isValid())
            this.event = event;
        else {
            // Unmanaged or invalid events are reloaded by id. If none is stored, findFirst gives
            // null and the row is cleared.
            this.event = RealmManager.getRealm().where(Event.class).equalTo("id", event.realmGet$id()).findFirst();
        }

        if (this.event != null) {
            this.event.addChangeListener(this);
        }
        // Unlike a missing binding, every call redraws, including the cleared state.
        updateViews();
    }

    @SuppressWarnings("ConstantConditions")
    private void updateViews() {
        // isValid also catches an event that was deleted from Realm after binding.
        if (event == null || !event.isValid()) {
            attendeeButton.setVisibility(GONE);
            title.setText("");
            thumbnail.setMedia(null);
            return;
        }
        // Making the thumbnail non-clickable lets its taps reach the row's own click listener.
        thumbnail.setClickable(false);

        // Distance is shown only when both a live location and the event's location exist.
        LocationW here = LocationTracker.getLiveLocation();
        StringBuilder sb = new StringBuilder();
        if (here != null && event.realmGet$location() != null) {
            double lat1 = event.realmGet$location().realmGet$latitude();
            double lon1 = event.realmGet$location().realmGet$longitude();
            double lat2 = here.realmGet$latitude();
            double lon2 = here.realmGet$longitude();

            double distance = DistanceCalculator.distanceBetween(lat1, lon1, lat2, lon2);
            sb.append(Formatter.formatDistance(distance, getContext()));
        }
        // The location line joins the distance and venue name with a comma, shows just one of
        // them, or stays empty.
        if (event.realmGet$venue_mention() != null) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(event.realmGet$venue_mention().realmGet$user_display_name());
        }
        location.setText(sb.toString());
        datetime.setText(Formatter.formatDateRange(event.realmGet$starts_at(), event.realmGet$ends_at(), getContext()));
        title.setText(event.realmGet$title());

        // Venue users and events the user is mentioned in get no attendee button. A null
        // self_mentioned counts as not mentioned.
        if ("venue".equals(WipAuth.getUserStatus()) || (event.realmGet$self_mentioned() != null && event.realmGet$self_mentioned())) {
            attendeeButton.setVisibility(GONE);
        } else {
            attendeeButton.setVisibility(View.VISIBLE);
            attendeeButton.setEvent(event);
        }

        // Destroyed media leaves the thumbnail visible but empty.
        if (event.realmGet$media() != null && "destroyed".equals(event.realmGet$media().getState())) {
            thumbnail.setVisibility(View.VISIBLE);
            thumbnail.setMedia(null);
        } else {
            thumbnail.setVisibility(View.VISIBLE);
            thumbnail.setMedia(event.realmGet$media());
        }
    }

    @Override
    public void onChange(RealmModel object) {
        // Notifications redraw only while ViewCompat.isAttachedToWindow(this) holds.
        if (ViewCompat.isAttachedToWindow(this))
            updateViews();
    }

    private class EventClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The row is the only view using this listener. The event must be bound, and its
            // numeric id is passed as a string.
            if (event != null && v == EventRow.this)
                getContext().startActivity(EventActivity.createIntent(getContext(), Long.toString(event.realmGet$id())));
        }
    }
}
