package e;

/**
 * A subscription that can be unsubscribed.
 */
public interface Ua {

    /**
     * @return true once this subscription is unsubscribed
     */
    boolean a();

    /**
     * Unsubscribes.
     */
    void f();
}
