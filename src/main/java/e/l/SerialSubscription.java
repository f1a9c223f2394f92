package e.l;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

/**
 * Holds one current subscription in state; every member passes straight through to it.
 */
public final class SerialSubscription implements Subscription {
    final SequentialSubscription state = new SequentialSubscription();

    public SerialSubscription() {
    }

    @Override
    public boolean isUnsubscribed() {
        return state.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        state.unsubscribe();
    }

    public Subscription get() {
        return state.current();
    }

    public void set(final Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // Same null rule as MultipleAssignmentSubscription, but the call is passed on through
        // update instead of replace.
        state.update(s);
    }
}
