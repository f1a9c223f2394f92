package e.l;

import rx.Subscription;
import rx.functions.Action0;

import java.util.concurrent.Future;

/**
 * Utility class for Subscription containers.
 */
public final class Subscriptions {
    private Subscriptions() {
        // Static factories only; this also fails a reflective instantiation.
        throw new IllegalStateException("No instances!");
    }
    
    /**
     * Shared by every unsubscribed() call; it has no state to change.
     */
    private static final Unsubscribed UNSUBSCRIBED = new Unsubscribed();
    
    /**
     * @return an empty Subscription that does nothing
     */
    public static Subscription empty() {
        // A fresh instance on each call, unlike unsubscribed(), so each can be unsubscribed on its
        // own.
        return BooleanSubscription.create();
    }

    /**
     * @return an Unsubscribed object that does nothing
     */
    public static Subscription unsubscribed() {
        // Every call returns the same object, so identity cannot tell uses apart.
        return UNSUBSCRIBED;
    }
    
    /**
     * Wraps an action into a Subscription which executes it when unsubscribe is called.
     * @param unsubscribe the action to call when the subscription is unsubscribed
     * @return the new Subscription instance
     */
    public static Subscription create(Action0 unsubscribe) {
        // A null action gives a subscription that only switches to unsubscribed.
        return BooleanSubscription.create(unsubscribe);
    }

    static final class Unsubscribed implements Subscription {
        @Override
        public void unsubscribe() {
            
        }
        
        @Override
        public boolean isUnsubscribed() {
            // Always reports unsubscribed, and unsubscribe() has nothing to undo.
            return true;
        }
    }

    /**
     * Construct a Subscription by wrapping a Future.
     * 
     * @param f
     *            the Future to cancel on unsubscription
     * @return the {@code Subscription} instance
     */
    public static Subscription from(final Future<?> f) {
        // f is not checked; a null Future throws NullPointerException on the first isUnsubscribed
        // or unsubscribe call.
        return new FutureSubscription(f);
    }

    /**
     * A {@link Subscription} that wraps a {@link Future} and cancels it when unsubscribed.
     */
    static final class FutureSubscription implements Subscription {

        final Future<?> f;

        public FutureSubscription(final Future<?> future) {
            this.f = future;
        }

        @Override
        public boolean isUnsubscribed() {
            // True only after cancellation; a future that completed normally still reads as
            // subscribed.
            return f.isCancelled();
        }

        /**
         * Calling again on a Future that is already cancelled or done has no effect beyond cancel
         * returning false.
         */
        @Override
        public void unsubscribe() {
            // true lets cancellation interrupt a task that is already running.
            f.cancel(true);
        }
    }

    /**
     * The composite starts with all given subscriptions, already-unsubscribed ones included;
     * duplicates collapse to one.
     */
    public static CompositeSubscription from(Subscription... subs) {
        return new CompositeSubscription(subs);
    }
}
