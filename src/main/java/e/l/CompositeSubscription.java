package e.l;

import rx.Subscription;
import rx.exceptions.Exceptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subscription that represents a group of Subscriptions that are unsubscribed together.
 */
public final class CompositeSubscription implements Subscription {

    /**
     * Guarded by this. It is created lazily and is null both before the first add and after
     * clear() or unsubscribe() clears it.
     */
    private Set<Subscription> subscriptions;
    /**
     * Once true it never returns to false, so it is read outside the lock as a fast path.
     */
    private volatile boolean unsubscribed;

    /**
     * Starts with no set; the first add allocates it.
     */
    public CompositeSubscription() {
    }

    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Removes a subscription from this composite, unsubscribing the subscription at
     * removal time.
     * @param s the Subscription to remove and unsubscribe.
     */
    public void remove(Subscription s) {
        if (unsubscribed) {
            return;
        }
        boolean unsubscribe = false;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // True only if s was held here, so a subscription this composite never stored is left
            // alone.
            unsubscribe = subscriptions.remove(s);
        }
        // The child is unsubscribed outside the lock, so its action never runs while this monitor
        // is held.
        if (unsubscribe) {
            s.unsubscribe();
        }
    }
    
    /**
     * Unsubscribes all subscriptions of the composite and marks this composite
     * as unsubscribed.
     */
    @Override
    public void unsubscribe() {
        if (unsubscribed) {
            return;
        }
        Collection<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed) {
                return;
            }
            unsubscribed = true;
            // Taking the set and nulling the field under the lock hands each child to exactly one
            // caller for unsubscription.
            unsubscribe = subscriptions;
            subscriptions = null;
        }
        // Runs after the lock is released. A failing child does not stop the others; every error
        // is collected.
        unsubscribeFromAll(unsubscribe);
    }

    /**
     * Unsubscribes all subscriptions of the composite and removes them at once from
     * the composite, leaving this instance reusable.
     */
    public void clear() {
        if (unsubscribed) {
            return;
        }
        Collection<Subscription> unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            unsubscribe = subscriptions;
            // Unlike unsubscribe(), unsubscribed stays false, so later adds are still accepted and
            // stored.
            subscriptions = null;
        }
        unsubscribeFromAll(unsubscribe);
    }
    
    /**
     * @return true if this composite contains any subscriptions.
     */
    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                // Checked again under the lock, since unsubscribe() may have run after the
                // unlocked read.
                return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }

    /**
     * Subscriptions given here are stored even if already unsubscribed, unlike add().
     */
    public CompositeSubscription(final Subscription... subscriptions) {
        // Duplicate arguments collapse to one entry in the set.
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    /**
     * Adds a new Subscription to this composite if not already unsubscribed.
     * @param s the Subscription to add
     */
    public void add(final Subscription s) {
        // Already-unsubscribed subscriptions are never stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    // Also covers a composite emptied by clear(), which stays usable.
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // Reached only when this composite is already unsubscribed, so the new child is
        // unsubscribed at once.
        s.unsubscribe();
    }

    /**
     * Adds one or more Subscriptions to this composite if not already unsubscribed.
     * @param ss the Subscriptions to add
     */
    public void addAll(final Subscription... ss) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        // Sized to the argument count; an existing set is kept and grows.
                        subscriptions = new HashSet<>(ss.length);
                    }
                    for (Subscription s : ss) {
                        if (!s.isUnsubscribed()) {
                            subscriptions.add(s);
                        }
                    }
                    return;
                }
            }
        }
        // Same rule as the single add: after unsubscription every passed subscription is
        // unsubscribed immediately.
        for (Subscription s : ss) {
            // No isUnsubscribed check here, so every passed subscription gets its unsubscribe()
            // call.
            s.unsubscribe();
        }
    }

    /**
     * Every child is tried before any collected error is rethrown through Exceptions.throwIfAny.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        // Receives the collected errors, or null when no child threw.
        Exceptions.throwIfAny(es);
    }
}
