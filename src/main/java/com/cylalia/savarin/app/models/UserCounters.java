/*
 * A Realm model of a user's counts, each a nullable Integer. The constructor sets every count to
 * null after any proxy context injection. The getters ending in an underscore read null as 0. The
 * inbox and notification counts also have increment, reset and, for the inbox, decrement helpers,
 * and these start a null count at 0 before changing it.
 */
package com.cylalia.savarin.app.models;

import io.realm.RealmObject;
import io.realm.UserCountersRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class UserCounters extends RealmObject implements UserCountersRealmProxyInterface {

    /**
     * Unboxes only after the null check, so a missing count returns 0 instead of throwing a
     * NullPointerException. The same applies to the getters below.
     */
    public int getEvents_() {
        return (realmGet$events() == null ? 0 : realmGet$events());
    }

    public int getMedias_() {
        return realmGet$medias() == null ? 0 : realmGet$medias();
    }

    public int getFollowers_() {
        return realmGet$followers() == null ? 0 : realmGet$followers();
    }

    public int getSubscriptions_() {
        return realmGet$subscriptions() == null ? 0 : realmGet$subscriptions();
    }

    public int getCastings_() {
        return realmGet$castings() == null ? 0 : realmGet$castings();
    }

	public int getUnseenInbox_() {
		return realmGet$inbox_unseen() == null ? 0 : realmGet$inbox_unseen();
	}

	/**
	 * Floors the count at zero, and null stays null. For example, 3 becomes 2, while 0 stays 0.
	 */
	public void decrementUnseenInbox() {

		// If count is 0, it is not possible to decrement it
		if (realmGet$inbox_unseen() == null || realmGet$inbox_unseen() <= 0)
			return;
		realmSet$inbox_unseen(realmGet$inbox_unseen() - 1);
	}

	/**
	 * A null count is first set to 0, so the first call stores 1.
	 */
	public void incrementUnseenInbox() {
		if (realmGet$inbox_unseen() == null)
			realmSet$inbox_unseen(0);
		realmSet$inbox_unseen(realmGet$inbox_unseen() + 1);
	}

	/**
	 * Returns the raw value, which may be null, unlike getUnseenInbox_ which returns 0 in that
	 * case.
	 */
	public Integer getInbox_unseen (){
		return realmGet$inbox_unseen();
	}

	public void resetUnseenInbox() {
		realmSet$inbox_unseen(0);
	}

	public int getUnseenNotifications_() {
		return realmGet$unseen_notifications() == null ? 0 :
                realmGet$unseen_notifications();
	}


	/**
	 * Returns the count from before the increment. For example, null is set to 0, returns 0 and
	 * stores 1, while 4 returns 4 and stores 5.
	 */
	public int incrementUnseenNotifications() {
		if (realmGet$unseen_notifications() == null)
			realmSet$unseen_notifications(0);
		int currentUnseen = realmGet$unseen_notifications();
		realmSet$unseen_notifications(realmGet$unseen_notifications() + 1);
        return currentUnseen;
	}

	public void resetUnseenNotifications() {
		realmSet$unseen_notifications(0);
	}

	@Override
	public String toString() {
		// Both counts go through the underscore getters, so null prints as 0. The notification int
		// is formatted with %s.
		return String.format("%s, Unseen inbox: %d, Unseen notifications: %s",
                super.toString(), getUnseenInbox_(), getUnseenNotifications_());
	}

	private Integer events;
    private Integer medias;
    private Integer followers;
    private Integer subscriptions;
    private Integer castings;
	private Integer inbox_unseen;
	private Integer unseen_notifications;

	/**
	 * Context injection happens before the setters, so on a proxy instance the null writes run
	 * with its context set.
	 */
	public UserCounters() {
        // managed proxies need their Realm object context injected
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$events(null);
        realmSet$medias(null);
        realmSet$followers(null);
        realmSet$subscriptions(null);
        realmSet$castings(null);
		realmSet$inbox_unseen(null);
		realmSet$unseen_notifications(null);
    }

    /**
     * Accessors required by UserCountersRealmProxyInterface. On this class, each one reads or
     * writes the matching private field.
     */
    @Override
    public Integer realmGet$castings() {
        return castings;
    }

    @Override
    public Integer realmGet$events() {
        return events;
    }

    @Override
    public Integer realmGet$followers() {
        return followers;
    }

    @Override
    public Integer realmGet$inbox_unseen() {
        return inbox_unseen;
    }

    @Override
    public Integer realmGet$medias() {
        return medias;
    }

    @Override
    public Integer realmGet$subscriptions() {
        return subscriptions;
    }

    @Override
    public Integer realmGet$unseen_notifications() {
        return unseen_notifications;
    }

    @Override
    public void realmSet$castings(Integer castings) {
        this.castings = castings;
    }

    @Override
    public void realmSet$events(Integer events) {
        this.events = events;
    }

    @Override
    public void realmSet$followers(Integer followers) {
        this.followers = followers;
    }

    @Override
    public void realmSet$inbox_unseen(Integer inbox_unseen) {
        this.inbox_unseen = inbox_unseen;
    }

    @Override
    public void realmSet$medias(Integer medias) {
        this.medias = medias;
    }

    @Override
    public void realmSet$subscriptions(Integer subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void realmSet$unseen_notifications(Integer unseen_notifications) {
        this.unseen_notifications = unseen_notifications;
    }
}
