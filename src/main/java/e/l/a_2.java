package e.l;

/**
 * Marker action that signals the unsubscribed state of a {@link b_2}.
 */
final class a_2 implements e.d.a_2 {

    /**
     * Does nothing; b_2 only compares against this instance and never calls it.
     */
    @Override
    public void call() {
        // Intentionally empty.
    }
}
