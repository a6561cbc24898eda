package fennorio.serialization;

/**
 * Thrown for a bad value or a bad message.
 */
public class FennoRioException extends Exception {

    /**
     * @param message what went wrong
     * @param cause the underlying exception, or null
     */
    public FennoRioException(String message, Throwable cause) {
        super(message, cause);
    }
}
