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
public final class c_2 implements Subscription {

    /**
     * Guarded by this. It is created lazily and is null both before the first add and after p() or
     * unsubscribe() clears it.
     */
    private Set<Subscription> a;
    /**
     * Once true it never returns to false, so it is read outside the lock as a fast path.
     */
    private volatile boolean b;

    public c_2() {
    }

    @Override
    public boolean isUnsubscribed() {
        return b;
    }

    /**
     * Removes a subscription from this composite, unsubscribing the subscription at
     * removal time.
     * @param s the Subscription to remove and unsubscribe.
     */
    public void b(Subscription s) {
        if (b) {
            return;
        }
        boolean unsubscribe = false;
        synchronized (this) {
            if (b || a == null) {
                return;
            }
            unsubscribe = a.remove(s);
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
        if (b) {
            return;
        }
        Collection<Subscription> unsubscribe;
        synchronized (this) {
            if (b) {
                return;
            }
            b = true;
            unsubscribe = a;
            a = null;
        }
        // Runs after the lock is released. A failing child does not stop the others; every error
        // is collected.
        a(unsubscribe);
    }

    /**
     * Unsubscribes all subscriptions of the composite and removes them at once from
     * the composite, leaving this instance reusable.
     */
    public void p() {
        if (b) {
            return;
        }
        Collection<Subscription> unsubscribe;
        synchronized (this) {
            if (b || a == null) {
                return;
            }
            unsubscribe = a;
            // Unlike unsubscribe(), b stays false, so later adds are still accepted and stored.
            a = null;
        }
        a(unsubscribe);
    }
    
    /**
     * @return true if this composite contains any subscriptions.
     */
    public boolean q() {
        if (!b) {
            synchronized (this) {
                return !b && a != null && !a.isEmpty();
            }
        }
        return false;
    }

    public c_2(final Subscription... subscriptions) {
        // Duplicate arguments collapse to one entry in the set.
        this.a = new HashSet<>(Arrays.asList(subscriptions));
    }

    /**
     * Adds a new Subscription to this composite if not already unsubscribed.
     * @param s the Subscription to add
     */
    public void a(final Subscription s) {
        // Already-unsubscribed subscriptions are never stored.
        if (s.isUnsubscribed()) {
            return;
        }
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a == null) {
                        a = new HashSet<>(4);
                    }
                    a.add(s);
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
    public void a(final Subscription... ss) {
        if (!b) {
            synchronized (this) {
                if (!b) {
                    if (a == null) {
                        a = new HashSet<>(ss.length);
                    }
                    for (Subscription s : ss) {
                        if (!s.isUnsubscribed()) {
                            a.add(s);
                        }
                    }
                    return;
                }
            }
        }
        // Same rule as the single add: after unsubscription every passed subscription is
        // unsubscribed immediately.
        for (Subscription s : ss) {
            s.unsubscribe();
        }
    }

    private static void a(Collection<Subscription> subscriptions) {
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
