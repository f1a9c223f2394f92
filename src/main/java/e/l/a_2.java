package e.l;

import rx.functions.Action0;

/**
 * Marker action that signals the unsubscribed state of a {@link b_2}.
 */
final class a_2 implements Action0 {

    /**
     * Does nothing; b_2 only compares against this instance and never calls it.
     */
    @Override
    public void call() {
        // Intentionally empty.
    }
}
