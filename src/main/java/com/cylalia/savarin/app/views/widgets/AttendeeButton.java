/*
 * A toggle-style text button that shows and changes whether the current user is going to an event.
 * It holds a Realm-managed Event and listens for changes to it, and updateState derives enabled
 * and activated from the event's self_mentioned and self_going flags. A click sends a create or
 * delete attendee request, chosen by the current activated state, and stores the reply through
 * RealmManager. The click never flips the button itself; the view is redrawn only from setEvent,
 * on attach, or from a Realm change while attached. The change listener is added on attach and
 * removed on detach.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;

import io.realm.RealmChangeListener;
import io.realm.RealmModel;

public class AttendeeButton extends AppCompatTextView implements View.OnClickListener, RealmChangeListener<RealmModel> {
    public AttendeeButton(Context context) {
        this(context, null);
    }

    public AttendeeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendeeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setTextAppearance(context, R.style.AppTextAppearance_ButtonToggle);
        setBackgroundResource(R.drawable.button_toggle_background);
        setAllCaps(true);
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_add, 0, 0, 0);
        setText("going");
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * The icon follows the activated state: a check when going, a plus otherwise. The drawable
     * padding is applied again after each swap.
     */
    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if(isActivated()) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_check_light, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_add, 0, 0, 0);
        }
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.row_inner_spacing_horizontal_small));
    }



    private Event event;

    /**
     * The event argument must not be null. Any earlier event is detached first, so only one event
     * notifies this view. An unmanaged or invalid event is swapped for the managed copy found by
     * id; if none is found, event stays null and updateState disables the button.
     */
    public void setEvent(Event event) {
        if(this.event != null) {
            this.event.removeChangeListener(this);
        }

        if(!event.isManaged() || !event.isValid()) {
            this.event = (Event) RealmManager.getRealm().where(Event.class).equalTo("id", event.realmGet$id()).findFirst();
        } else {
            this.event = event;
        }

        if(this.event != null) {
            this.event.addChangeListener(this);
        }

        updateState();
    }

    private void updateState() {
        // A null flag counts as false. For example, self_mentioned null and self_going true gives
        // an enabled, activated button, while self_mentioned true disables it whatever self_going
        // holds.
        setEnabled(this.event != null && (this.event.realmGet$self_mentioned() == null || !this.event.realmGet$self_mentioned()));
        setActivated(this.event != null && this.event.realmGet$self_going() != null && this.event.realmGet$self_going());
    }


    /**
     * Not activated means not going yet, so the click creates the attendance; otherwise it deletes
     * it. Both calls ask for the id, self_going and attendee counter fields, which are what the
     * reply handler stores.
     */
    @Override
    public void onClick(View v) {
        if(this.event == null) {
            return;
        }

        (!isActivated() ?
                WipApi.getApi().createEventAttendeeRealm(event.realmGet$id(), "id,self_going,counters{attendees}") :
                WipApi.getApi().deleteEventAttendeeRealm(event.realmGet$id(), "id,self_going,counters{attendees}"))
                .enqueue(new ApiCallback<Wrapper<JsonObject>>(getContext()) {
            @Override
            public void onSuccess(Wrapper<JsonObject> wrapper) {
                // Only stores the returned event data; the button changes when the stored Event
                // fires onChange.
                RealmManager.store(Event.class, wrapper.data());
            }
        });
    }

    /**
     * Registers the listener again, since detaching removed it, and refreshes the state to catch
     * changes made while detached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(event != null) {
            event.addChangeListener(this);
            updateState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(event != null) {
            event.removeChangeListener(this);
        }
    }


    /**
     * Changes that arrive while the view is detached are ignored; onAttachedToWindow catches up by
     * calling updateState.
     */
    @Override
    public void onChange(RealmModel element) {
        if(ViewCompat.isAttachedToWindow(this)) {
            updateState();
        }
    }
}
