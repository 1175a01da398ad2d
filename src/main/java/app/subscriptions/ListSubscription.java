/*
 * Wraps an RxJava SubscriptionList behind the Subscription interface, sending unsubscribe and the
 * status check straight to it and rejecting null before anything reaches the list.
 */
package app.subscriptions;

import rx.Subscription;
import rx.internal.util.SubscriptionList;

/**
 * Subscription backed by a SubscriptionList.
 */
public final class ListSubscription implements Subscription {

    final SubscriptionList list = new SubscriptionList();

    @Override
    public boolean isUnsubscribed() {
        return list.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        list.unsubscribe();
    }

    /**
     * Adds a subscription to this SubscriptionList.
     */
    public void add(Subscription subscription) {
        // A null argument fails here with IllegalArgumentException, so the list only ever receives
        // non-null entries.
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        list.add(subscription);
    }
}
