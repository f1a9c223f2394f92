package e.l;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

public final class d_2 implements Subscription {
    final SequentialSubscription a = new SequentialSubscription();

    public d_2() {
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
        // Null is rejected here, before the call is passed to field a.
        a.replace(s);
    }
}
