package e.l;

import rx.Subscription;
import rx.functions.Action0;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscription that holds a reference to a {@link Action0} and calls it once on unsubscription.
 */
public final class b_2 implements Subscription {

    /**
     * Shared sentinel stored once unsubscribed; the state is decided by comparing identity with
     * it, never by running it.
     */
    final static Action0 a = new a_2();
    final AtomicReference<Action0> b;

    public b_2() {
        b = new AtomicReference<>();
    }

    /**
     * Creates a subscription with the {@link Action0} already set.
     *
     * @param action the action to call
     * @return the subscription created
     */
    public static b_2 b(Action0 action) {
        return new b_2(action);
    }

    /**
     * Creates an empty subscription.
     *
     * @return the subscription created
     */
    public static b_2 p() {
        return new b_2();
    }

    @Override
    public boolean isUnsubscribed() {
        return b.get() == a;
    }

    @Override
    public void unsubscribe() {
        // be optimistic by default
        if (b.get() != a) {
            // only one unsubscribe can succeed, that one performs the action at the end
            Action0 actionBeforeSet = b.getAndSet(a);
            // Null means created empty; the sentinel means another thread already swapped first,
            // so the action runs at most once.
            if (actionBeforeSet != null && actionBeforeSet != a) {
                    actionBeforeSet.call();
            }
        } 
    }

    private b_2(Action0 action) {
        this.b = new AtomicReference<>(action);
    }
}
