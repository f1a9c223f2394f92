package e.d;

/**
 * An action without arguments.
 */
public interface a_2 {

    void call();
}
