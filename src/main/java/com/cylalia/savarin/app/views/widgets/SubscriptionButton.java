/*
 * A follow toggle for one user, kept in step with that user's stored Realm record. setUser binds a
 * managed User and listens for its changes, and refreshState turns the record into enabled and
 * activated state. A click sends a subscribe or unsubscribe request, chosen from the current
 * activated state. The background callback edits the signed-in user's stored subscription list and
 * stores the response. The button then changes only when the bound record changes and onChange
 * runs refreshState again.
 */
package com.cylalia.savarin.app.views.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonObject;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Wrapper;
import com.cylalia.savarin.app.network.ApiCallback;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmModel;

import java.util.Iterator;

import retrofit2.Call;

public class SubscriptionButton extends AppCompatTextView implements View.OnClickListener, RealmChangeListener<RealmModel> {

    private User mUser;

    public SubscriptionButton(Context context) {
        this(context, null);
    }

    public SubscriptionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscriptionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.button_toggle_background);
        // ColorStateList takes the first state set that matches, so the empty default set must
        // stay last. Activated shows white text; any other state keeps the text colour the view
        // had when it was built.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_activated}, // activated
                new int[]{}, // default
        };
        int[] colors = new int[]{
                0xFFFFFFFF,
                getCurrentTextColor()
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        setTextColor(colorList);
        setText("Follow");
        setClickable(true);
        setOnClickListener(this);
    }

    /**
     * Listener registration follows the view's attachment, so a bound user adds the listener again
     * once the view is back on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mUser != null) {
            mUser.addChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mUser != null) {
            mUser.removeChangeListener(this);
        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        if (isActivated()) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_check_light, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ico_add, 0, 0, 0);
        }
        setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.row_inner_spacing_horizontal_small));
    }

    public void setUser(User user) {
        // Rebinding happens when either side is null or the ids differ. Passing another object
        // with the bound id is a no-op: the listener, the binding and the displayed state stay as
        // they are.
        if ((mUser == null || user == null) || mUser.realmGet$id().longValue() != user.realmGet$id().longValue()) {
            if (mUser != null) {
                mUser.removeChangeListener(this);
            }
            if (user == null) {
                mUser = null;
            } else if (user.isManaged() && user.isValid()) {
                mUser = user;
            } else {
                mUser = (User) RealmManager.getRealm().where(User.class).equalTo("id", user.realmGet$id()).findFirst();
                // When no row has this id, a bare User holding only the id is created in its own
                // transaction, so there is always a record to listen to.
                if (mUser == null) {
                    Realm realm = RealmManager.getRealm();
                    realm.beginTransaction();
                    mUser = realm.createObject(User.class, user.realmGet$id());
                    realm.commitTransaction();
                }
            }
            if (mUser != null && mUser.isValid()) {
                mUser.addChangeListener(this);
            }
            refreshState();
        }
    }

    /**
     * The button is disabled when no user is bound and for the signed-in user's own id. Otherwise
     * it is enabled and activated from the record's follow flag.
     */
    private void refreshState() {
        if (mUser == null) {
            setEnabled(false);
        } else {
            if (WipAuth.isCurrentUserId(mUser.realmGet$id().longValue())) {
                setEnabled(false);
            } else {
                setEnabled(true);
                setActivated(mUser.isFollowedBySelf_());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mUser != null) {
            Call<Wrapper<JsonObject>> subscriptionCall;
            // The activated state decides the direction: not activated means subscribe, activated
            // means unsubscribe.
            boolean doSubscribe = !isActivated();
            if (doSubscribe) {
                subscriptionCall = WipApi.getApi().createUserSubscriptionRealm(mUser.realmGet$id(), "id,counters{followers,subscriptions}");
            } else {
                subscriptionCall = WipApi.getApi().deleteUserSubscriptionRealm(mUser.realmGet$id(), "id,counters{followers,subscriptions}");
            }
            // The id is copied into a plain long because the callback works on another thread, and
            // a Realm object may only be read on the thread that loaded it.
            long userId = mUser.realmGet$id();
            subscriptionCall.enqueue(new ApiCallback<Wrapper<JsonObject>>(getContext(), true) {
                @Override
                protected void processInBackground(Wrapper<JsonObject> wrapper) {
                    updateLocalUser(wrapper);
                }

                // Adds the clicked user to, or removes the first matching entry from, the signed-in
                // user's stored subscriptions;
                // the realm is closed before store is handed the response data.
                protected void updateLocalUser(Wrapper<JsonObject> wrapper) {
                    Realm realm = RealmManager.getRealm();
                    User localUser = realm.where(User.class).equalTo("id", WipAuth.getUserIdLong()).findFirst();
                    realm.beginTransaction();
                    // When the signed-in user has no stored row, the transaction still opens and
                    // commits with no changes.
                    if (localUser != null && doSubscribe) {
                        User subscribed = realm.where(User.class).equalTo("id", userId).findFirst();
                        if (subscribed != null) {
                            localUser.realmGet$subscriptions().add(subscribed);
                        }
                    } else if (localUser != null) {
                        Iterator<User> iterator = localUser.realmGet$subscriptions().iterator();
                        while (iterator.hasNext()) {
                            User sub = iterator.next();
                            // The stored Long id is unboxed and compared by value with userId.
                            if (sub.realmGet$id() == userId) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    realm.commitTransaction();
                    RealmManager.closeRealm(realm);
                    RealmManager.store(User.class, wrapper.data());
                }

                // No UI work is done here. The button only changes through onChange, when the
                // bound User record is modified.
                @Override
                public void onSuccess(Wrapper<JsonObject> wrapper) {
                }
            });
        } else {
            Log.e("WIP", "SubscriptionButton#onClick() no mUser");
        }
    }

    @Override
    public void onChange(RealmModel model) {
        // Notifications that arrive while the view is detached are ignored.
        if (ViewCompat.isAttachedToWindow(this)) {
            refreshState();
        }
    }
}
