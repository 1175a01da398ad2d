package app.subscriptions;

import rx.Subscription;
import rx.functions.Action0;

/**
 * Factory methods for subscriptions.
 */
public final class Subscriptions {

    /**
     * One shared instance; empty() returns it on every call.
     */
    private static final EmptySubscription EMPTY = new EmptySubscription();

    /**
     * A {@link Subscription} that is already unsubscribed and does nothing.
     */
    public static Subscription empty() {
        return EMPTY;
    }

    /**
     * Creates a subscription that runs the given action once when it is unsubscribed.
     */
    public static Subscription create(Action0 cancellable) {
        // The action runs at most once, however many times unsubscribe is called.
        return ActionSubscription.create(cancellable);
    }

    /**
     * Always reports unsubscribed, so CompositeSubscription.add ignores it without storing it.
     */
    static final class EmptySubscription implements Subscription {
        @Override
        public void unsubscribe() {
        }

        @Override
        public boolean isUnsubscribed() {
            return true;
        }
    }

}
