package app.subscriptions;

import rx.Subscription;
import rx.functions.Action0;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Subscription} backed by an {@link Action0}.
 * <p>When unsubscribed, the underlying {@code Action0} is
 * replaced by a singleton empty action and this subscription becomes unsubscribed.
 */
public final class ActionSubscription implements Subscription {

    /**
     * Empty action that marks the unsubscribed state.
     */
    static final Action0 emptyAction = new Action0() { @Override public void call() { } };

    /**
     * Holds null when built by the public constructor, a caller's action, or emptyAction once
     * unsubscribed. Only the identity of emptyAction marks the unsubscribed state.
     */
    final AtomicReference<Action0> action;

    /**
     * Constructs a default empty ActionSubscription.
     */
    public ActionSubscription() {
        action = new AtomicReference<>();
    }

    /**
     * Constructs a ActionSubscription with
     * an initial action to be executed at their unsubscription.
     */
    private ActionSubscription(Action0 action) {
        this.action = new AtomicReference<>(action);
    }

    /**
     * Creates a new ActionSubscription that is
     * pre-initialized with an Action0 delegate for the unsubscription action to be executed.
     *
     * @param action the Action0 to use to implement the unsubscription action.
     */
    public static ActionSubscription create(Action0 action) {
        return new ActionSubscription(action);
    }

    @Override
    public boolean isUnsubscribed() {
        // Identity check only. A default-built instance holds null and reports false until
        // unsubscribe is called. An instance created with emptyAction itself starts out
        // unsubscribed.
        return action.get() == emptyAction;
    }
    
    /**
     * Unsubscribing will call the Action0 passed to the constructor of this object.
     */
    @Override
    public void unsubscribe() {
        // The plain read skips the write when already unsubscribed. getAndSet then lets only one
        // concurrent caller take the action, so it runs at most once.
        Action0 c = action.get();
        if (c != emptyAction) {
            c = action.getAndSet(emptyAction);
            // Null comes from the no-argument constructor, where there is nothing to run.
            if (c != emptyAction && c != null) {
                c.call();
            }
        }
    }
}
