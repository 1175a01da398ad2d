/*
 * Renders one notification with an avatar, a relative time and the message text, and keeps it in
 * sync with its Realm object by registering itself as a change listener. setNotification swaps the
 * bound object and its listener registration. The attach and detach callbacks add and remove that
 * registration. bindNotification draws the current state and installs the click handler, which
 * reports the visit through the API and opens the notification's intent.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Notification;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class NotificationRow extends FrameLayout implements RealmChangeListener<RealmModel> {
    private UserAvatarCanvas avatarView;
    private TextView datetimeView;
    private TextView contentView;
    private Notification notification;

    public NotificationRow(Context context) {
        this(context, null);
    }

    public NotificationRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_notification_row, this);

        contentView = (TextView) findViewById(R.id.text_content);
        datetimeView = (TextView) findViewById(R.id.text_datetime);
        avatarView = (UserAvatarCanvas) findViewById(R.id.user_avatar);
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-registers on attach so a row that was detached and attached again keeps receiving
        // changes.
        super.onAttachedToWindow();
        if (notification != null) {
            notification.addChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (notification != null) {
            notification.removeChangeListener(this);
        }
    }

    /**
     * Removes the old object's listener first. A managed, valid notification is used as is, while
     * an unmanaged or invalid one is replaced by the Realm row with the same id. If that lookup
     * finds nothing, the field becomes null and the views keep their previous content.
     */
    public void setNotification(Notification notification) {
        if (this.notification != null) {
            this.notification.removeChangeListener(this);
        }

        if (notification == null) {
            this.notification = null;
        } else if (notification.isManaged() && notification.isValid()) {
            this.notification = notification;
        } else {
            this.notification = RealmManager.getRealm()
                    .where(Notification.class).equalTo("id", notification.realmGet$id())
                    .findFirst();
        }

        if (this.notification != null) {
            this.notification.addChangeListener(this);
            bindNotification();
        }
    }

    private void bindNotification() {
        // Unvisited notifications get the highlight color; visited ones get opaque white.
        if (!notification.realmGet$visited()) {
            setBackgroundColor(getResources().getColor(R.color.wip_light));
        } else {
            setBackgroundColor(0xffffffff);
        }

        DateTime date = new DateTime(notification.getCreatedAt());
        // Times from today are shown relative to now: created 10:05 with now 10:42 gives "37" plus
        // the minute suffix, created 08:00 shows "08:00", and under one minute shows the now text.
        // Earlier days show month, day and time.
        if (date.isAfter(DateTime.now().withTimeAtStartOfDay())) {
            Period period = new Period(date, DateTime.now());
            // getMinutes and getHours read single fields of the period, so 1 h 5 min has minutes 5
            // and hours 1 and takes the clock-time branch.
            if (period.getMinutes() > 0 && period.getHours() == 0) {
                PeriodFormatter periodFormatter = new PeriodFormatterBuilder()
                        .appendMinutes()
                        .appendSuffix(getContext().getString(R.string.general_min))
                        .toFormatter();
                datetimeView.setText(periodFormatter.print(period));
            } else if (period.getHours() > 0) {
                datetimeView.setText(date.toString("HH:mm"));
            } else {
                datetimeView.setText(getContext().getString(R.string.general_now));
            }
        } else {
            datetimeView.setText(date.toString("MMM dd, HH:mm"));
        }

        // Without an event user the avatar falls back to the app's default image with no url and
        // no status.
        if (notification.realmGet$event_user() == null) {
            avatarView.setDefaultImage(R.drawable.avatar_cylalia);
            avatarView.setImageUrl(null);
            avatarView.setStatus(null);
        } else {
            avatarView.setImageUrl(notification.realmGet$event_user().realmGet$avatar_url());
            avatarView.setStatus(notification.realmGet$event_user().getStatus());
        }


        contentView.setText(notification.getMessage(getContext(), true));

        // The click handler is set only on bind, so a row that never had a notification bound
        // ignores taps.
        setOnClickListener(clickListener);
    }

    @Override
    public void onChange(RealmModel element) {
        // Changes that arrive while the row is off the window are ignored.
        if (ViewCompat.isAttachedToWindow(this)) {
            bindNotification();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The visit call is fire-and-forget: its success handler is empty and the intent opens
            // without waiting for it.
            WipApi.getApi()
                    .visitNotification(notification.realmGet$id(), null)
                    .enqueue(new ApiCallback<Wrapper<Void>>(getContext()) {
                        @Override
                        public void onSuccess(Wrapper<Void> result) {
                        }
                    });

            Intent intent = notification.getIntent(getContext());

            if (intent != null) {
                // setFlags replaces any flags the intent carried. With SINGLE_TOP, an activity
                // already on top receives the intent instead of a new instance being started.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            }
        }
    };
}
