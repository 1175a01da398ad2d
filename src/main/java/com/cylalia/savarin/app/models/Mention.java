/*
 * Realm model for a mention of a user. It caches the user's id, display name, avatar URL and
 * status next to a User link and a state. Both constructors start the state at pending, and
 * getState maps the stored string to one of the three state constants. The User constructor copies
 * the user's values at creation time, so the cached strings stay as they were when the Mention was
 * built.
 */
package com.cylalia.savarin.app.models;

import com.cylalia.savarin.app.bean.Formatter;

import io.realm.MentionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Mention extends RealmObject implements MentionRealmProxyInterface {

    public static final String STATE_PENDING = "pending";
    public static final String STATE_CONFIRMED = "confirmed";
    public static final String STATE_REFUSED = "refused";

    /**
     * Marker annotation with no members, used to tag getState's result.
     */
    public @interface MentionState {
    }

    private String state;
    public User user;
    public String user_id;
    public String user_display_name;
    public String user_avatar_url;
    public String user_status;

    /**
     * A stored value other than pending, confirmed or refused returns null. A null state makes the
     * switch throw NullPointerException, which is why both constructors set pending.
     */
    @MentionState
    public String getState() {
        String state = null;

        switch (realmGet$state()) {
            case STATE_PENDING:
                state = STATE_PENDING;
                break;
            case STATE_CONFIRMED:
                state = STATE_CONFIRMED;
                break;
            case STATE_REFUSED:
                state = STATE_REFUSED;
                break;
        }

        return state;
    }

    @Deprecated
    public User getUser() {
        return realmGet$user();
    }

    public String getUserId() {
        return realmGet$user_id();
    }

    public Mention() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$state(STATE_PENDING);
    }

    /**
     * user must not be null. Its id is converted to a string through Formatter.longToString, and
     * user_avatar_url is not copied, so it stays null.
     */
    public Mention(final User user) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$user_id(Formatter.longToString(user.realmGet$id()));
        realmSet$user_display_name(user.realmGet$display_name());
        realmSet$user_status(user.getStatus());
        realmSet$user(user);
        realmSet$state(STATE_PENDING);
    }

    /**
     * Accessors implementing MentionRealmProxyInterface. state is private, so realmGet$state and
     * realmSet$state are the only way to reach it from outside.
     */
    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public String realmGet$user_avatar_url() {
        return user_avatar_url;
    }

    @Override
    public String realmGet$user_display_name() {
        return user_display_name;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public String realmGet$user_status() {
        return user_status;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$user_avatar_url(String user_avatar_url) {
        this.user_avatar_url = user_avatar_url;
    }

    @Override
    public void realmSet$user_display_name(String user_display_name) {
        this.user_display_name = user_display_name;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$user_status(String user_status) {
        this.user_status = user_status;
    }
}
