/*
 * The context is typed Object, so implementations cast it to ObjectEncoderContext before adding
 * fields.
 */
package encoders;

import java.io.IOException;

/**
 * Writes the fields of an object of type T through the ObjectEncoderContext passed as context.
 */
public interface ObjectEncoderBase<T> {
    void encode(T value, Object context) throws IOException;
}
