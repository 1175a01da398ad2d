/*
 * Fills a fixed header layout with one casting's cover, title, time range, day and month, and a
 * line with distance and venue. The constructor inflates the layout into this view and caches its
 * children, so setCasting can be called any number of times to redraw the same header. The last
 * casting passed is kept for getCasting, and the badge is toggled separately with setBadgeVisible.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.models.Casting;

import be.zalbefen.android.location.DistanceCalculator;

import org.joda.time.DateTime;
import org.joda.time.Duration;

public class CastingHeader extends RelativeLayout {

    private CastingCoverCanvas coverCanvas;
    private TextView timeText, titleText, locationText, monthText, dayText;
    private LinearLayout badgeView;
    private Casting casting;

    public CastingHeader(Context context) {
        this(context, null);
    }

    public CastingHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastingHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These params hold only while no parent assigns others; adding the header with explicit
        // params, as XML inflation does, replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), R.layout.part_casting_header, this);

        coverCanvas = (CastingCoverCanvas) findViewById(R.id.thumbnail);
        timeText = (TextView) findViewById(R.id.text_casting_performance_time);
        titleText = (TextView) findViewById(R.id.text_casting_title);
        locationText = (TextView) findViewById(R.id.text_casting_location);
        dayText = (TextView) findViewById(R.id.text_casting_day);
        monthText = (TextView) findViewById(R.id.text_casting_month);
        badgeView = (LinearLayout) findViewById(R.id.casting_badge);
    }

    public void setCasting(Casting casting) {
        this.casting = casting;
        coverCanvas.setImageUrl(casting.getCoverUrl());
        titleText.setText(casting.getTitle());
        final DateTime start = new DateTime(casting.getStartDateTime());
        final DateTime end   = new DateTime(casting.getEndDateTime());
        Duration castingDuration = new Duration(start, end);
        // The choice rests on length, not on calendar days. 22:00 to 02:00 the next day lasts 4
        // hours, so only the end's hours and minutes show, while a 30-hour casting repeats day and
        // month at both ends.
        if (castingDuration.getStandardSeconds() < (24 * 3600)) {
            timeText.setText(String.format("%s - %s", start.toString("dd MMM, HH:mm"), end.toString("HH:mm")));
        }
        else {
            timeText.setText(String.format("%s - %s", start.toString("dd MMM, HH:mm"), end.toString("dd MMM, HH:mm")));
        }

        dayText.setText(start.toString("dd"));
        // Five pattern letters give the full month name in the default locale, while "dd" keeps
        // two digits, so the fifth shows as 05.
        monthText.setText(start.toString("MMMMM"));


        StringBuilder locStr = new StringBuilder();
        if (casting.getLocation() != null) {
            // The distance is divided by 1000 and cast to int, which truncates: 2750 becomes 2,
            // and anything under 1000 becomes 0.
            int distance = (int) (DistanceCalculator.distanceBetween(LocationTracker.getLocation(), casting.getLocation().getLocation()) / 1000.);
            locStr.append(String.format("à %d km", distance));
        }
        else {
            locStr.append("noncomputable distance");
        }
        // The venue name is appended after a space, whichever distance text came first.
        if (casting.getVenue() != null)
            locStr.append(" ").append(casting.getVenue().realmGet$display_name());
        locationText.setText(locStr.toString());
    }

    public Casting getCasting() {
        return casting;
    }

    /**
     * GONE also removes the badge's space from the layout, unlike INVISIBLE.
     */
    public void setBadgeVisible(boolean visible) {
        if (visible)
            badgeView.setVisibility(VISIBLE);
        else
            badgeView.setVisibility(GONE);
    }

}
