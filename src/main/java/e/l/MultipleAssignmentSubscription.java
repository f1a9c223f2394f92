/*
 * Holds one replaceable inner Subscription in a SequentialSubscription: set swaps a new one in
 * without unsubscribing the previous one, get returns the current one, and unsubscribe ends the
 * current one and also any set afterwards.
 */
package e.l;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

public final class MultipleAssignmentSubscription implements Subscription {
    final SequentialSubscription state = new SequentialSubscription();

    public MultipleAssignmentSubscription() {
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
        // Null is rejected here, before the call is passed to field state.
        state.replace(s);
    }
}
