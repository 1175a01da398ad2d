/*
 * Shows one stored event as a card with title, date and location or, in mode 0, as an attendee
 * count, together with cover, media thumbnail and attendance button. setEvent resolves the event
 * to a managed object and registers this view as its change listener. Attaching and detaching the
 * view add and remove that listener, and each change triggers updateViews while the view is
 * attached. updateViews derives every child's visibility, text and click behaviour from the event
 * and the current mode. Callers change the mode with setMode and the click layout with
 * setEventClickable.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.AttendeesActivity;
import com.cylalia.savarin.app.activities.EventActivity;
import com.cylalia.savarin.app.bean.Formatter;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.components.NumberTextCanvas;

import be.zalbefen.android.location.DistanceCalculator;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

public class EventHeader extends FrameLayout implements RealmChangeListener<RealmModel> {

    /**
     * Starts at 1, so a constructor attribute of 1 leaves the views untouched. A value of 0
     * triggers a first updateViews, which blanks the header because no event is set yet.
     */
    private int mode = 1;

    public EventHeader(Context context) {
        this(context, null);
    }

    public EventHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.part_event_header, this);
        coverCanvas      = (EventCoverCanvas) findViewById(R.id.cover);
        mediaThumbnail   = (MediaThumb) findViewById(R.id.media_thumbnail);
        feedbackFrame    = findViewById(R.id.frame_media_feedback);
        feedbackText     = (TextView) findViewById(R.id.text_media_feedback);
        dateTimeText     = (TextView) findViewById(R.id.text_datetime);
        locationText     = (TextView) findViewById(R.id.text_location);
        attendanceButton = (AttendeeButton) findViewById(R.id.button_attendance);
        titleText        = (TextView) findViewById(R.id.text_title);
        attendeesText    = (NumberTextCanvas) findViewById(R.id.text_attendees);
        editCoverButton  = findViewById(R.id.button_edit_cover);
        editMediaButton  = findViewById(R.id.button_edit_media);
        locationGroup    =  findViewById(R.id.group_location);
        datetimeGroup    = findViewById(R.id.group_datetime);
        attendeesGroup   = findViewById(R.id.group_attendees);
        // Clearing the ids keeps these children out of id-based lookups and view state saving, so
        // several headers in one hierarchy don't collide. The overlay and media group keep their
        // ids because updateViews still looks them up.
        coverCanvas.setId(View.NO_ID);
        mediaThumbnail.setId(View.NO_ID);
        feedbackFrame.setId(View.NO_ID);
        feedbackText.setId(View.NO_ID);
        dateTimeText.setId(View.NO_ID);
        locationText.setId(View.NO_ID);
        attendanceButton.setId(View.NO_ID);
        titleText.setId(View.NO_ID);
        attendeesText.setId(View.NO_ID);
        editCoverButton.setId(View.NO_ID);
        editMediaButton.setId(View.NO_ID);
        locationGroup.setId(View.NO_ID);
        datetimeGroup.setId(View.NO_ID);
        attendeesGroup.setId(View.NO_ID);
        // clickListener is a field initialised before this constructor body runs, so it is already
        // set here even though it is declared further down.
        attendeesGroup.setOnClickListener(clickListener);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.EventHeader, defStyleAttr, R.style.AppWidget_EventHeader);
        // Index 0 of the EventHeader styleable is the mode. The default style supplies it when the
        // XML doesn't, and 1 is the fallback.
        setMode(styles.getInteger(0, 1));
        styles.recycle();
    }


    private EventCoverCanvas coverCanvas;
    private MediaThumb mediaThumbnail;
    private View feedbackFrame;
    private TextView feedbackText;
    private TextView dateTimeText;
    private TextView locationText;
    private AttendeeButton attendanceButton;
    private TextView titleText;
    private NumberTextCanvas attendeesText;
    private View editCoverButton, editMediaButton;
    private Event event;
    private View locationGroup;
    private View datetimeGroup;
    private View attendeesGroup;

    // Views setup
    //------------


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the listener for a header that was set up before attaching, or detached and
        // re-attached, since detaching removes it.
        if (event != null)
            event.addChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (event != null)
            event.removeChangeListener(this);
    }

    /**
     * Set what the header is showing.
     * @param mode 0: attendees / otherwise: title, date & location
     */
    public void setMode(int mode) {
        // Setting the same mode again does not refresh the views.
        if (mode != this.mode) {
            this.mode = mode;
            updateViews();
        }
    }

    public void setEvent(Event ev) {

        // The old event's listener is removed first, so changes to a previous event no longer
        // refresh this header.
        if (event != null)
            event.removeChangeListener(this);
        if (ev == null)
            this.event = null;
        else if (ev.isManaged() && ev.isValid())
            this.event = ev;
        else {
            // An unmanaged or invalid event is swapped for the stored one with the same id. If none
            // is stored, the header is blanked.
            this.event = RealmManager.getRealm().where(Event.class).equalTo("id", ev.realmGet$id()).findFirst();
        }
        // The listener is added even while the view is detached; onChange ignores changes until it
        // is attached.
        if (event != null)
            event.addChangeListener(this);
        updateViews();

    }

    private void updateViews() {
        // A blank header hides the groups and clears title, cover and media, but leaves the
        // visibility of the title and overlay as the last mode set them.
        if (event == null || ! event.isValid()) {
            locationGroup.setVisibility(GONE);
            datetimeGroup.setVisibility(GONE);
            attendeesGroup.setVisibility(GONE);
            attendanceButton.setVisibility(GONE);
            titleText.setText("");
            coverCanvas.setImageUrl(null);
            mediaThumbnail.setMedia(null);
            return;
        }

        // Groups
        //--------
        attendeesGroup.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        titleText.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        datetimeGroup.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        locationGroup.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.overlay).setVisibility(mode == 0 ? View.GONE : View.VISIBLE);

        // This also runs on every event change, so a setEventClickable choice for the header and
        // thumbnail lasts only until the next refresh. The attendees group's own listener is not
        // touched here.
        if (mode == 0) {
            mediaThumbnail.setClickable(true);
            setOnClickListener(null);
        }
        else {
            setOnClickListener(clickListener);
            mediaThumbnail.setClickable(false);
        }

        // Attendees
        //-----------
        if (attendeesGroup.getVisibility() == View.VISIBLE)
            attendeesText.setTextNumber(event.getCounters_().getAttendees_());


        // Location
        //----------
        if (locationGroup.getVisibility() == View.VISIBLE) {
            LocationW userLoc = LocationTracker.getLiveLocation();
            StringBuilder str = new StringBuilder();
            // The distance is added only when both a live user location and an event location
            // exist. The venue name follows after ", ", giving "<distance>, <venue>", or either
            // part alone.
            if (userLoc != null && event.realmGet$location() != null) {
                str.append(Formatter.formatDistance(DistanceCalculator.distanceBetween(
                        event.realmGet$location().realmGet$latitude(), event.realmGet$location().realmGet$longitude(),
                        userLoc.realmGet$latitude(), userLoc.realmGet$longitude()), getContext()));
            }

            if (event.realmGet$venue_mention() != null)
            {
                if (str.length() > 0)
                    str.append(", ");
                str.append(event.realmGet$venue_mention().realmGet$user_display_name());
            }

            locationText.setText(str.toString());
            // When neither distance nor venue is available, the empty group is hidden again after
            // being shown above.
            if (locationText.getText().length() == 0)
                locationGroup.setVisibility(GONE);
        }

        // Date
        //------
        if (datetimeGroup.getVisibility() == View.VISIBLE) {
            dateTimeText.setText(Formatter.formatDateRange(event.realmGet$starts_at(), event.realmGet$ends_at(), getContext()));
        }

        // Title
        //--------
        titleText.setText(event.realmGet$title());

        // Cover
        //-------
        coverCanvas.setImageUrl(event.realmGet$cover_url());

        // Attendance Button
        //-------------------
        if (WipAuth.getUserStatus() == "venue" || event.realmGet$self_mentioned() != null && event.realmGet$self_mentioned())
            attendanceButton.setVisibility(View.GONE);
        else {
            // Reached only when the status check fails and self_mentioned is null or false; the
            // button is then bound to the current event.
            attendanceButton.setVisibility(View.VISIBLE);
            attendanceButton.setEvent(event);
        }

        // Media
        //-------
        if (event.realmGet$media() != null && event.realmGet$media().getState() == "destroyed") {
            findViewById(R.id.group_media_thumbnail).setVisibility(GONE);
        }
        else {
            // This also covers events with no media: the group stays visible and the thumbnail
            // receives null.
            findViewById(R.id.group_media_thumbnail).setVisibility(VISIBLE);
            mediaThumbnail.setMedia(event.realmGet$media());
        }

    }


    // Click listener
    //----------------


    private class HeaderClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener serves both the header and the attendees group and tells them apart by
            // the view clicked. With no event, a click does nothing. Ids are passed on as decimal
            // strings.
            if (event != null) {
                if (v == EventHeader.this) {
                    getContext().startActivity(EventActivity.createIntent(getContext(), Long.toString(event.realmGet$id())));
                }
                else if (v == attendeesGroup) {
                    getContext().startActivity(AttendeesActivity.newIntent(getContext(), Long.toString(event.realmGet$id())));
                }
            }
        }
    }

    private HeaderClickListener clickListener = new HeaderClickListener();


    public EventCoverCanvas getCover() {
        return coverCanvas;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getAttendeesText() {
        return null;
    }


    public void setError(String text) {
        // Null clears the message and resets the frame to opaque white; any other text shows on
        // the feedback colour.
        if (text == null) {
            feedbackText.setText("");
            feedbackFrame.setBackgroundColor(0xFFFFFFFF);
        }
        else {
            feedbackFrame.setBackgroundColor(getResources().getColor(R.color.feedback_text_color));
            feedbackText.setText(text);
        }
    }

    public void setEventClickable(boolean clickable)
    {
        // In clickable mode, taps anywhere on the header open the event screen, and the attendees
        // group and thumbnail are disabled. Otherwise only the attendees group and thumbnail
        // react, and the header itself stops handling clicks.
        if (clickable) {
            setOnClickListener(clickListener);
            attendeesGroup.setOnClickListener(null);
            attendeesGroup.setClickable(false);
            attendeesGroup.setBackgroundResource(android.R.color.transparent);
            mediaThumbnail.setClickable(false);
        }
        else {
            attendeesGroup.setOnClickListener(clickListener);
            attendeesGroup.setClickable(true);
            attendeesGroup.setBackgroundResource(R.drawable.touch_ripple_background);
            mediaThumbnail.setClickable(true);
            setOnClickListener(null);
        }
    }

    @Override
    public void onChange(RealmModel element) {
        // Changes that arrive while detached are dropped. onAttachedToWindow does not refresh, so
        // a change missed while detached shows only after the next setEvent, setMode or change.
        if (ViewCompat.isAttachedToWindow(this))
            updateViews();
    }
}
