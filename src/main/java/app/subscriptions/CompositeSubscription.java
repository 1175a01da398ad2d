package app.subscriptions;

import rx.Subscription;
import rx.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subscription that holds multiple other Subscriptions and unsubscribes all of them when it is unsubscribed.
 */
public final class CompositeSubscription implements Subscription {
	/**
	 * Guarded by this. Created on the first add, and set to null for good once unsubscribed.
	 */
	private Set<Subscription> subscriptions;
	private volatile boolean unsubscribed;

	@Override
	public boolean isUnsubscribed() {
		return unsubscribed;
	}
	
	/**
	 * Adds the given subscription to the wrapped subscription set,
	 * or unsubscribes it if this subscription is already unsubscribed.
	 */
	public void add(Subscription s) {
		// A child that is already unsubscribed is never stored.
		if (s.isUnsubscribed()) {
			return;
		}
		// The volatile read skips the lock once unsubscribed. The recheck under the lock covers an
		// unsubscribe that wins the race.
		if (!unsubscribed) {
			synchronized (this) {
				if (!unsubscribed) {
					if (subscriptions == null) {
						// A HashSet, so adding the same child twice stores it once.
						subscriptions = new HashSet<Subscription>(4);
					}
					subscriptions.add(s);
					return;
				}
			}
		}
		// Reached only when this composite is already unsubscribed. The late child is unsubscribed
		// at once, outside the lock.
		s.unsubscribe();
	}
	
	/**
	 * Removes and unsubscribes the given subscription if it was wrapped by this class.
	 */
	public void remove(Subscription s) {
		// Does nothing after this composite is unsubscribed, or for a child that was never added.
		// Only a child actually removed is unsubscribed, and outside the lock.
		if (!unsubscribed) {
			boolean unsub = false;
			synchronized (this) {
				if (unsubscribed || subscriptions == null) {
					return;
				}
				unsub = subscriptions.remove(s);
			}
			if (unsub) {
				s.unsubscribe();
			}
		}
	}

	@Override
	public void unsubscribe() {
		if (!unsubscribed) {
			Collection<Subscription> subs;
			// The flag and the detached set change together under the lock, so a concurrent add
			// sees unsubscribed. Child code then runs without holding this lock.
			synchronized (this) {
				if (unsubscribed) {
					return;
				}
				unsubscribed = true;
				subs = subscriptions;
				subscriptions = null;
			}
			unsubscribeAll(subs);
		}
	}
	/** Unsubscribes every subscription in a collection, collecting the errors thrown. */
	private static void unsubscribeAll(Collection<Subscription> ss) {
		if (ss != null) {
			List<Throwable> es = null;
			// Every child is tried even if earlier ones throw. The errors are rethrown together
			// afterwards.
			for (Subscription s: ss) {
				try {
					s.unsubscribe();
				} catch (Throwable t) {
					if (es == null) {
						es = new ArrayList<Throwable>();
					}
					es.add(t);
				}
			}
			// Gets null when no child threw.
			Exceptions.throwIfAny(es);
		}
	}
}
