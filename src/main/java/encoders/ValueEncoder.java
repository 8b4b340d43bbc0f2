/*
 * Implementations cast the context to ValueEncoderContext and write a bare value rather than named
 * fields.
 */
package encoders;

import java.io.IOException;

/**
 * Writes one value of type T through the ValueEncoderContext passed as context.
 */
public interface ValueEncoder<T> {
    void encode(T value, Object context) throws IOException;
}
