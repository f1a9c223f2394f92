package e.l;

import rx.Subscription;
import rx.functions.Action0;

import java.util.concurrent.Future;

/**
 * Utility class for Subscription containers.
 */
public final class g {
    private g() {
        // Static factories only; this also fails a reflective instantiation.
        throw new IllegalStateException("No instances!");
    }
    
    /**
     * Shared by every b() call; it has no state to change.
     */
    private static final b_2 a = new b_2();
    
    /**
     * @return an empty Subscription that does nothing
     */
    public static Subscription a() {
        // A fresh instance on each call, unlike b(), so each can be unsubscribed on its own.
        return e.l.b_2.p();
    }

    /**
     * @return an Unsubscribed object that does nothing
     */
    public static Subscription b() {
        return a;
    }
    
    /**
     * Wraps an action into a Subscription which executes it when unsubscribe is called.
     * @param unsubscribe the action to call when the subscription is unsubscribed
     * @return the new Subscription instance
     */
    public static Subscription a(Action0 unsubscribe) {
        return e.l.b_2.b(unsubscribe);
    }

    static final class b_2 implements Subscription {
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
    public static Subscription a(final Future<?> f) {
        return new a_2(f);
    }

    /**
     * A {@link Subscription} that wraps a {@link Future} and cancels it when unsubscribed.
     */
    static final class a_2 implements Subscription {

        final Future<?> a;

        public a_2(final Future<?> future) {
            this.a = future;
        }

        @Override
        public boolean isUnsubscribed() {
            // True only after cancellation; a future that completed normally still reads as
            // subscribed.
            return a.isCancelled();
        }

        @Override
        public void unsubscribe() {
            // true lets cancellation interrupt a task that is already running.
            a.cancel(true);
        }
    }

    public static c_2 a(Subscription... subs) {
        return new c_2(subs);
    }
}
