package e.c;

import java.util.List;

/**
 * Rethrows errors collected while unsubscribing.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * Does nothing for null or empty; rethrows a single error; wraps several into one.
     *
     * @param errors the errors collected
     */
    public static void a(List<? extends Throwable> errors) {
        if (errors == null || errors.isEmpty()) {
            return;
        }
        if (errors.size() == 1) {
            Throwable error = errors.get(0);
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            if (error instanceof Error) {
                throw (Error) error;
            }
            throw new RuntimeException(error);
        }
        RuntimeException all = new RuntimeException(errors.size() + " exceptions occurred");
        for (Throwable error : errors) {
            all.addSuppressed(error);
        }
        throw all;
    }
}
