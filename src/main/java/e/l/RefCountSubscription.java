package e.l;

import rx.Subscription;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscription that counts its child subscriptions and unsubscribes the actual
 * subscription once it is unsubscribed itself and the last child has been released.
 */
public final class RefCountSubscription implements Subscription {

    /** The actual subscription. */
    private final Subscription actual;
    
    /** Current state. */
    final AtomicReference<State> state = new AtomicReference<>(EMPTY_STATE);

    /**
     * Initial state: not unsubscribed, and no children counted.
     */
    static final State EMPTY_STATE = new State(false, 0);
    
    /**
     * Immutable state snapshot. Field isUnsubscribed is the flag and children the live child
     * count; every change builds a new instance for compareAndSet.
     */
    static final class State {
        final boolean isUnsubscribed;
        final int children;

        State(boolean u, int c) {
            isUnsubscribed = u;
            children = c;
        }
        
        State addChild() {
            return new State(isUnsubscribed, children + 1);
        }
        
        /**
         * Each InnerSubscription calls this path at most once, so the count tracks live children.
         */
        State removeChild() {
            return new State(isUnsubscribed, children - 1);
        }
        
        /**
         * Keeps the child count, so live children can still release later.
         */
        State unsubscribe() {
            return new State(true, children);
        }
    }
    
    /**
     * Creates a reference counting subscription around the actual subscription.
     * @param s the subscription to unsubscribe once no references remain.
     */
    public RefCountSubscription(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        this.actual = s;
    }
    
    @Override
    public boolean isUnsubscribed() {
        return state.get().isUnsubscribed;
    }
    
    @Override
    public void unsubscribe() {
        // Read once into a local; each pass of the loop takes a fresh snapshot.
        AtomicReference<State> localState = this.state;
        for (;;) {
            State oldState = localState.get();
            // A repeated unsubscribe returns here without touching actual.
            if (oldState.isUnsubscribed) {
                return;
            }
            State newState = oldState.unsubscribe();
            // Retries when another thread changed the state between get and compareAndSet.
            if (localState.compareAndSet(oldState, newState)) {
                unsubscribeActualIfApplicable(newState);

                return;
            }
        }
    }
    
    /**
     * When the last child requests an unsubscription, the connection is severed.
     * @param n the new state
     */
    private void unsubscribeActualIfApplicable(State n) {
        // Both conditions are needed. For example, if the parent is unsubscribed while 2 children
        // are live, the actual subscription stays until both release.
        if (n.isUnsubscribed && n.children == 0) {
            // Whichever compareAndSet stores the unsubscribed state with 0 children makes this
            // call, so it happens at most once.
            actual.unsubscribe();
        }
    }
    
    /**
     * Each call counts one more child; the returned subscription must be unsubscribed to release
     * it, or actual is never unsubscribed.
     */
    public Subscription get() {
        AtomicReference<State> localState = this.state;
        for (;;) {
            State oldState = localState.get();
            
            if (oldState.isUnsubscribed) {
                // After unsubscription no child is counted; the shared already-unsubscribed
                // instance is returned instead.
                return Subscriptions.unsubscribed();
            }
            
            State newState = oldState.addChild();
            if (localState.compareAndSet(oldState, newState)) {
                // The child object exists only after its count is stored, so its release cannot
                // come before its increment.
                return new InnerSubscription(this);
            }
        }
    }
    
    void unsubscribeAChild() {
        for (;;) {
            AtomicReference<State> localState = this.state;
            State oldState = localState.get();
            
            // The count is decremented even after the parent is unsubscribed, so the last child
            // can trigger the actual unsubscribe.
            State newState = oldState.removeChild();
            if (localState.compareAndSet(oldState, newState)) {

                unsubscribeActualIfApplicable(newState);
                
                return;
            }
        }
    }
    
    /** Manages a child subscription. */
    static final class InnerSubscription extends AtomicInteger implements Subscription {
        /**
         * Needed because AtomicInteger is Serializable.
         */
        private static final long serialVersionUID = 7005765588239987643L;

        final RefCountSubscription parent;

        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        /**
         * The int value is 0 while live and 1 once released.
         */
        @Override
        public boolean isUnsubscribed() {
            return get() != 0;
        }

        @Override
        public void unsubscribe() {
            // The switch from 0 to 1 makes each child release the parent count at most once.
            if (compareAndSet(0, 1)) {
                parent.unsubscribeAChild();
            }
        }

    }
}
