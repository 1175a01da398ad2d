/*
 * Builds a vertical side menu of DrawerRow children and turns taps on them into screen launches.
 * The constructor reads the user from WipAuth once, adds rows through addRow in the order they
 * appear, then sets the two badge counts. addRow also registers this view as each row's click
 * listener. onClick tells the rows apart by reference against the stored fields, so a row that was
 * never created stays null and matches no click.
 */
package com.cylalia.savarin.app.views.customs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.activities.ConversationsActivity;
import com.cylalia.savarin.app.activities.MyApplicationsActivity;
import com.cylalia.savarin.app.activities.MyCastingsActivity;
import com.cylalia.savarin.app.activities.MyEventsActivity;
import com.cylalia.savarin.app.activities.MyFeelingsActivity;
import com.cylalia.savarin.app.activities.NotificationsActivity;
import com.cylalia.savarin.app.activities.SettingsActivity;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;
import com.cylalia.savarin.app.views.widgets.DrawerRow;

/**
 * Side menu, the back layer of a FrontBackLayout: one DrawerRow per screen, each started from the
 * given activity. The casting rows show only while castings are on (WipApplication.verbose
 * false): My castings for organizers and venues, My applications for artists. The inbox and
 * notifications rows carry the signed-in user's unseen counts.
 */
public class BackClickListener extends LinearLayout implements View.OnClickListener {

    /**
     * Used both as the Context for every Intent and as the caller of startActivity.
     */
    private Activity activity;
    /**
     * Held only so onClick can compare the clicked view by reference. At most one of castingsRow
     * and applicationsRow is set, and the other stays null.
     */
    private DrawerRow eventsRow, feelingsRow, castingsRow, applicationsRow, conversationsRow, notificationsRow, settingsRow;

    public BackClickListener(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);

        // Read once. Nothing in this class rebuilds the rows or badges afterwards.
        User user = WipAuth.getUser();

        eventsRow = addRow(R.string.title_activity_my_events);
        feelingsRow = addRow(R.string.title_activity_my_feelings);
        // A null user gets neither casting row. A user who is both organizer and artist gets only
        // My castings, because the artist test sits in the else branch.
        if (user != null && !WipApplication.verbose) {
            if (user.isOrganizer_() || user.isVenue_()) {
                castingsRow = addRow(R.string.title_activity_my_castings);
            } else if (user.isArtist_()) {
                applicationsRow = addRow(R.string.title_activity_my_applications);
            }
        }
        conversationsRow = addRow(R.string.title_activity_conversations);
        notificationsRow = addRow(R.string.title_activity_notifications);
        settingsRow = addRow(R.string.title_activity_settings);

        // With no user the two rows keep whatever badge DrawerRow starts with.
        if (user != null) {
            conversationsRow.setBadgeCount(user.getCounters_().getUnseenInbox_());
            notificationsRow.setBadgeCount(user.getCounters_().getUnseenNotifications_());
        }
    }

    /**
     * Each row is appended with addView, so the order of addRow calls is the top-to-bottom order
     * on screen.
     */
    private DrawerRow addRow(int textRes) {
        DrawerRow row = new DrawerRow(getContext());
        row.setText(textRes);
        row.setOnClickListener(this);
        addView(row);
        return row;
    }

    @Override
    public void onClick(View v) {
        // A view that is none of the rows falls through every branch and starts nothing.
        if (v == eventsRow) {
            activity.startActivity(MyEventsActivity.newIntent(activity));
        } else if (v == feelingsRow) {
            activity.startActivity(MyFeelingsActivity.newIntent(activity));
        } else if (v == castingsRow) {
            activity.startActivity(MyCastingsActivity.newIntent(activity));
        } else if (v == applicationsRow) {
            activity.startActivity(MyApplicationsActivity.createIntent(activity));
        } else if (v == conversationsRow) {
            activity.startActivity(new Intent(activity, ConversationsActivity.class));
        } else if (v == notificationsRow) {
            activity.startActivity(NotificationsActivity.newIntent(activity));
        } else if (v == settingsRow) {
            activity.startActivity(SettingsActivity.createIntent(activity));
        }
    }
}
