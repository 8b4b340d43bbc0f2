/*
 * Writes a bare value; each call returns the context for chaining.
 */
package encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext writeBoolean(boolean value) throws IOException;

    ValueEncoderContext writeString(String value) throws IOException;
}
