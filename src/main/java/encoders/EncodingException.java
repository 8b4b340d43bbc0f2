/*
 * Thrown when serialization cannot go on, such as for a non-String map key or a type with no
 * encoder.
 */
package encoders;

/**
 * Unchecked, so it passes through callers that only handle IOException.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
