package e.l;

import rx.Subscription;
import rx.functions.Action0;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscription that holds a reference to a {@link Action0} and calls it once on unsubscription.
 */
public final class BooleanSubscription implements Subscription {

    /**
     * Shared sentinel stored once unsubscribed; the state is decided by comparing identity with
     * it, never by running it.
     */
    final static Action0 EMPTY_ACTION = new EmptyAction();
    /**
     * Null while empty, the given action until unsubscribed, then EMPTY_ACTION for good.
     */
    final AtomicReference<Action0> actionRef;

    public BooleanSubscription() {
        actionRef = new AtomicReference<>();
    }

    /**
     * Creates a subscription with the {@link Action0} already set.
     *
     * @param action the action to call
     * @return the subscription created
     */
    public static BooleanSubscription create(Action0 action) {
        return new BooleanSubscription(action);
    }

    /**
     * Creates an empty subscription.
     *
     * @return the subscription created
     */
    public static BooleanSubscription create() {
        return new BooleanSubscription();
    }

    @Override
    public boolean isUnsubscribed() {
        return actionRef.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        // be optimistic by default
        if (actionRef.get() != EMPTY_ACTION) {
            // only one unsubscribe can succeed, that one performs the action at the end
            Action0 actionBeforeSet = actionRef.getAndSet(EMPTY_ACTION);
            // Null means created empty; the sentinel means another thread already swapped first,
            // so the action runs at most once.
            if (actionBeforeSet != null && actionBeforeSet != EMPTY_ACTION) {
                    // Runs after the swap, so isUnsubscribed() already returns true inside the
                    // action, and stays true even if the action throws.
                    actionBeforeSet.call();
            }
        } 
    }

    /**
     * A null action behaves like create() with no action.
     */
    private BooleanSubscription(Action0 action) {
        this.actionRef = new AtomicReference<>(action);
    }
}
