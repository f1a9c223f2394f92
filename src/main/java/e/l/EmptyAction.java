package e.l;

import rx.functions.Action0;

/**
 * Marker action that signals the unsubscribed state of a {@link BooleanSubscription}.
 */
final class EmptyAction implements Action0 {

    /**
     * Does nothing; BooleanSubscription only compares against this instance and never calls it.
     */
    @Override
    public void call() {
        // Intentionally empty.
    }
}
