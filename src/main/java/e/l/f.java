package e.l;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

public final class f implements Subscription {
    final SequentialSubscription a = new SequentialSubscription();

    public f() {
    }

    @Override
    public boolean isUnsubscribed() {
        return a.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        a.unsubscribe();
    }

    public Subscription p() {
        return a.current();
    }

    public void a(final Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // Same null rule as d_2, but the call is passed on through update instead of replace.
        a.update(s);
    }
}
