package e.l;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscription that counts its child subscriptions and unsubscribes the actual
 * subscription once it is unsubscribed itself and the last child has been released.
 */
public final class e_2 implements Subscription {

    /** The actual subscription. */
    private final Subscription b;
    
    /** Current state. */
    final AtomicReference<b_2> c = new AtomicReference<>(a);

    /**
     * Initial state: not unsubscribed, and no children counted.
     */
    static final b_2 a = new b_2(false, 0);
    
    /**
     * Immutable state snapshot. Field a is the unsubscribed flag and b the live child count; every
     * change builds a new instance for compareAndSet.
     */
    static final class b_2 {
        final boolean a;
        final int b;

        b_2(boolean u, int c) {
            a = u;
            b = c;
        }
        
        b_2 a() {
            return new b_2(a, b + 1);
        }
        
        b_2 b() {
            return new b_2(a, b - 1);
        }
        
        b_2 c() {
            return new b_2(true, b);
        }
    }
    
    /**
     * Creates a reference counting subscription around the actual subscription.
     * @param s the subscription to unsubscribe once no references remain.
     */
    public e_2(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        this.b = s;
    }
    
    @Override
    public boolean isUnsubscribed() {
        return c.get().a;
    }
    
    @Override
    public void unsubscribe() {
        AtomicReference<b_2> localState = this.c;
        for (;;) {
            b_2 oldState = localState.get();
            if (oldState.a) {
                return;
            }
            b_2 newState = oldState.c();
            // Retries when another thread changed the state between get and compareAndSet.
            if (localState.compareAndSet(oldState, newState)) {
                a(newState);

                return;
            }
        }
    }
    
    /**
     * When the last child requests an unsubscription, the connection is severed.
     * @param n the new state
     */
    private void a(b_2 n) {
        // Both conditions are needed. For example, if the parent is unsubscribed while 2 children
        // are live, the actual subscription stays until both release.
        if (n.a && n.b == 0) {
            b.unsubscribe();
        }
    }
    
    public Subscription p() {
        AtomicReference<b_2> localState = this.c;
        for (;;) {
            b_2 oldState = localState.get();
            
            if (oldState.a) {
                // After unsubscription no child is counted; the shared already-unsubscribed
                // instance is returned instead.
                return g.b();
            }
            
            b_2 newState = oldState.a();
            if (localState.compareAndSet(oldState, newState)) {
                return new a_2(this);
            }
        }
    }
    
    void q() {
        for (;;) {
            AtomicReference<b_2> localState = this.c;
            b_2 oldState = localState.get();
            
            // The count is decremented even after the parent is unsubscribed, so the last child
            // can trigger the actual unsubscribe.
            b_2 newState = oldState.b();
            if (localState.compareAndSet(oldState, newState)) {

                a(newState);
                
                return;
            }
        }
    }
    
    /** Manages a child subscription. */
    static final class a_2 extends AtomicInteger implements Subscription {
        private static final long a = 7005765588239987643L;

        final e_2 b;

        public a_2(e_2 parent) {
            this.b = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // The switch from 0 to 1 makes each child release the parent count at most once.
            if (compareAndSet(0, 1)) {
                b.q();
            }
        }

    }
}
